/*
 * Builds a two-page tabbed download screen on top of BaseMainActivity. getFragmentList and
 * getFragmentTitles fill their lists in the same order, so the in-progress page and its title
 * share index 0 and the finished page and its title share index 1. The tab callbacks are left
 * empty, and the close icon ends the activity.
 */
package quavabex.movies.hanju.ui.download

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout

import quavabex.movies.hanju.R
import quavabex.movies.hanju.ui.base.activity.BaseMainActivity

class DownloadActivity : BaseMainActivity() {
    override fun getLayoutId(): Int {
        // layout resource id
        return 2131492896
    }

    override fun getOffScreenPageLimit(): Int {
        return 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Finishing the activity is the only way out that this screen wires itself.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@DownloadActivity.finish()
            }
        })
    }

    override fun getFragmentList(): List<Fragment> {
       // The order here must match getFragmentTitles, or tab labels will sit over the wrong pages.
       val list= mutableListOf<Fragment>()
        list.add(DownloadingFragment())
        list.add(DownloadedFragment())
        return list
    }

    override fun getFragmentTitles(): MutableList<String> {
        val titleList = mutableListOf<String>()
        titleList.add(getString(R.string.downloading))
        titleList.add(getString(R.string.downloaded))
        return titleList
    }

    override fun initTab(index: Int, tab: TabLayout.Tab?) {

    }

    override fun onTabSelected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }
}

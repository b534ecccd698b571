/*
 * Adds a short-toast helper, shown through the host activity, to BaseFragment.
 */
package quavabex.movies.hanju.ui.base.fragment

import android.widget.Toast

abstract class BaseMvcFragment : BaseFragment() {

    fun toastTip(tip: String) {
        Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

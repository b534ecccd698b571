/*
 * Loads the rank data once per view creation and builds a tabbed pager from it, with one
 * RankDetailFragment for each rank type. The response fills the ViewPager and TabLayout, styles
 * each tab with a custom view, and sets up a dropdown popup of select options that pushes the
 * chosen option to every detail fragment. Tab changes restyle the tab text and reload the poster
 * and blurred background from the selected fragment's first movie. All view fields are set in
 * initView before the request is made, so the response callbacks can use them.
 */
package quavabex.movies.hanju.ui.rank

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import app.network.ImageLoader
import app.network2.ApiClient
import app.network.RxTransformers.retryTransformer
import app.rx.autodispose.autoDisposeFlowable
import app.api.MovieApi
import app.select.SelectPopup

import quavabex.movies.hanju.R
import quavabex.movies.hanju.dto.RankDto
import quavabex.movies.hanju.ui.base.MResourceSubscriber
import quavabex.movies.hanju.ui.base.activity.BaseMainActivity
import quavabex.movies.hanju.ui.base.fragment.BaseMvcFragment
import kotlinx.android.synthetic.main.fragment_flash.*

/**
 * 排行
 */
class RankFragment : BaseMvcFragment() {
    // These are null until initView runs, and everything below reads them through safe calls.
    private var viewPager: ViewPager? = null
    private var tabLayout: TabLayout? = null
    private var posterImage: ImageView? = null
    private var blurBackground: ImageView? = null

    private var selectedTitle: TextView? = null
    // This popup is created only after a successful response, and the click handler that shows it
    // is attached at the same time.
    private var dropdownPopup: SelectPopup? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_flash
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        viewPager = view.findViewById(R.id.view_pager)
        tabLayout = view.findViewById(R.id.tablayout)
        posterImage = view.findViewById(R.id.poster_image)
        blurBackground = view.findViewById(R.id.blur_background)

        selectedTitle = view.findViewById(R.id.selected_title)

        // Each step is a safe call, so if the client, service or flowable is null, no request is
        // sent and the pager stays empty.
        ApiClient.getInstance()?.createService(MovieApi::class.java)?.getRank()?.compose(retryTransformer())?.autoDisposeFlowable(this)?.subscribe(object : MResourceSubscriber<RankDto>() {
            override fun onSuccess(rankDto: RankDto) {
                val titles: MutableList<String> = ArrayList()
                val fragments: MutableList<Fragment> = ArrayList()
                // i is the page index handed to each detail fragment, so the third type gets 2.
                // Every fragment receives the same select list.
                var i = 0
                for (typeDto in rankDto.type) {
                    titles.add(typeDto.title)
                    fragments.add(RankDetailFragment.newInstance(typeDto.id, i, rankDto.select))
                    i++
                }

                dropdownPopup = SelectPopup(requireActivity())
                dropdownPopup?.setData(
                    rankDto.select,
                    object : SelectPopup.OnItemSelectedListener {
                        // With three tabs, tab 1 showing and option 2 picked, fragments 0 and 2
                        // get selectPositionAndLoad(2) in the loop and fragment 1 gets it after
                        // the loop. A hidden page that throws is instead flagged with needsRefresh
                        // and keeps the chosen selectPosition.
                        override fun onItemSelected(item: String, position: Int) {
                            // The label is taken from rankDto.select by position, not from the
                            // item string.
                            selectedTitle?.text = rankDto.select[position]
                            var index = 0
                            for (fragment in fragments) {
                                try {
                                    if (index != tabLayout!!.selectedTabPosition) {
                                        (fragment as RankDetailFragment).selectPositionAndLoad(
                                            position
                                        )
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    if (index != tablayout!!.selectedTabPosition) {
                                        (fragment as RankDetailFragment).needsRefresh = true
                                    }
                                    (fragment as RankDetailFragment).selectPosition = position
                                }

                                // The index advances for every fragment, even when an exception
                                // was caught, so it stays in step with the tab positions.
                                index++
                            }
                            (fragments[tabLayout!!.selectedTabPosition] as RankDetailFragment).selectPositionAndLoad(
                                position
                            )
                        }
                    })

                // Up to two pages on each side of the current one stay alive. This affects which
                // hidden fragments can load directly in the dropdown handler above.
                viewPager?.offscreenPageLimit = 2
                viewPager?.adapter =
                    BaseMainActivity.MFragmentPageAdapter(childFragmentManager, fragments, titles)
                // This creates one tab per adapter page with the matching title. It must run
                // before getTabAt below, or there would be no tabs to give custom views.
                tabLayout?.setupWithViewPager(viewPager)
                var tabIndex = 0
                for (title in titles) {
                    val currentTab = tablayout?.getTabAt(tabIndex)
                    // The view is inflated without a parent, and setCustomView attaches it to the
                    // tab.
                    val customView = layoutInflater.inflate(R.layout.item_custom_tab_rank, null)
                    val textView = customView.findViewById<TextView>(R.id.tab_text)
                    textView.text = title
                    // The pager opens on page 0, so tab 0 starts with the selected style. If that
                    // fragment has no first movie yet, firstMovie is null and no image is
                    // loaded.
                    if (tabIndex == 0) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimensionPixelSize(R.dimen.text_size_horizontal_serial)
                                .toFloat())
                        textView.setTextColor(resources.getColor(R.color.white))

                        val firstFragment = fragments[0] as RankDetailFragment
                        firstFragment.firstMovie?.vod_pic?.let {loadImages(it) }

                    } else {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimensionPixelSize(R.dimen.text_size_horizontal_serial_unselect)
                                .toFloat())
                        textView.setTextColor(resources.getColor(R.color.unselect_text_color))
                    }

                    currentTab?.setCustomView(customView)
                    tabIndex++
                }
                // The listener is added after the custom views exist, so the style changes below
                // find tab_text. Tab 0's initial styling is done by hand above.
                tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        try {
                            val textView = tab?.customView?.findViewById<TextView>(R.id.tab_text)
                            textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                resources.getDimensionPixelSize(R.dimen.text_size_horizontal_serial)
                                    .toFloat())
                            textView?.setTextColor(resources.getColor(R.color.white))
                            // The image comes from the fragment at the layout's current selected
                            // position, and nothing is loaded while that fragment's firstMovie is
                            // null.
                            tablayout?.let { layout ->
                                (fragments[layout.selectedTabPosition] as RankDetailFragment).firstMovie
                                    ?.vod_pic?.let { loadImages(it) }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // This restores the same unselected size and color used when the tabs were
                    // built.
                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        val textView = tab?.customView?.findViewById<TextView>(R.id.tab_text)
                        textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimensionPixelSize(R.dimen.text_size_horizontal_serial_unselect)
                                .toFloat())
                        textView?.setTextColor(resources.getColor(R.color.unselect_text_color))
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }
                })

                // The label starts on the first select option, and an empty select list throws
                // here.
                selectedTitle?.text = rankDto.select[0]
                selectedTitle?.setOnClickListener {
                    dropdownPopup?.showPopup(requireActivity().window.decorView, Gravity.BOTTOM)
                }
            }

            // This only delegates to the base subscriber, so on failure the pager, tabs and popup
            // are never built.
            override fun onFailed(failed: String?) {
                super.onFailed(failed)
            }
        })
    }
    // The same url fills both views: posterImage gets it with rounded corners of radius 10, and
    // blurBackground gets a blurred copy.
    fun loadImages(url: String) {
        ImageLoader.loadRoundedWithRadiusNullSafe(posterImage, url, 10)

        ImageLoader.loadBlurredNullSafe(blurBackground, url)
    }
    // This only delegates, and the view fields and popup keep their references after the view is
    // destroyed.
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

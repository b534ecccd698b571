/*
 * Home screen fragment that fills a banner, a horizontal hot row, a vertical section list and a
 * horizontal continue row from HomeViewModel LiveData. initView sets up the adapters, listeners
 * and observers. onResume starts the home load once, with a loading indicator, and reloads the
 * continue list on every resume. The first non-empty homeData list is split between the banner,
 * the hot row and the section list. After a pull-to-refresh, later lists are appended instead, and
 * a null emission adds a native-ad footer to the section list.
 */
package quavabex.movies.hanju.ui.home

import ads.NativeAdCallback
import ads.AdManager
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.BaseHomeBinding
import app.databinding.BaseYoutubeItemBinding
import app.home.adapter.HomeMovieAdapter
import app.home.adapter.HomeSectionAdapter
import app.home.adapter.HomeSimpleMovieAdapter
import app.network.AppPreferences
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import quavabex.movies.hanju.R
import quavabex.movies.hanju.dto.HomeData
import quavabex.movies.hanju.dto.MovieDto
import quavabex.movies.hanju.dto.YoutubeDto
import quavabex.movies.hanju.ui.base.BaseMvvmVariableAdapter
import quavabex.movies.hanju.ui.base.fragment.BaseMvvmFragment
import quavabex.movies.hanju.ui.detail.DetailActivity
import quavabex.movies.hanju.ui.gsyplayer.video.PlayVideoActivity
import quavabex.movies.hanju.ui.search.SearchActivity
import lib.base.model.item.MediaItem

class HomeFragment : BaseMvvmFragment<BaseHomeBinding, HomeViewModel>() {
    /**
     * Native ad preloaded at the end of initView and used as the section list footer when a null
     * homeData emission arrives.
     */
    var footerView: View? = null
    /**
     * Once pull-to-refresh sets this, every later non-empty emission is appended to the section
     * list instead of rebuilding the banner and hot row.
     */
    private var refreshing = false
    private var homeDataList: MutableList<HomeData> = ArrayList()
    private var hotAdapter: HomeSimpleMovieAdapter? = null
    private var listAdapter: HomeSectionAdapter? = null
    private var continueAdapter: HomeMovieAdapter? = null
    private var youtubeAdapter: BaseMvvmVariableAdapter<YoutubeDto, BaseYoutubeItemBinding>? = null
    /**
     * Stays 0 until the posted measurement runs, and while it is 0 any scroll offset shows the top
     * bar.
     */
    private var bannerHeight = 0
    /**
     * Makes the full home load and the loading indicator happen only on the first resume.
     */
    private var firstLoad = true
    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // Pull-to-refresh stays off until the first non-empty home data installs the refresh
        // listener.
        dataBinding.refreshLayout.setEnableRefresh(false)
        dataBinding.hotList.setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false))
        hotAdapter = HomeSimpleMovieAdapter()
        dataBinding.hotList.setAdapter(hotAdapter)
        dataBinding.sectionList.setLayoutManager(LinearLayoutManager(activity))
        listAdapter = HomeSectionAdapter()
        dataBinding.sectionList.setAdapter(listAdapter)
        dataBinding.homeBanner.post { bannerHeight = dataBinding.homeBanner.getHeight() }
        dataBinding.continueList.setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false))
        // AppPreferences.context must already be set, or the !! throws before the preference can
        // be read.
        AppPreferences.init(AppPreferences.context!!)
        val hallway = AppPreferences.preferences.getBoolean("hallway", false)
        // The stored "hallway" flag picks the continue row's content: YouTube history or movies.
        // Only the chosen adapter is created, so the other observer's ?. call does nothing.
        if (hallway) {
            youtubeAdapter = BaseMvvmVariableAdapter(9, R.layout.item_home_ytb_history)
            youtubeAdapter!!.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val datum = youtubeAdapter!!.data[position]!!
                    // An entry without a vodId is played directly. One with a vodId opens its
                    // detail page through a MovieDto that holds only that id, and toInt throws if
                    // the id is not numeric.
                    if (TextUtils.isEmpty(datum.vodId)) {
                        PlayVideoActivity.start(requireContext(), datum)
                    } else {
                        val movieDto = MovieDto()
                        movieDto.vod_id = datum.vodId.toInt()
                        DetailActivity.start(requireContext(), movieDto)
                    }
                }
            })
            dataBinding.continueList.setAdapter(youtubeAdapter)
        } else {
            continueAdapter = HomeMovieAdapter()
            dataBinding.continueList.setAdapter(continueAdapter)
        }
        // The top bar appears once the scroll reaches the banner height. With bannerHeight 600,
        // scrollY 600 shows it and 599 hides it.
        dataBinding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY >= bannerHeight) {
                dataBinding.topBar.setVisibility(View.VISIBLE)
            } else {
                dataBinding.topBar.setVisibility(View.GONE)
            }
        })
        dataBinding.topBarSearchIcon.setOnClickListener(View.OnClickListener { startActivity(Intent(activity, SearchActivity::class.java)) })
        dataBinding.searchIcon.setOnClickListener(View.OnClickListener { startActivity(Intent(activity, SearchActivity::class.java)) })
        // Every emission stops the refresh spinner and hides the loading indicator, whatever it
        // holds.
        mViewModel.homeData.observe(this, Observer<List<HomeData>?> { homeData ->
            dataBinding.refreshLayout.finishRefresh()
            if (homeData != null) {
                if (homeData.isNotEmpty()) {
                    if (!refreshing) {
                        val mutableList = homeData.toMutableList()
                        val banners: ArrayList<MediaItem> = ArrayList()
                        // Element 0 feeds the banner and element 1 the hot row. With 5 sections,
                        // that leaves 3 for the section list.
                        val bannerSection = mutableList.removeAt(0)
                        banners.addAll(bannerSection.tab)
                        dataBinding.homeBanner.setBanner(banners)
                        dataBinding.homeBanner.setOnBannerItemClickListener(HomeBannerClickListener)
                        // With only one section, the hot row and the section list keep their
                        // previous contents.
                        if (mutableList.size > 0) {
                            val hotSection = mutableList.removeAt(0)
                            hotAdapter?.setNewInstance(hotSection.tab.toMutableList())
                            dataBinding.hotTitle.setText(hotSection.tabName)
                            homeDataList = mutableList
                            listAdapter?.setNewInstance(homeDataList)
                        }
                        // Refresh is enabled only after the first data arrives. onRefresh sets
                        // refreshing before loading, so the reply takes the append branch.
                        dataBinding.refreshLayout.setEnableRefresh(true).setOnRefreshListener(object : OnRefreshListener {
                            override fun onRefresh(refreshLayout: RefreshLayout) {
                                refreshing = true
                                mViewModel.loadHomeData(true)
                            }

                        })
                    } else {
                        // In refresh mode, every emitted section is appended to the section list,
                        // and none is split off for the banner or hot row.
                        listAdapter?.addData(homeData.toMutableList())
                    }
                }
            } else {
                // A null emission ends loading. The preloaded ad becomes the footer, or, if none
                // has arrived yet, a new ad is requested and added on the UI thread once it loads.
                if (footerView != null) {
                    listAdapter?.addFooterView(footerView!!)
                } else {
                    AdManager.getInstance().loadHomeNativeAd(activity, AdManager.getInstance().getAdConfig().getNativeUnitId(), object : NativeAdCallback {
                        override fun onNativeAdLoaded(adView: View?) {
                            activity?.runOnUiThread(java.lang.Runnable {
                                if (adView != null) {
                                    listAdapter?.addFooterView(adView)
                                }
                            })
                        }

                        override fun onNativeAdFailed() {}
                    })
                }
                dataBinding.refreshLayout.setEnableLoadMore(false)
            }

            hideLoading()
        })
        // The title and row are shown only for a non-empty list, and these movies reach an adapter
        // only when hallway is off.
        mViewModel.movies.observe(this, Observer<List<MovieDto>> { movieDtos ->
            dataBinding.continueTitle.visibility = if (movieDtos.size > 0) View.VISIBLE else View.GONE
            dataBinding.continueList.visibility = if (movieDtos.size == 0) View.GONE else View.VISIBLE
            continueAdapter?.setNewInstance(movieDtos.toMutableList())
        })
        mViewModel.youtubeVideos.observe(this,
            Observer<List<YoutubeDto>> { youtubeDtos ->
                dataBinding.continueTitle.setVisibility(
                    if (youtubeDtos.size > 0) View.VISIBLE else View.GONE
                )
                dataBinding.continueList.setVisibility(
                    if (youtubeDtos.size == 0) View.GONE else View.VISIBLE
                )
                youtubeAdapter?.setNewInstance(youtubeDtos.toMutableList())
            })
        AdManager.getInstance().loadHomeNativeAd(activity, AdManager.getInstance().getAdConfig().getNativeUnitId(), object : NativeAdCallback {
            override fun onNativeAdLoaded(adView: View?) {
                footerView = adView
            }

            override fun onNativeAdFailed() {}
        })
    }

    override fun onResume() {
        super.onResume()
        if (firstLoad) {
            showLoading()
            firstLoad = false
            mViewModel.loadHomeData(false)
        }
        // Unlike the home load, this runs on every resume, so the continue row is refetched each
        // time the fragment returns.
        mViewModel.loadMovieList()
    }
}

/*
 * Shows a movie category browser. It fetches the filter options once, builds four horizontal
 * selector lists from them, and then requests pages of movies that match the current selections.
 * The filter fields, page and loadingMore are shared by every listener and by requestPage. The
 * order is initView, then loadFilters, and only after the filters arrive does the first page
 * request run. A native ad can also be placed into the activity's status container each time the
 * fragment starts.
 */
package quavabex.movies.hanju.ui.category

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.AdManager
import ads.NativeAdCallback
import app.adapter.filter.CategoryAdapter
import app.adapter.filter.FilterTextAdapter
import app.api.MovieApi
import app.databinding.MovieBaseBinding
import app.databinding.TypeBaseBinding
import app.network2.ApiClient
import app.rx.autodispose.autoDisposeFlowable
import com.zalterel.mylibrary.utils.MAPP
import quavabex.movies.hanju.R
import quavabex.movies.hanju.dto.CategoryDto
import quavabex.movies.hanju.dto.MovieDto
import quavabex.movies.hanju.dto.TypeListDto
import quavabex.movies.hanju.ui.base.BaseMvvmVariableAdapter
import quavabex.movies.hanju.ui.base.MResourceSubscriber
import quavabex.movies.hanju.ui.base.fragment.BaseMvcFragment
import quavabex.movies.hanju.ui.detail.DetailActivity
import quavabex.movies.hanju.ui.search.SearchActivity
import kotlinx.android.synthetic.main.category.*

class CategoryFragment : BaseMvcFragment() {
    // Page most recently requested. Filter clicks and refresh reset it to 1, and load-more
    // increments it.
    var page: Int = 1
    val pageSize = 18
    // Decides whether a result is appended or replaces the grid. It also decides whether an empty
    // result clears the grid and whether a failure rolls page back.
    var loadingMore = false

    var movieAdapter: BaseMvvmVariableAdapter<MovieDto, MovieBaseBinding>? = null

    override fun getLayoutId(): Int = R.layout.category

    // Current filter values sent with every listCategory call. They start at the first entry of
    // each option list returned by getFilter.
    var typeId = 0
    var year = ""
    var area = ""
    var selectFilter = ""

    @JvmField
    var typeAdapter: BaseMvvmVariableAdapter<TypeListDto, TypeBaseBinding>? = null

    @JvmField
    var adManager: AdManager? = null

    @JvmField
    var nativeAdCallback: NativeAdCallback? = null

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        rv.layoutManager = GridLayoutManager(requireContext(), 2) // 2 колонки
        typeAdapter = BaseMvvmVariableAdapter(7, R.layout.item_category)
        rv.adapter = typeAdapter
        loadFilters()
        iv_search.setOnClickListener { startActivity(Intent(requireContext(), SearchActivity::class.java)) }

        // The ad callback is only built if adManager was set before initView runs. Otherwise
        // onStart passes a null callback.
        if (adManager != null && typeAdapter != null) {
            nativeAdCallback = object : NativeAdCallback {
                // Looked up in the hosting activity when the callback is built, so the fragment
                // must be attached and the activity must contain linear_status.
                private val container = activity!!.findViewById<View>(R.id.linear_status) as LinearLayout

                // A loaded ad replaces anything already in the container, so at most one ad view
                // is shown. A null view leaves the container unchanged.
                override fun onNativeAdLoaded(view: View?) {
                    if (view != null) {
                        container.removeAllViews()
                        container.addView(view)
                    }
                }

                override fun onNativeAdFailed() {
                    container.removeAllViews()
                }
            }
        }
    }


    private fun loadFilters() {
        ApiClient.getInstance()?.createService(MovieApi::class.java)?.getFilter()?.let {
            it.autoDisposeFlowable(this)
                ?.subscribe(object : MResourceSubscriber<CategoryDto>() {
                    override fun onSuccess(category: CategoryDto) {
                        // Each of type, year, area and select must be non-null with at least one
                        // entry, because the first of each becomes the default selection.
                        typeId = category.type!![0].id
                        year = category.year!![0]
                        area = category.area!![0]
                        selectFilter = category.select!![0]

                        //region категория
                        rv_type.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                        // Clicking a type highlights it, stores that type's id and restarts at
                        // page 1. The area, year and select lists below work the same way with
                        // their own values.
                        val categoryAdapter = CategoryAdapter()
                        categoryAdapter.setOnItemClickListener { _, _, position ->
                            categoryAdapter.setSelectedPosition(position)
                            typeId = category.type!![position].id
                            page = 1
                            requestPage(page)
                        }
                        rv_type.adapter = categoryAdapter
                        categoryAdapter.setList(category.type)
                        //endregion

                        //region страна производства
                        rv_area.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                        val areaAdapter = FilterTextAdapter()
                        areaAdapter.setOnItemClickListener { _, _, position ->
                            areaAdapter.setSelectedPosition(position)
                            area = category.area!![position]
                            page = 1
                            requestPage(page)
                        }
                        rv_area.adapter = areaAdapter
                        areaAdapter.setList(category.area)
                        //endregion

                        //region год выхода
                        rv_year.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                        val yearAdapter = FilterTextAdapter()
                        yearAdapter.setOnItemClickListener { _, _, position ->
                            yearAdapter.setSelectedPosition(position)
                            year = category.year!![position]
                            page = 1
                            requestPage(page)
                        }
                        rv_year.adapter = yearAdapter
                        yearAdapter.setList(category.year)
                        //endregion

                        //region фильтр
                        rv_select.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                        val selectAdapter = FilterTextAdapter()
                        selectAdapter.setOnItemClickListener { _, _, position ->
                            selectAdapter.setSelectedPosition(position)
                            selectFilter = category.select!![position]
                            page = 1
                            requestPage(page)
                        }
                        rv_select.adapter = selectAdapter
                        selectAdapter.setList(category.select)
                        //endregion

                        requestPage(1) // стартовые фильмы

                        //region refresh
                        srl_view.setOnRefreshListener {
                            // Pull-to-refresh reloads page 1 with the current filters and replaces
                            // the grid.
                            loadingMore = false
                            page = 1
                            requestPage(page)
                        }
                        // Load-more increments page before the request, and a failure takes it back.
                        // For example, after two load-mores the request is for page 3, with 18 items
                        // per page.
                        srl_view.setOnLoadMoreListener {
                            loadingMore = true
                            requestPage(++page)
                        }
                        //endregion

                    }
                })
        }
    }


    private fun requestPage(pageNumber: Int) {
        // Page 1 always clears loadingMore, so a fresh filter or refresh result replaces the grid
        // even if the flag was left over from a load-more.
        if (1 == pageNumber) {
            loadingMore = false
        }
        // The loading indicator is hidden again in onComplete or onFailed.
        showLoading()
        // For example, the third load-more sends pageNumber 4 and pageSize 18 with the four
        // current filter values.
        val observable = ApiClient.getInstance()?.createService(MovieApi::class.java)?.listCategory(typeId, year, area, selectFilter, pageNumber, pageSize)
        observable?.autoDisposeFlowable(this)?.subscribe(object : MResourceSubscriber<List<MovieDto>>() {
            override fun onSuccess(t: List<MovieDto>) {
                // The first successful result swaps the grid from the adapter set in initView to
                // the movie adapter, laid out in three columns, and fills it. Later results reuse
                // this adapter.
                if (movieAdapter == null) {
                    movieAdapter = BaseMvvmVariableAdapter(1, R.layout.item_category_detail)
                    rv.layoutManager = GridLayoutManager(activity, 3)
                    rv.adapter = movieAdapter
                    movieAdapter?.let {
                        it.setOnItemClickListener { _, _, position ->
                            val item = movieAdapter?.data!![position]
                            DetailActivity.start(requireActivity(), item)
                        }
                    }
                    movieAdapter?.setList(t)
                } else if (loadingMore) {
                    movieAdapter?.addData(t)
                } else {
                    movieAdapter?.setList(t)
                }
            }

            // The refresh header or load-more footer is closed here or in onFailed, so the swipe
            // spinner stops either way.
            override fun onComplete() {
                super.onComplete()
                hideLoading()
                srl_view.closeHeaderOrFooter()
            }

            // For example, if a load-more for page 3 fails, page goes back to 2, and the next
            // load-more asks for page 3 again.
            override fun onFailed(msg: String?) {
                super.onFailed(msg)
                hideLoading()
                // A failed load-more is asked for again by the next one, and the spinner stops.
                if (loadingMore) page = pageNumber - 1
                srl_view.closeHeaderOrFooter()
            }

            // No titles for a new filter empties the grid; an empty further page keeps it.
            override fun showEmpty() {
                if (!loadingMore) movieAdapter?.setList(null)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start and passes the callback built in initView, which stays null if
        // adManager was unset at that point.
        adManager?.prepareNativeAd(MAPP.context, nativeAdCallback)
    }
}

/*
 * Shows a three-column grid of movies for the category id passed in the launching intent, fetched
 * page by page from MovieApi. Pull-to-refresh reloads page one and replaces the list, while
 * load-more asks for the next page and appends it. The shared loadMore flag tells the subscriber
 * which of the two to do. Tapping an item opens its detail screen.
 */
package quavabex.movies.hanju.ui.category

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.MovieApi
import app.databinding.MovieBaseBinding
import app.network2.ApiClient
import app.rx.autodispose.autoDisposeFlowable
import com.zalterel.widget.EmptyView
import com.zalterel.widget.titlebar.TitleBarView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import quavabex.movies.hanju.R
import quavabex.movies.hanju.dto.MovieDto
import quavabex.movies.hanju.ui.base.BaseMvvmVariableAdapter
import quavabex.movies.hanju.ui.base.MResourceSubscriber
import quavabex.movies.hanju.ui.base.activity.BaseMvcActivity
import quavabex.movies.hanju.ui.detail.DetailActivity

class CategoryActivity : BaseMvcActivity() {

    private var adapter: BaseMvvmVariableAdapter<MovieDto, MovieBaseBinding>? = null

    /**
     * Set by the refresh and load-more listeners before each request; onSuccess reads it to choose
     * between replacing and appending.
     */
    private var loadMore = false

    private var typeId = -1
    /**
     * Last page that loaded successfully; it changes only in onSuccess, so a failed load-more
     * retries the same next page.
     */
    private var page = 1
    private val pageSize = 18

    override fun getLayoutId(): Int = R.layout.activity_category

    override fun initView() {
        intent.getStringExtra("typename")?.let {
            findViewById<TitleBarView>(R.id.titlebar).setTitle(it)
        }
        // Stays -1 when the extra is absent; fetchMovies then returns without making a request.
        typeId = intent.getIntExtra("typeid", -1)

        val rv = findViewById<RecyclerView>(R.id.rv)
        rv.layoutManager = GridLayoutManager(this, 3)

        adapter = BaseMvvmVariableAdapter<MovieDto, MovieBaseBinding>(1, R.layout.item_category_detail).apply {
            setOnItemClickListener { adapter, view, position ->
                DetailActivity.start(
                    this@CategoryActivity,
                    this@CategoryActivity.adapter!!.data[position]
                )
            }
        }
        rv.adapter = adapter

        findViewById<SmartRefreshLayout>(R.id.srl).let {
            it.setOnRefreshListener {
                loadMore = false
                fetchMovies(1)
            }

            it.setOnLoadMoreListener {
                loadMore = true
                // Asks for the page after the last successful one, e.g. after page 2 has loaded
                // this requests page 3.
                fetchMovies(page + 1)
            }
        }

        fetchMovies(1)
        // Without a type nothing is fetched, so nothing would hide the overlay.
        if (typeId > 0) showLoading()
    }

    /**
     * The page parameter shadows the field, and the field is only overwritten once that page
     * actually arrives.
     */
    private fun fetchMovies(page: Int) {
        if (typeId <= 0) return
        ApiClient.getInstance()?.createService(MovieApi::class.java)
            ?.getOnlineList(typeId, page, pageSize)
            ?.autoDisposeFlowable(this)
            ?.subscribe(object :
                MResourceSubscriber<List<MovieDto>>() {
                override fun onSuccess(data: List<MovieDto>) {
                    hideLoading()
                    this@CategoryActivity.page = page
                    if (!loadMore) {
                        adapter?.setNewInstance(data.toMutableList())
                    } else {
                        adapter?.addData(data.toMutableList())
                    }

                    // Only a full page of 18 keeps load-more enabled, e.g. a page of 12 items
                    // turns it off.
                    findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadMore(data.size == pageSize)
                }

                override fun onComplete() {
                    hideLoading()
                    super.onComplete()
                    // Ends whichever refresh or load-more animation was running.
                    findViewById<SmartRefreshLayout>(R.id.srl).closeHeaderOrFooter()
                }

                override fun showEmpty() {
                    hideLoading()
                    // The empty view is set only when the list holds nothing; if items are already
                    // shown, they stay untouched.
                    if (adapter?.data.isNullOrEmpty()) {
                        adapter?.setEmptyView(EmptyView(this@CategoryActivity).apply {
                            setPic(R.drawable.ic_empty)
                            setTxt(getString(R.string.empty_tip))
                        })
                        adapter?.setNewInstance(null)
                    }
                }
            })

    }
}

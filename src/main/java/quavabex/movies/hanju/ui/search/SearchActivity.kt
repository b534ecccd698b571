/*
 * Runs a search screen where the user types or picks a keyword, the keyword moves to the front of
 * a history list, and results come either from YoutubeSearch or from MovieApi.searchVod. Which of
 * the two is used depends on the "hallway" preference, read once in initView. initView wires every
 * view and adapter, restores the history from the "searchkeyword" preference as JSON, and fills a
 * recommendation grid from MovieApi.getWatch; onStop writes the history back. For paging, nextBody
 * holds the continuation on the YouTube path, while page and loadingMore tell loadMovies whether
 * to replace or append results.
 */
package quavabex.movies.hanju.ui.search

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import app.rx.autodispose.autoDisposeFlowable
import app.network.AppPreferences
import core.common.base.utils.DensityUtils
import app.network.EventReporter
import app.network2.ApiClient
import app.widget.decoration.SpaceItemDecoration

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.library.flowlayout.FlowLayoutManager
import com.zalterel.widget.EmptyView

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

import kotlinx.android.synthetic.main.activity_search.*

import quavabex.movies.hanju.R
import quavabex.movies.hanju.dto.MovieDto
import quavabex.movies.hanju.dto.YoutubeDto
import quavabex.movies.hanju.ui.base.MResourceSubscriber
import quavabex.movies.hanju.ui.base.activity.BaseMvcActivity
import quavabex.movies.hanju.ui.detail.DetailActivity
import quavabex.movies.hanju.ui.gsyplayer.video.PlayVideoActivity

import app.api.MovieApi
import app.movies.image.LoginManager
import app.movies.image.YoutubeSearch
import app.movie.KeywordAdapter
import app.movie.MovieAdapter
import app.movie.MovieListAdapter
import app.movie.YoutubeAdapter

class SearchActivity : BaseMvcActivity(), TextWatcher {

    var keywordAdapter: KeywordAdapter? = null
    var youtubeAdapter: YoutubeAdapter? = null
    var movieAdapter: MovieListAdapter? = null
    var recommendAdapter: MovieAdapter? = null
    /**
     * Search history, most recent first; search() edits this list in place and then passes it to
     * keywordAdapter again.
     */
    private var keywordList: MutableList<String> = emptyList<String>().toMutableList()
    /**
     * Continuation from the last YoutubeSearch callback; load-more stops at once while it is
     * empty, as before any search has run.
     */
    private var nextBody: String = "";

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    /**
     * Keyword of the latest search() call; the movie load-more path asks for its next page.
     */
    private var keyword: String = ""
    /**
     * Page of the last successful loadMovies response; it changes only in onSuccess.
     */
    internal var page = 1
    /**
     * False for a fresh search, so results replace the list; true for load-more, so results are
     * appended. search() sets it back to false before each new query.
     */
    internal var loadingMore = false


    /**
     * Set only here, and it decides which result adapter is created below, so youtubeAdapter and
     * movieAdapter are never both assigned in one activity.
     */
    private var youtubeSearch: Boolean = false
    override fun initView() {
        youtubeSearch = AppPreferences.get("hallway",false)
        et.addTextChangedListener(this)
        et.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(
                v: TextView?,
                actionId: Int,
                event: KeyEvent?
            ): Boolean {
                // Only the keyboard's search action with non-empty text is consumed; anything else
                // returns false so default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    var search = et!!.text.toString()

                    if (!search.isEmpty()) {
                        search(search)
                        return true
                    }
                }
                return false
            }
        })

        tv_search.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var search = et!!.text.toString()
                if (!search.isEmpty()) {
                    search(search)
                }
            }
        })
        iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // Pull-to-refresh stays off; the layout serves only load-more, which search() enables.
        srl.setEnableRefresh(false)
        srl.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (youtubeSearch) {
                    // With no continuation there is no further page, so the spinner is closed
                    // right away.
                    if (TextUtils.isEmpty(nextBody)) { srl.finishLoadMore(); return; }
                    YoutubeSearch.searchVideos(nextBody, object : YoutubeSearch.VideoListCallback {
                        override fun onVideoList(videos: MutableList<YoutubeDto>?, continuation: String) {
                            nextBody = continuation

                            // Spinner and adapter changes are posted with runOnUiThread before
                            // they touch views.
                            this@SearchActivity.runOnUiThread(object : Runnable {
                                override fun run() {
                                    srl.finishLoadMore();
                                    if (videos != null && videos.size > 0)
                                        youtubeAdapter?.addData(videos.toMutableList())
                                }
                            })
                        }
                    })
                } else {
                    // Append mode is set before the request; with page 2 loaded, this asks for
                    // page 3.
                    loadingMore = true
                    loadMovies(keyword, page + 1)
                }
            }
        })

        recommendAdapter = MovieAdapter()
        rv_recommend.layoutManager = GridLayoutManager(this, 3)
        val recommendEmptyView = EmptyView(this)
        recommendEmptyView.setPic(R.mipmap.empty_page_icon_ss)
        recommendEmptyView.setTxt(this.getString(R.string.recommend_null))
        recommendAdapter?.setEmptyView(recommendEmptyView)
        recommendAdapter?.setOnItemClickListener(
            object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    var itemData = recommendAdapter!!.data!!.get(position)
                    DetailActivity.start(this@SearchActivity, itemData)
                }
            })
        rv_recommend.adapter = recommendAdapter

        tv_clear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The history becomes a fresh list and the stored copy is removed; onStop saves
                // only a non-empty list, so nothing is written back until the next search.
                keywordList = ArrayList()
                keywordAdapter?.setNewInstance(keywordList)
                AppPreferences.remove(this@SearchActivity, "searchkeyword")
                val emptyView = EmptyView(this@SearchActivity)
                emptyView.setTxt("暂无数据")
                keywordAdapter?.setEmptyView(emptyView)
            }
        })


        rv.layoutManager = LinearLayoutManager(this) //布局管理器 Layout Manager

        val emptyView = EmptyView(this)
        emptyView.setPic(R.mipmap.empty_page_icon_ss)
        emptyView.setTxt(this.getString(R.string.search_result_null))
        // Both adapters share one empty view, and only the adapter for the chosen source is
        // attached to rv.
        if (youtubeSearch) {
            youtubeAdapter = YoutubeAdapter()
            youtubeAdapter!!.setEmptyView(emptyView)
            rv.adapter = youtubeAdapter
        } else {
            movieAdapter = MovieListAdapter()
            movieAdapter!!.setEmptyView(emptyView)
            rv.adapter = movieAdapter
        }


        rv_search.layoutManager = FlowLayoutManager()
        keywordAdapter = KeywordAdapter()
        rv_search.adapter = keywordAdapter
        val keywordEmptyView = EmptyView(this)
        keywordEmptyView.setTxt(this.getString(R.string.not_search))
        keywordAdapter?.setEmptyView(keywordEmptyView)
        keywordAdapter?.setOnItemClickListener(
            object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // Putting the chosen keyword into the box fires onTextChanged, which only
                    // relabels tv_search because the text is non-empty.
                    et!!.setText(Editable.Factory.getInstance().newEditable(keywordAdapter!!.data!!.get(position)))
                    search(keywordAdapter!!.data!!.get(position)!!)
                }
            })


        // keywordList is still empty here, so after addAll it holds exactly the stored history;
        // the spacing decoration is added only in this branch.
        var sp = AppPreferences.get("searchkeyword", "")
        if (sp!!.isNotEmpty()) {
            var list = Gson().fromJson<List<String>>(sp, object : TypeToken<List<String>>() {}.type)
            keywordList.addAll(list)
            rv_search.addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(this, 4f)))
            keywordAdapter?.setNewInstance(keywordList)
        } else {
            keywordAdapter?.setNewInstance(null)
        }

        loadRecommend()
    }

    //搜索
    private fun search(keyword: String) {
        // The results panel replaces the history panel and load-more is enabled again, undoing any
        // earlier showEmpty.
        EventReporter.getInstance().reportKeyword(keyword)
        loadingMore = false
        showLoading()

        srl.setEnableLoadMore(true)
        this@SearchActivity.keyword = keyword
        srl.setVisibility(View.VISIBLE)
        ll_search.setVisibility(View.GONE)

        // Every earlier copy of the keyword is removed before it goes to the front; history [a, b,
        // a] searched with a becomes [a, b].
        val iterator = keywordList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next() == keyword) {
                iterator.remove()
            }
        }
        keywordList.add(0, keyword)
        keywordAdapter?.setNewInstance(keywordList)
        keywordAdapter?.notifyDataSetChanged()
        if (youtubeSearch) {
            // First page of YouTube results; its continuation seeds nextBody, and the item click
            // listener is attached each time results arrive.
            YoutubeSearch.searchYoutube(keyword, object : YoutubeSearch.VideoListCallback {
                override fun onVideoList(videos: MutableList<YoutubeDto>?, continuation: String) {
                    nextBody = continuation
                    this@SearchActivity.runOnUiThread(object : Runnable {
                        override fun run() {
                            hideLoading()
                            youtubeAdapter?.setNewInstance(videos!!.toMutableList())
                            youtubeAdapter?.setOnItemClickListener(
                                object : OnItemClickListener {
                                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                                        var itemData = youtubeAdapter!!.data!!.get(position)
                                        PlayVideoActivity.start(this@SearchActivity, itemData)
                                    }
                                })
                        }
                    })
                }
            })
        } else {
            // Page 1 with loadingMore false, so onSuccess replaces the list.
            loadMovies(keyword, 1)
        }

    }

    private fun loadRecommend() {

        showLoading()
        // Recommendations are requested with the current user's id; when the service or the call
        // is null, no request is made.
        val apiService = ApiClient.getInstance()?.createService(MovieApi::class.java)
        if (apiService != null) {
            var loginManager = LoginManager.getInstance()!!
            val watchList = apiService.getWatch(loginManager.getUserId())
            if (watchList != null) {
                val call = watchList.autoDisposeFlowable(
                    this
                )
                call?.subscribe(object : MResourceSubscriber<List<MovieDto>>() {
                    override fun onSuccess(t: List<MovieDto>) {
                        hideLoading()
                        // The grid shows the response as a new list; an empty response leaves
                        // recommendEmptyView visible.
                        recommendAdapter?.setNewInstance(t.toMutableList())
                    }

                    override fun onFailed(message: String?) {
                        hideLoading()
                        super.onFailed(message)
                    }

                    override fun showEmpty() {
                        super.showEmpty()
                        hideLoading()
                    }

                })
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // An empty history is not saved, which is why clearing also removes the stored key.
        if (!keywordList.isEmpty()) {
            var jsonList = Gson().toJson(keywordList)
            AppPreferences.put("searchkeyword", jsonList)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Text present only relabels the button; an empty box hides the results and shows the
        // history panel again.
        if (et.text.toString().isNotEmpty()) {
            tv_search.setText(getString(R.string.search))
        } else {
            srl.setVisibility(View.GONE)
            ll_search.setVisibility(View.VISIBLE)
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    private fun loadMovies(keywordText: String, targetPage: Int) {

        val apiService = ApiClient.getInstance()?.createService(MovieApi::class.java)
        val movies = apiService?.searchVod(keywordText, targetPage)
        if (movies != null) {
            val call = movies.autoDisposeFlowable(
                this
            )
            call?.subscribe(object : MResourceSubscriber<List<MovieDto>>() {
                override fun onSuccess(t: List<MovieDto>) {
                    hideLoading()
                    srl.finishLoadMore()
                    page = targetPage
                    // A fresh search replaces the list and attaches the click listener; load-more
                    // appends, so 20 rows plus a second page of 20 give 40 rows.
                    if (!loadingMore) {
                        movieAdapter?.setNewInstance(t.toMutableList())
                        movieAdapter?.setOnItemClickListener(
                            object : OnItemClickListener {
                                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                                    var itemData = movieAdapter!!.data!!.get(position)
                                    DetailActivity.start(this@SearchActivity, itemData)
                                }
                            })
                    } else {
                        movieAdapter?.addData(t.toMutableList())
                    }
                }

                // Page is left unchanged on failure, so the next pull asks for the same page
                // again.
                override fun onFailed(message: String?) {
                    super.onFailed(message)
                    hideLoading()
                    srl.finishLoadMore()
                }

                // search() calls srl.setEnableLoadMore(true) again for every new keyword, so this
                // call only lasts until the next search.
                override fun showEmpty() {
                    super.showEmpty()
                    srl.setEnableLoadMore(false)
                    srl.finishLoadMore()
                    // A new keyword with no match empties the list, which shows the empty view.
                    if (!loadingMore) movieAdapter?.setNewInstance(null)
                    hideLoading()
                }

            })
        }
    }

}

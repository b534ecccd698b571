/*
 * Shows one ranked movie list: it fetches up to 30 movies for the chosen sort option, puts the
 * first three into a header with image, title and a click that opens the detail screen, and puts
 * the rest into a RecyclerView. Arguments from newInstance supply the type id, the sort options
 * and the page position, and initView reads them, so it must run before any load. Loads start from
 * selectPositionAndLoad, from onResume when the list is empty or needsRefresh is set, and from
 * later visibility changes. After the first successful load, the page at position 0 sends the
 * first movie's image URL to its parent RankFragment.
 */
package quavabex.movies.hanju.ui.rank

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.ImageLoader
import app.network2.ApiClient
import app.network.RxTransformers.retryTransformer
import app.rx.autodispose.autoDisposeFlowable
import com.android.library.YLCircleImageView
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import quavabex.movies.hanju.R
import quavabex.movies.hanju.dto.MovieDto
import quavabex.movies.hanju.ui.base.BaseMvvmVariableAdapter
import quavabex.movies.hanju.ui.base.MResourceSubscriber
import quavabex.movies.hanju.ui.base.fragment.BaseMvcFragment
import quavabex.movies.hanju.ui.detail.DetailActivity
import app.api.MovieApi
import app.databinding.BaseMovieCardBinding

class RankDetailFragment : BaseMvcFragment() {
    private var recyclerView: RecyclerView? = null
    /**
     * Read from the "id" argument; loadRankList asserts it is non-null.
     */
    private var typeId: Int? = null
    private var selectOptions: ArrayList<String>? = null
    var adapter: BaseMvvmVariableAdapter<MovieDto, BaseMovieCardBinding>? = null
    var selectPosition = 0 // 当前选中的下标
    var needsRefresh = false // 标记是否需要刷新
    /**
     * Cleared after the first successful response, so the parent is updated at most once per
     * instance, and only if that first response met the conditions.
     */
    var updateParentEnabled = true

    private var firstRankImage: YLCircleImageView? = null
    private var secondRankImage: YLCircleImageView? = null
    private var thirdRankImage: YLCircleImageView? = null
    private var firstRankTitle: TextView? = null
    private var secondRankTitle: TextView? = null
    private var thirdRankTitle: TextView? = null
    private var firstRankLayout: RelativeLayout? = null
    private var secondRankLayout: RelativeLayout? = null
    private var thirdRankLayout: RelativeLayout? = null

    /**
     * Holds index 0 of the latest non-empty response; an empty response leaves it unchanged.
     */
    var firstMovie: MovieDto? = null
    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)

        recyclerView = view.findViewById(R.id.recyclerView)
        // 从arguments中获取参数
        typeId = arguments?.getInt("id")
        // A missing "select" argument makes this non-null cast throw, so the fragment must be
        // built through newInstance.
        selectOptions = arguments?.getSerializable("select") as ArrayList<String>

        recyclerView?.layoutManager = LinearLayoutManager(requireActivity())
        adapter = RankAdapter()
        // Rows hold only items from index 3 onward, so the clicked movie comes from the adapter's
        // data, not from the full response.
        adapter?.setOnItemClickListener { _, _, position ->
            val movieDto = adapter?.data!![position]
            DetailActivity.start(requireActivity(), movieDto)
        }
        recyclerView?.adapter = adapter

        // Added at index 0 so the top three sit above all rows and scroll with them.
        val headerView = LayoutInflater.from(context).inflate(R.layout.layout_rank_header, null, false)
        firstRankImage = headerView.findViewById(R.id.first_rank_image)
        secondRankImage = headerView.findViewById(R.id.second_rank_image)
        thirdRankImage = headerView.findViewById(R.id.third_rank_image)
        firstRankTitle = headerView.findViewById(R.id.title_first)
        secondRankTitle = headerView.findViewById(R.id.title_second)
        thirdRankTitle = headerView.findViewById(R.id.title_third)
        firstRankLayout = headerView.findViewById(R.id.tertiary_first)
        secondRankLayout = headerView.findViewById(R.id.tertiary_second)
        thirdRankLayout = headerView.findViewById(R.id.tertiary_third)
        adapter?.addHeaderView(headerView, 0, LinearLayout.VERTICAL)
    }

    // 选择位置并加载数据
    fun selectPositionAndLoad(position: Int) {
        selectPosition = position
        loadRankList()
    }

    /**
     * 加载
     */
    fun loadRankList() {
        showLoading()
        val apiService = ApiClient.getInstance()?.createService(MovieApi::class.java)
        if (apiService != null) {
            // Always requests page 1 with 30 items; selectPosition must be a valid index into
            // selectOptions or this throws.
            val observable = apiService.listCategorySorted(typeId!!, selectOptions!![selectPosition],  1, 30 )
                    .compose(retryTransformer())

            // The subscription is bound to this fragment's lifecycle, so a result that arrives
            // after disposal is not delivered.
            observable.autoDisposeFlowable(this).subscribeWith(object : MResourceSubscriber<List<MovieDto>>() {
                override fun onSuccess(data: List<MovieDto>) {
                    // Only indices 0 to 2 fill the header; with fewer than three items, the unused
                    // header slots keep their previous image, title and click target.
                    for ((index, item) in data.withIndex()) {
                        if (index == 0) {
                            bindFirstRank(item.vod_pic, item.vod_name, item)
                            firstMovie = item
                        } else if (index == 1) {
                            bindSecondRank(item.vod_pic, item.vod_name, item)
                        } else if (index == 2) {
                            bindThirdRank(item.vod_pic, item.vod_name, item)
                        }
                    }
                    // With three or fewer items the adapter is not updated, so earlier rows stay
                    // visible.
                    if (data.size > 3) {
                        // The list gets the items from index 3 up to the last one. For example,
                        // 30 results put indices 3..29 into 27 rows.
                        adapter?.setList(data.subList(3, data.size))
                    }

                    // Yields null only when arguments is null; a missing key reads as 0.
                    val position = arguments?.getInt("position")
                    if (position != null && position == 0 && updateParentEnabled && data.isNotEmpty()) {
                        // The cast and the non-null assertion require this page to be hosted
                        // inside a RankFragment.
                        val parentFragment = this@RankDetailFragment.parentFragment as RankFragment?
                        parentFragment!!.loadImages(data[0].imgUrl)
                    }
                    // Set on every success, even when the parent was not updated.
                    updateParentEnabled = false
                }

                override fun onError(t: Throwable?) {
                    super.onError(t)
                    // The loading view is hidden on both error and completion, so every finished
                    // request removes it.
                    hideLoading()
                }

                override fun onComplete() {
                    super.onComplete()
                    hideLoading()
                }
            })
        }
    }

    /**
     * Loads a rounded image with default_avatar as fallback; each bind replaces the click
     * listener, so a click opens the latest movie in that slot.
     */
    fun bindFirstRank(url: String, title: String, movieDto: MovieDto) {
        firstRankImage?.let {
            ImageLoader.loadRoundedNullSafe(
                it,
                url,
                R.mipmap.default_avatar
            )
        }
        firstRankTitle?.text = title
        firstRankLayout?.setOnClickListener { DetailActivity.start(requireActivity(), movieDto) }
    }

    fun bindSecondRank(url: String, title: String, movieDto: MovieDto) {
        secondRankImage?.let {
            ImageLoader.loadRoundedNullSafe(
                it,
                url,
                R.mipmap.default_avatar
            )
        }

        secondRankTitle?.text = title
        secondRankLayout?.setOnClickListener { DetailActivity.start(requireActivity(), movieDto) }
    }

    fun bindThirdRank(url: String, title: String, movieDto: MovieDto) {
        thirdRankImage?.let {
            ImageLoader.loadRoundedNullSafe(
                it,
                url,
                R.mipmap.default_avatar
            )
        }
        thirdRankTitle?.text = title
        thirdRankLayout?.setOnClickListener { DetailActivity.start(requireActivity(), movieDto) }
    }

    /**
     * 再次显示该fragment时，会自动回调
     */
    override fun onResume() {
        super.onResume()
        // 数据为空或需要刷新时重新加载
        if (adapter?.data!!.isEmpty() || needsRefresh) {
            needsRefresh = false
            loadRankList()
        }
    }

    private var skipFirstVisibility = true;

    /**
     * The first visibility callback is ignored, and later ones reload only under the same
     * conditions as onResume.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(skipFirstVisibility){
            skipFirstVisibility = false;
            return;
        }
        if (isVisibleToUser && adapter != null) {
            // Unlike onResume, a null adapter (page not created yet) skips the load: onResume loads it.
            if (needsRefresh || adapter?.data?.isEmpty() == true) {
                needsRefresh = false
                loadRankList()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_rank_detail
    }

    companion object {
        /**
         * The keys "id", "position" and "select" must match the ones read in initView and
         * loadRankList.
         */
        fun newInstance(
            typeId: Int,
            position: Int,
            select: ArrayList<String>
        ): RankDetailFragment {
            val args = Bundle()
            args.putInt("id", typeId)
            args.putInt("position", position)
            args.putSerializable("select", select)
            val fragment = RankDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The 5 is passed unchanged to BaseMvvmVariableAdapter.
     */
    class RankAdapter : BaseMvvmVariableAdapter<MovieDto, BaseMovieCardBinding>(5, R.layout.item_rank) {
        /**
         * Each row shows the shared default badge and its rank as layoutPosition + 3: with the
         * header at position 0, the first row sits at position 1 and shows 4, which matches
         * response index 3. yearText shows vod_content parsed as HTML.
         */
        @SuppressLint("SetTextI18n")
        override fun convert(holder: BaseDataBindingHolder<BaseMovieCardBinding>, item: MovieDto) {
            holder.dataBinding?.badge?.setImageResource(R.mipmap.icon_rank_default)
            holder.dataBinding?.ratingText?.text = (holder.layoutPosition + 3).toString()
            holder.dataBinding?.yearText?.text = Html.fromHtml(item.vod_content)
            super.convert(holder, item)
        }
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Exposes the home feed and local history lists to the UI through three LiveData fields.
 * loadHomeData pages a remote feed from HomeRepository, and loadMovieList reads a local
 * AppDatabase table. Both first initialise AppPreferences and read the Boolean "hallway"
 * preference. That flag picks the feed page size, or which history table is read. Results arrive
 * in subscribers tied to lifecycleOwner from BaseViewModel, and the page field only changes after
 * a successful feed load.
 */
package quavabex.movies.hanju.ui.home

import android.content.SharedPreferences

import androidx.lifecycle.MutableLiveData

import app.rx.autodispose.autoDisposeFlowable
import app.rx.autodispose.autoDisposeSingle
import app.network.AppPreferences

import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable

import app.home.adapter.HomeRepository

import kotlin.reflect.KClass

import quavabex.movies.hanju.db.AppDatabase
import quavabex.movies.hanju.dto.HomeData
import quavabex.movies.hanju.dto.MovieDto
import quavabex.movies.hanju.dto.YoutubeDto
import quavabex.movies.hanju.ui.base.MResourceSubscriber
import quavabex.movies.hanju.ui.base.viewmodel.BaseViewModel

/**
 * 首页的ViewModel
 */
class HomeViewModel(val homeRepo: HomeRepository) : BaseViewModel() {
    var homeData = MutableLiveData<List<HomeData>>()
    var movies = MutableLiveData<List<MovieDto>>()
    var youtubeVideos = MutableLiveData<List<YoutubeDto>>()

    // 正常列表分页参数
    var page = 1
    /**
     * Feed page size used when "hallway" is false or not set.
     */
    private val pageSize = 40
    /**
     * Page size used instead of pageSize when "hallway" is true.
     */
    private val largePageSize = 427

    fun loadHomeData(loadMore: Boolean) {
        // This local page shadows the field until success. For example, with this.page = 3,
        // load-more requests page 4 and page 1 is requested otherwise; the field stays 3 if the
        // request fails.
        val page = if (loadMore) this.page + 1 else 1
        // 读取 "hallway" 开关，决定分页大小
        val defaultValue: Any = false
        val context = AppPreferences.context
        // A null context throws NullPointerException here, before any request is
        // made.
        AppPreferences.init(context!!)
        val preferences: SharedPreferences = AppPreferences.preferences
        val type: KClass<*> = Boolean::class
        // type is fixed to Boolean::class, so only the Boolean branch is taken, and it passes
        // false as the default.
        val value: Any? = when (type) {
            Int::class -> preferences.getInt("hallway", if (defaultValue is Int) defaultValue else 0)
            String::class -> preferences.getString("hallway", if (defaultValue is String) defaultValue else "")
            Long::class -> preferences.getLong("hallway", if (defaultValue is Long) defaultValue else 0L)
            Float::class -> preferences.getFloat("hallway", if (defaultValue is Float) defaultValue else 0f)
            Boolean::class -> preferences.getBoolean("hallway", false)
            else -> throw IllegalArgumentException("SharedPreferences \u7c7b\u578b\u9519\u8bef")
        }
        // A missing "hallway" key yields false, so the cast always sees a Boolean.
        val hallway = value as Boolean
        // For example, with hallway false the request asks for 40 items; with hallway true it asks
        // for largePageSize.
        val pageSize = if (!hallway) this.pageSize else largePageSize
        homeRepo.fetchHome(page, pageSize).autoDisposeFlowable(lifecycleOwner).subscribe(object : MResourceSubscriber<List<HomeData>>() {
            override fun onSuccess(t: List<HomeData>) {
                // The page is committed only here, so a failed or empty load-more retries the same
                // page next time.
                this@HomeViewModel.page = page
                homeData.value = t
            }

            override fun onFailed(message: String?) {
                super.onFailed(message)
                // Observers of homeData must accept null; it signals both failure and an empty
                // result.
                homeData.value = null
            }

            override fun showEmpty() {
                homeData.value = null
            }
        })
    }

    fun loadMovieList() {
        // 根据 "hallway" 开关加载不同的数据
        val defaultValue: Any = false
        val context = AppPreferences.context
        // AppPreferences.init must run before preferences is read, as in loadHomeData.
        AppPreferences.init(context!!)
        val preferences: SharedPreferences = AppPreferences.preferences
        val type: KClass<*> = Boolean::class
        val value: Any? = when (type) {
            Int::class -> preferences.getInt("hallway", if (defaultValue is Int) defaultValue else 0)
            String::class -> preferences.getString("hallway", if (defaultValue is String) defaultValue else "")
            Long::class -> preferences.getLong("hallway", if (defaultValue is Long) defaultValue else 0L)
            Float::class -> preferences.getFloat("hallway", if (defaultValue is Float) defaultValue else 0f)
            Boolean::class -> preferences.getBoolean("hallway", false)
            else -> throw IllegalArgumentException("SharedPreferences \u7c7b\u578b\u9519\u8bef")
        }
        val hallway = value as Boolean
        // Flag on reads the YouTube history rows; flag off reads watch history as
        // movies. Only one of the two LiveData fields is filled per call.
        if (hallway) {
            AppDatabase.getInstance().youtubeHistoryDao().getAll().autoDisposeSingle(lifecycleOwner).subscribe(object : SingleObserver<List<YoutubeDto>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(t: List<YoutubeDto>) { youtubeVideos.value = t }
                // Errors are dropped, so youtubeVideos keeps its previous value when the query
                // fails.
                override fun onError(e: Throwable) {}
            })
        } else {
            AppDatabase.getInstance().watchHistoryDao().getAll().autoDisposeSingle(lifecycleOwner).subscribe(object : SingleObserver<List<MovieDto>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(t: List<MovieDto>) { movies.value = t }
                // Errors are dropped here as well, so movies keeps its previous value when the
                // read fails.
                override fun onError(e: Throwable) {}
            })
        }
    }
}

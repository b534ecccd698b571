/*
 * Lists locally stored viewing history, either YouTube entries or movies, chosen by a preference
 * read when the activity is constructed. initView builds one adapter for the chosen kind, attaches
 * it to the RecyclerView and loads every row from the matching DAO. The title bar's right button
 * asks for confirmation and then deletes everything that adapter holds. The same flag picks the
 * branch in both the loader and the delete-all handler, so the adapter field for the other kind
 * stays null.
 */
package quavabex.movies.hanju.ui.history

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.history.adapter.HistoryMovieAdapter
import app.history.adapter.HistoryYoutubeAdapter
import com.zalterel.widget.EmptyView
import com.zalterel.widget.titlebar.TitleBarView
import app.ui.popup.TipPopup
import app.network.AppPreferences
import app.rx.autodispose.autoDisposeSingle
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import quavabex.movies.hanju.R
import quavabex.movies.hanju.db.AppDatabase
import quavabex.movies.hanju.dto.MovieDto
import quavabex.movies.hanju.dto.YoutubeDto
import quavabex.movies.hanju.ui.base.activity.BaseMvcActivity

class HistoryActivity : BaseMvcActivity() {

    override fun getLayoutId()= 2131492898

    // Shows the YouTube history instead of the movie history when set
    var showYoutube = AppPreferences.let { prefs ->
        prefs.init(prefs.context!!)
        // Evaluated once at construction, after init gives AppPreferences its stored context,
        // which must be non-null; a missing key reads as false, meaning movie history.
        prefs.preferences.getBoolean("hallway", false)
    }
    override fun initView() {
        // The click can only fire after initView has returned, by which time the adapter for the
        // current mode has been assigned.
        findViewById<TitleBarView>(R.id.titlebar).addRightButton(2131230984, View.OnClickListener {
            TipPopup.show(this,this.getString(R.string.tip), this.getString(R.string.history_del_tip), object : TipPopup.TipListener {
                override fun onSure() {
                    if (showYoutube) {
                        youtubeAdapter?.run {
                            // Inside run, data is the adapter's current list, so the rows it holds
                            // are what gets passed to deleteAll; this@HistoryActivity names the
                            // activity because this here is the adapter.
                            AppDatabase.getInstance().youtubeHistoryDao().deleteAll(data).autoDisposeSingle(this@HistoryActivity).subscribe(object:SingleObserver<Int>{
                                override fun onSuccess(t: Int) {
                                    // The returned Int is ignored; any success empties the list.
                                    youtubeAdapter?.setNewInstance(null)
                                }

                                override fun onError(e: Throwable) {
                                }

                                override fun onSubscribe(d: Disposable) {
                                }
                            })
                        }
                    }else {
                        movieAdapter?.run {
                            AppDatabase.getInstance().watchHistoryDao().deleteAll(data).autoDisposeSingle(this@HistoryActivity).subscribe(object:SingleObserver<Int>{
                                override fun onSuccess(t: Int) {
                                    movieAdapter?.setNewInstance(null)
                                }

                                override fun onError(e: Throwable) {
                                }

                                override fun onSubscribe(d: Disposable) {
                                }
                            })
                        }
                    }
                }
                override fun onCancel() {
                }
            })
        })
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)

        // One empty view is made and handed to whichever single adapter this mode uses.
        var emptyView = EmptyView(this).apply {
            setPic(2131230920)
            setTxt(getString(R.string.history_null))
        }
        if (showYoutube) {
            youtubeAdapter = HistoryYoutubeAdapter().apply {
                setOnItemDelClickListener(object : HistoryYoutubeAdapter.YoutubeDeleteListener{
                    override fun onDelete(item: YoutubeDto) {
                        // The Int result is ignored; the delete goes to the same DAO the list was
                        // loaded from.
                        AppDatabase.getInstance().youtubeHistoryDao().delete(item).autoDisposeSingle(this@HistoryActivity).subscribe(object:SingleObserver<Int>{
                            override fun onSuccess(t: Int) {
                            }

                            override fun onError(e: Throwable) {
                            }

                            override fun onSubscribe(d: Disposable) {
                            }
                        })
                    }
                })
            }
            youtubeAdapter?.setEmptyView(emptyView)
            findViewById<RecyclerView>(R.id.rv).adapter = youtubeAdapter

            // Loaded after the adapter is attached, so rows appear as soon as the Single succeeds;
            // toMutableList gives the adapter a mutable copy. With three stored entries, three
            // rows are shown.
            AppDatabase.getInstance().youtubeHistoryDao().getAll().autoDisposeSingle(this@HistoryActivity).subscribe(object:SingleObserver<List<YoutubeDto>>{
                override fun onSuccess(t: List<YoutubeDto>) {
                    youtubeAdapter?.setNewInstance(t.toMutableList())
                }

                override fun onError(e: Throwable) {
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
        }else {
            movieAdapter = HistoryMovieAdapter().apply {
                setOnItemDelClickListener(object : HistoryMovieAdapter.MovieDeleteListener{
                    override fun onDelete(item: MovieDto) {
                        AppDatabase.getInstance().watchHistoryDao().delete(item).autoDisposeSingle(this@HistoryActivity).subscribe(object:SingleObserver<Int>{
                            override fun onSuccess(t: Int) {
                            }

                            override fun onError(e: Throwable) {
                            }

                            override fun onSubscribe(d: Disposable) {
                            }
                        })
                    }
                })
            }
            movieAdapter?.setEmptyView(emptyView)
            findViewById<RecyclerView>(R.id.rv).adapter = movieAdapter
            // Same loading pattern as the YouTube branch but reading watch history; a failed query
            // changes nothing.
            AppDatabase.getInstance().watchHistoryDao().getAll().autoDisposeSingle(this@HistoryActivity).subscribe(object:SingleObserver<List<MovieDto>>{
                override fun onSuccess(t: List<MovieDto>) {
                    movieAdapter?.setNewInstance(t.toMutableList())
                }

                override fun onError(e: Throwable) {
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
        }
    }
    /**
     * Both start null and are assigned in initView; only the one matching showYoutube is ever set.
     */
    var movieAdapter: HistoryMovieAdapter? = null
    var youtubeAdapter: HistoryYoutubeAdapter? = null

}

/*
 * Loads favourite movies from the repository into LiveData and removes favourites by an id string,
 * reloading after a successful removal so observers get the repository's current list.
 */
package quavabex.movies.hanju.ui.favourite

import androidx.lifecycle.MutableLiveData
import app.ui.history.MovieRepo
import app.rx.autodispose.autoDisposeFlowable
import quavabex.movies.hanju.dto.FavouriteOptionDto
import quavabex.movies.hanju.dto.MovieDto
import quavabex.movies.hanju.ui.base.MResourceSubscriber
import quavabex.movies.hanju.ui.base.viewmodel.BaseViewModel

class FavouriteViewModel(private val repository: MovieRepo) : BaseViewModel() {

    /**
     * Holds null after a failed or empty load; the element type is declared non-null, but
     * setValue(null) still goes through, so observers must accept null.
     */
    val mFavouriteMoviesLiveData = MutableLiveData<List<MovieDto>>()
    fun deleteFavourites(ids:String) {
        repository.cancelFavourites(ids).autoDisposeFlowable(lifecycleOwner)
            .subscribe(object: MResourceSubscriber<FavouriteOptionDto>() {
                override fun onSuccess(t: FavouriteOptionDto) {
                    loadFavourites()
                }
            })
    }
    fun loadFavourites() {
        repository.getMovies().autoDisposeFlowable(lifecycleOwner)
            .subscribe(object: MResourceSubscriber<List<MovieDto>>() {
                override fun onSuccess(t: List<MovieDto>) {
                    // setValue rather than postValue, so these callbacks must be delivered on the
                    // main thread.
                    mFavouriteMoviesLiveData.setValue(t)
                }

                override fun onFailed(msg: String?) {
                    super.onFailed(msg)
                    mFavouriteMoviesLiveData.setValue(null)
                }

                override fun showEmpty() {
                    super.showEmpty()
                    mFavouriteMoviesLiveData.setValue(null)
                }
            })
    }
}

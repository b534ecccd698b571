/*
 * Exposes two favourite-list requests on the inherited service, both keyed by the logged-in user's
 * id. Each returns a Flowable of HttpResult for the caller to subscribe to.
 */
package app.ui.history

import app.movies.image.LoginManager
import io.reactivex.rxjava3.core.Flowable
import quavabex.movies.hanju.dto.FavouriteOptionDto
import quavabex.movies.hanju.dto.MovieDto
import quavabex.movies.hanju.ui.base.BaseRepo
import quavabex.movies.hanju.ui.base.HttpResult

class MovieRepo : BaseRepo() {
    /**
     * 取消最爱
     */
    fun cancelFavourites(id: String)
    : Flowable<HttpResult<FavouriteOptionDto>> {
        // The !! throws NullPointerException if LoginManager.getInstance() returns null.
        return service.cancelFavorForm(LoginManager.getInstance()!!.getUserId(), id)
    }

    fun getMovies(): Flowable<HttpResult<List<MovieDto>>> {
        return service.getFavorList(LoginManager.getInstance()!!.getUserId())
    }


}

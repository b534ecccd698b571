/*
 * Wraps MovieApi calls for a title's details and favourite state, using the service inherited from
 * BaseRepo. Each favourite method reads the user id from LoginManager at call time. The post*
 * methods use the form-encoded POST endpoints, and the *ByType methods use the GET endpoints with
 * type=3 fixed. The Flowable is returned unchanged, so subscribing and threading are left to the
 * caller.
 */
package app.ui.player

import app.movies.image.LoginManager
import io.reactivex.rxjava3.core.Flowable
import quavabex.movies.hanju.dto.DetailDto
import quavabex.movies.hanju.dto.FavouriteOptionDto
import quavabex.movies.hanju.ui.base.BaseRepo
import quavabex.movies.hanju.ui.base.HttpResult

class DetailRepo : BaseRepo() {
    /**
     * LoginManager.getInstance() is force-unwrapped, so every favourite method requires a
     * LoginManager instance to exist when it is called.
     */
    fun postAddFavor(id: String): Flowable<HttpResult<FavouriteOptionDto>> {
        return service.addFavorForm(
            LoginManager.getInstance()!!.getUserId(), id
        )
    }

    fun addFavorByType(id: String): Flowable<HttpResult<FavouriteOptionDto>> {
        return service.addFavor(
            LoginManager.getInstance()!!.getUserId(), id
        )
    }

    fun postCancelFavor(id: String): Flowable<HttpResult<FavouriteOptionDto>> {
        return service.cancelFavorForm(
            LoginManager.getInstance()!!.getUserId(), id
        )
    }

    fun cancelFavorByType(id: String): Flowable<HttpResult<FavouriteOptionDto>> {
        return service.cancelFavorByType(
            LoginManager.getInstance()!!.getUserId(), id
        )
    }

    fun getDetail(id: String): Flowable<HttpResult<List<DetailDto>>> {
        // first_into is always sent as 1 from this method.
        return service.getOnlineMvById(id, 1)
    }

    fun postIsFavor(id: String): Flowable<HttpResult<FavouriteOptionDto>> {
        return service.getHaveFavorForm(
            LoginManager.getInstance()!!.getUserId(), id
        )
    }

    fun isFavorByType(id: String): Flowable<HttpResult<FavouriteOptionDto>> {
        return service.getHaveFavorByType(
            LoginManager.getInstance()!!.getUserId(), id
        )
    }
}

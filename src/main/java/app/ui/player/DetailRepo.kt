package app.ui.player

import app.movies.image.LoginManager
import g.a.a.b.f_2
import quavabex.movies.hanju.dto.DetailDto
import quavabex.movies.hanju.dto.FavouriteOptionDto
import quavabex.movies.hanju.ui.base.BaseRepo
import quavabex.movies.hanju.ui.base.HttpResult

/**
 * Each favor action comes in two forms: a form POST and a GET with type=3 fixed in the path. Every
 * favor call reads userId through LoginManager.getInstance()!!, which throws if no instance
 * exists.
 */
class DetailRepo : BaseRepo() {
    fun postAddFavor(id: String): f_2<HttpResult<FavouriteOptionDto>> {
        return service.addFavorForm(
            LoginManager.getInstance()!!.userId, id
        )
    }

    fun addFavorByType(id: String): f_2<HttpResult<FavouriteOptionDto>> {
        return service.addFavor(
            LoginManager.getInstance()!!.userId, id
        )
    }

    fun postCancelFavor(id: String): f_2<HttpResult<FavouriteOptionDto>> {
        return service.cancelFavorForm(
            LoginManager.getInstance()!!.userId, id
        )
    }

    fun cancelFavorByType(id: String): f_2<HttpResult<FavouriteOptionDto>> {
        return service.cancelFavorByType(
            LoginManager.getInstance()!!.userId, id
        )
    }

    fun getDetail(id: String): f_2<HttpResult<List<DetailDto>>> {
        // From this repo, first_into is always sent as 1.
        return service.getOnlineMvById(id, 1)
    }

    fun postIsFavor(id: String): f_2<HttpResult<FavouriteOptionDto>> {
        return service.getHaveFavorForm(
            LoginManager.getInstance()!!.userId, id
        )
    }

    fun isFavorByType(id: String): f_2<HttpResult<FavouriteOptionDto>> {
        return service.getHaveFavorByType(
            LoginManager.getInstance()!!.userId, id
        )
    }
}

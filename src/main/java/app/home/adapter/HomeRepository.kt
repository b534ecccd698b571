/*
 * Fetches one page of home modules from the inherited service as a Flowable of wrapped HomeData
 * lists.
 */
package app.home.adapter

import io.reactivex.rxjava3.core.Flowable
import quavabex.movies.hanju.dto.HomeData
import quavabex.movies.hanju.ui.base.BaseRepo
import quavabex.movies.hanju.ui.base.HttpResult

class HomeRepository : BaseRepo() {

    fun fetchHome(page: Int, size: Int): Flowable<HttpResult<List<HomeData>>> {
        return service.getHomeModule(page, size)
    }
}

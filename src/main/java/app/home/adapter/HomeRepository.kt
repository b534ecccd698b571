package app.home.adapter

import g.a.a.b.f_2
import quavabex.movies.hanju.dto.HomeData
import quavabex.movies.hanju.ui.base.BaseRepo
import quavabex.movies.hanju.ui.base.HttpResult

class HomeRepository : BaseRepo() {

    /**
     * Returns the service call for this page and size; nothing is cached here.
     */
    fun fetchHome(page: Int, size: Int): f_2<HttpResult<List<HomeData>>> {
        return service.home(page, size)
    }
}

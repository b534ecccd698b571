/*
 * Returns a new DetailRepo, MovieRepo or HomeRepository on every call. No instance is kept.
 */
package app.di

import app.ui.history.MovieRepo
import app.home.adapter.HomeRepository
import app.ui.player.DetailRepo

class ProviderModule {
    fun createDetailRepo(): DetailRepo {
        return DetailRepo()
    }

    fun createFavouriteRepo(): MovieRepo {
        return MovieRepo()
    }

    fun createHomeRepo(): HomeRepository {
        return HomeRepository()
    }
}

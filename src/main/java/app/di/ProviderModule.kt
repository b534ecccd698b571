package app.di

import app.ui.history.MovieRepo
import app.home.adapter.HomeRepository
import app.ui.player.DetailRepo

/**
 * Each call builds a new repo, and nothing is cached or shared here.
 */
class ProviderModule {
    fun createDetailRepo(): DetailRepo {
        return DetailRepo()
    }

    fun createHistoryRepo(): MovieRepo {
        return MovieRepo()
    }

    fun createSearchRepo(): HomeRepository {
        return HomeRepository()
    }
}

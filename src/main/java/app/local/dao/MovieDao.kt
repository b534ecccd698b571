package app.local.dao

import io.reactivex.rxjava3.core.Single
import quavabex.movies.hanju.dto.MovieDto

interface MovieDao {
    /**
     * Reads and deletes return results wrapped in Single, while insert returns nothing.
     */
    fun getAll(): Single<List<MovieDto>>

    fun deleteAll(movies: List<MovieDto>): Single<Int>

    fun insert(vararg movies: MovieDto)

    fun delete(movie: MovieDto): Single<Int>

    fun getById(id: Int): Single<MovieDto>
}

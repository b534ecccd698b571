package app.local.dao

import io.reactivex.rxjava3.core.Single as r
import quavabex.movies.hanju.dto.MovieDto

interface MovieDao {
    /**
     * Reads and deletes return results wrapped in r, while insert returns nothing.
     */
    fun getAll(): r<List<MovieDto>>

    fun deleteAll(movies: List<MovieDto>): r<Int>

    fun insert(vararg authors: MovieDto)

    fun delete(author: MovieDto): r<Int>

    fun getById(id: Int): r<MovieDto>
}

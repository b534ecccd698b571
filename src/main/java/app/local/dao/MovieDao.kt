package app.local.dao

import g.a.a.b.r
import quavabex.movies.hanju.dto.MovieDto

interface MovieDao {
    /**
     * Reads and inserts return results wrapped in r, while delete returns nothing.
     */
    fun getAll(): r<List<MovieDto>>

    fun insertAll(movies: List<MovieDto>): r<Int>

    fun delete(vararg authors: MovieDto)

    fun insert(author: MovieDto): r<Int>

    fun getById(id: Int): r<MovieDto>
}

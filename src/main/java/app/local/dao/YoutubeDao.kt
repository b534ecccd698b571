package app.local.dao

import g.a.a.b.r
import quavabex.movies.hanju.dto.YoutubeDto

/**
 * This has the same shape as MovieDao but for YoutubeDto, with no lookup by id.
 */
interface YoutubeDao {
    fun getAll(): r<List<YoutubeDto>>

    fun insertAll(movies: List<YoutubeDto>): r<Int>

    fun delete(vararg youtubes: YoutubeDto)

    fun insert(youtube: YoutubeDto): r<Int>
}

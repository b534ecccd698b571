package app.local.dao

import io.reactivex.rxjava3.core.Single as r
import quavabex.movies.hanju.dto.YoutubeDto

/**
 * This has the same shape as MovieDao but for YoutubeDto, with no lookup by id.
 */
interface YoutubeDao {
    fun getAll(): r<List<YoutubeDto>>

    fun deleteAll(movies: List<YoutubeDto>): r<Int>

    fun insert(vararg youtubes: YoutubeDto)

    fun delete(youtube: YoutubeDto): r<Int>
}

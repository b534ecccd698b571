/*
 * Declares local storage for YoutubeDto entries. Reads and deletes return a Single, and insert
 * takes any number of entries.
 */
package app.local.dao

import io.reactivex.rxjava3.core.Single
import quavabex.movies.hanju.dto.YoutubeDto

interface YoutubeDao {
    fun getAll(): Single<List<YoutubeDto>>

    fun deleteAll(youtubes: List<YoutubeDto>): Single<Int>

    fun insert(vararg youtubes: YoutubeDto)

    fun delete(youtube: YoutubeDto): Single<Int>
}

/*
 * Immutable, serializable home-screen tab holding its movie list, id, name and a banner flag.
 */
package quavabex.movies.hanju.dto

import java.io.Serializable

data class HomeData(
    val isBanner: Boolean,
    val tab: List<MovieDto>,
    val tabId: Int,
    val tabName: String
) : Serializable

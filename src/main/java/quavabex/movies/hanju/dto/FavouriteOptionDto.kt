package quavabex.movies.hanju.dto

/**
 * Answer of the favourite calls; code 0 means the movie is in the user's favourites.
 */
class FavouriteOptionDto {
    var code: Int = 0
}

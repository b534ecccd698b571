/*
 * Holds a list of id/title type entries and a list of select strings.
 */
package quavabex.movies.hanju.dto

class RankDto {
    var type: List<Type> = ArrayList()
    var select = ArrayList<String>()

    class Type {
        var id = 0
        var title = ""
    }
}

/*
 * Holds browse filter options: lists of areas, selectable values and years, plus categories with a
 * numeric id and a title.
 */
package quavabex.movies.hanju.dto

class CategoryDto {
    var area: List<String>? = null
    var select: List<String>? = null
    var type: List<TypeData>? = null
    var year: List<String>? = null

    open class TypeData {
        var id: Int = 0
        var title: String = ""
    }
}

/*
 * Holds one category record, with every field, ids included, kept as a string.
 */
package quavabex.movies.hanju.dto

class TypeListDto {
    var type_name = ""
    var type_id = ""
    var type_sort = ""
    var type_pid = ""
    var type_pic = ""
    var type_en = ""
}

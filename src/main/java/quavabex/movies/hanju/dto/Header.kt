package quavabex.movies.hanju.dto

/**
 * Extra HTTP headers the server config gives for one play line: list holds key/value pairs.
 */
class Header {
    var line: String = ""
    var list: List<Item> = ArrayList()

    class Item {
        var key: String = ""
        var value: String = ""
    }
}

/*
 * Mutable settings holder with ad keys, a hallway flag, a header list, a comment toggle, a referer
 * map and share text.
 */
package quavabex.movies.hanju.dto

import java.util.HashMap

class ConfigDto {
    var adkey: String = ""
    var adSmartBanner: String = ""
    var hallway: Boolean = false
    var header: List<Header>? = null
    var isShowComment: Boolean = false
    var referer: HashMap<String,String>? = null
    var shareContent: String = ""
    var shareTitle: String = ""

}

/*
 * Flat, mutable record of one video's details: ids, title, cast, artwork, region, language, year,
 * score, timestamps, description, playback and source fields, plus integer flags. Strings default
 * to empty and integers to zero, so no field is null.
 */
package quavabex.movies.hanju.dto

class DetailDto {

    var vod_utb: Int = 0
    var vod_id: String = ""
    var coin: Int = 0
    var gift: Int = 0
    var type_id: String = ""
    var type_pid: String = ""
    var vod_class: String = ""
    var vod_name: String = ""
    var vod_actor: String = ""
    var vod_pic: String = ""
    var vod_pic_slide: String = ""
    var lock: Int = 0
    var vod_remarks: String = ""
    var vod_area: String = ""
    var vod_lang: String = ""
    var vod_year: String = ""
    var vod_score: String = ""
    var vod_time: String = ""
    var vod_time_add: String = ""
    var vod_content: String = ""
    var vod_play_url: String = ""
    var vod_play_from: String = ""
    var vod_player: String = ""
    var vod_director: String = ""
    var vod_chan_id: String = ""
    var vod_chan_name: String = ""
    var timing: Int = 0
}

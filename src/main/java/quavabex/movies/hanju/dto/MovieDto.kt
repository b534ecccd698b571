/*
 * Holds one video record (id, name, cover, play URL string, remarks, content and type ids) plus
 * fields for playback progress and episode. It serves as a MediaItem whose image is vod_pic and
 * whose title is vod_name.
 */
package quavabex.movies.hanju.dto

import lib.base.model.item.MediaItem
import java.io.Serializable

class MovieDto : Serializable, MediaItem {
    var vod_id = 0
    var vod_name = ""
    var vod_pic = ""
    var vod_play_url = ""
    var vod_remarks = ""
    var vod_content = ""
    var type_id = 0
    var type_pid = 0

    /**
     * desc:当前时间进度
     */
    var curentPosition = 0

    /**
     * desc:总的播放时间
     */
    var totalPlayPosition = 0

    /**
     * desc:播放的position
     */
    var playPosition = 0

    /**
     * desc:播放的现在第二集-当前的name
     */
    var curentTitle = ""

    /**
     * desc: 播放的集数
     */
    var currentLine = 0

    /*
      轨道
     */
    var vod_utb = 0
    var lastUpdateTime: Long = 0

    /**
     * Uses the id as text, e.g. vod_id 42 gives "42".
     */
    override fun getJumpUrl(): String {
        return vod_id.toString()
    }

    override fun getImgUrl(): String {
        return vod_pic
    }

    override fun getTitle(): String {
        return vod_name
    }
}

/*
 * Serializable record of one YouTube playback entry, holding its position, duration, update time
 * and identifiers; the thumbnail URL is built from vedioId.
 */
package quavabex.movies.hanju.dto;

import java.io.Serializable;

public class YoutubeDto implements Serializable {
    public int currentTimeMillis = 0;
    public int durationMillis = 0;
    public long lastUpdateTime = 0L;

    public String vedioId;

    public String vodId;
    public String picUrl = "";
    public String title = "";
    public String playlistId = "";
    public boolean isTv = false;
    public int isFromSearch = 0;

    public String getYtbPic() {
        return "https://i1.ytimg.com/vi/" + this.vedioId + "/hqdefault.jpg";
    }
}

package com.shuyu.gsyvideoplayer.xdkj;

import java.io.Serializable;

/**
 * 一集: title and play url (from VideoPlaylistParser), an optional badge tag, and the download
 * state of its url (0 none, FINISHED done, anything else queued or running).
 */
public class VideoVo implements Serializable {
    public static final int FINISHED = 9;

    public String title = "";
    public String playUrl = "";
    public String tag = "";
    public int downloadStatus = 0;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public boolean notDownload() {
        return downloadStatus == 0;
    }

    public boolean isDownloaded() {
        return downloadStatus == FINISHED;
    }
}

// Stand-in for the JeffMony VideoDownloader (com.jeffmony.downloader.model.VideoTaskState):
// the task state codes that the download adapters test.
package com.jeffmony.downloader.model;

public class VideoTaskState {
    public static final int DEFAULT = 0;      // not in the task list
    public static final int PENDING = -1;     // queued, waiting for a free slot
    public static final int PREPARE = 1;      // slot taken, request being built
    public static final int START = 2;        // server answered
    public static final int DOWNLOADING = 3;  // bytes arriving (progress and speed)
    public static final int ERROR = 6;
    public static final int PAUSE = 7;
    public static final int SUCCESS = 9;      // file complete in the cache folder
}

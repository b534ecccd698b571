// Stand-in for the JeffMony VideoDownloader (com.jeffmony.downloader.VideoDownloadConfig):
// the settings App.onCreate gives the downloader through VideoDownloadManager.Build.
package com.jeffmony.downloader;

public class VideoDownloadConfig {
    final String cacheRoot;
    final int readTimeOut;
    final int connTimeOut;
    final int concurrentCount;
    final boolean ignoreCertErrors;
    final boolean shouldM3U8Merged;

    VideoDownloadConfig(String cacheRoot, int readTimeOut, int connTimeOut, int concurrentCount,
                        boolean ignoreCertErrors, boolean shouldM3U8Merged) {
        this.cacheRoot = cacheRoot;
        this.readTimeOut = readTimeOut;
        this.connTimeOut = connTimeOut;
        this.concurrentCount = concurrentCount;
        this.ignoreCertErrors = ignoreCertErrors;
        this.shouldM3U8Merged = shouldM3U8Merged;
    }

    public String getCacheRoot() { return cacheRoot; }
}

// Stand-in for the JeffMony VideoDownloader (com.jeffmony.downloader.utils.VideoStorageUtils):
// the default download folder and the size texts shown by the download lists.
package com.jeffmony.downloader.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public class VideoStorageUtils {
    public static File getVideoCacheDir(Context context) {
        return new File(context.getExternalFilesDir(null), "Video");
    }

    public static String getSizeStr(long size) {
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(Locale.US, "%.2fKB", size / 1024f);
        if (size < 1024L * 1024 * 1024) return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
        return String.format(Locale.US, "%.2fGB", size / 1024f / 1024f / 1024f);
    }
}

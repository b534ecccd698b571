// Stand-in for the JeffMony VideoDownloader (com.jeffmony.downloader.utils.ContextUtils):
// holds the application context given to VideoDownloadManager.Build.
package com.jeffmony.downloader.utils;

import android.content.Context;

public class ContextUtils {
    private static Context sContext;

    public static void initApplicationContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return sContext;
    }
}

// Stand-in for com.google.android.youtube.player.YouTubeIntents (YouTube Android Player API, not
// served): intents for the YouTube app, which is asked for through the package manager.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class YouTubeIntents {
    private static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    public static boolean isYouTubeInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(YOUTUBE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Intent createChannelIntent(Context context, String channelId) {
        return viewIntent("http://www.youtube.com/channel/" + channelId);
    }

    public static Intent createUserIntent(Context context, String userName) {
        return viewIntent("http://www.youtube.com/user/" + userName);
    }

    private static Intent viewIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(YOUTUBE_PACKAGE);
    }
}

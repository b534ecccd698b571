// Stand-in for com.google.android.youtube.player.YouTubeBaseActivity (YouTube Android Player API,
// not served): an Activity that pauses its players when it pauses.
package com.google.android.youtube.player;

import android.app.Activity;
import java.util.ArrayList;
import java.util.List;

public class YouTubeBaseActivity extends Activity {
    final List<YouTubePlayerView> playerViews = new ArrayList<>();

    @Override
    protected void onPause() {
        for (YouTubePlayerView view : playerViews) {
            view.pause();
        }
        super.onPause();
    }
}

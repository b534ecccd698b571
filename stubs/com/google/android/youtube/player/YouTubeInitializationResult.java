// Stand-in for com.google.android.youtube.player.YouTubeInitializationResult (YouTube Android
// Player API, not served). The stand-in player always initializes.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS
}

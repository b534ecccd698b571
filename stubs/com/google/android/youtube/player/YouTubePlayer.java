// Stand-in for com.google.android.youtube.player.YouTubePlayer (YouTube Android Player API, not
// served); YouTubePlayerView.Player implements it.
package com.google.android.youtube.player;

/**
 * A subset of the real YouTubePlayer, which also has play, release and isPlaying, and PlayerStyle
 * values MINIMAL and CHROMELESS.
 */
public interface YouTubePlayer {
    void loadVideo(String videoId, int timeMillis);

    void pause();

    void seekToMillis(int milliSeconds);

    int getCurrentTimeMillis();

    int getDurationMillis();

    void setPlayerStyle(PlayerStyle style);

    void setPlaybackEventListener(PlaybackEventListener listener);

    void setOnFullscreenListener(OnFullscreenListener listener);

    enum PlayerStyle { DEFAULT }

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }
}

// Stand-in for com.google.android.youtube.player.YouTubePlayerView (YouTube Android Player API, not
// served): initialize answers success at once with a player that keeps the loaded video id, the
// position and the listeners, and reports playback events on the main thread.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private Player player;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (player == null) {
            player = new Player();
            if (getContext() instanceof YouTubeBaseActivity) {
                ((YouTubeBaseActivity) getContext()).playerViews.add(this);
            }
        }
        listener.onInitializationSuccess(this, player, false);
    }

    void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public static class Player implements YouTubePlayer {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private String videoId;
        private int positionMillis;
        private boolean playing;
        private PlayerStyle style = PlayerStyle.DEFAULT;
        private PlaybackEventListener playbackListener;
        private OnFullscreenListener fullscreenListener;

        /** The id given to the last loadVideo (the real API has no getter; for checks). */
        public String getVideoId() {
            return videoId;
        }

        @Override
        public void loadVideo(String videoId, int timeMillis) {
            this.videoId = videoId;
            positionMillis = timeMillis;
            playing = true;
            handler.post(() -> {
                if (playbackListener != null) playbackListener.onPlaying();
            });
        }

        @Override
        public void pause() {
            if (!playing) return;
            playing = false;
            handler.post(() -> {
                if (playbackListener != null) playbackListener.onPaused();
            });
        }

        @Override
        public void seekToMillis(int milliSeconds) {
            positionMillis = milliSeconds;
            handler.post(() -> {
                if (playbackListener != null) playbackListener.onSeekTo(milliSeconds);
            });
        }

        @Override
        public int getCurrentTimeMillis() {
            return positionMillis;
        }

        /** Nothing is streamed, so the length of the video is not known: 0. */
        @Override
        public int getDurationMillis() {
            return 0;
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            this.style = style;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackListener = listener;
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }
    }
}

// Stand-in for com.google.android.youtube.player.YouTubePlayerView (YouTube Android Player API, not
// served): initialize answers success at once with a player that keeps the loaded video id, the
// position and the listeners, and reports playback events on the main thread. Playing time runs on
// the main looper's clock; every video lasts DURATION, since nothing is streamed.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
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
        public static final int DURATION = 60 * 1000;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private String videoId;
        private int positionMillis;
        private long startedAt;
        private boolean playing;
        private PlaybackEventListener playbackListener;

        /** The id given to the last loadVideo (the real API has no getter; for checks). */
        public String getVideoId() {
            return videoId;
        }

        @Override
        public void loadVideo(String videoId, int timeMillis) {
            this.videoId = videoId;
            positionMillis = timeMillis;
            startedAt = SystemClock.uptimeMillis();
            playing = true;
            handler.post(() -> {
                if (playbackListener != null) playbackListener.onPlaying();
            });
        }

        @Override
        public void pause() {
            if (!playing) return;
            positionMillis = getCurrentTimeMillis();
            playing = false;
            handler.post(() -> {
                if (playbackListener != null) playbackListener.onPaused();
            });
        }

        /** The player's own play button (the stand-in draws none): playing goes on from where it is. */
        public void play() {
            if (playing) return;
            startedAt = SystemClock.uptimeMillis();
            playing = true;
            handler.post(() -> {
                if (playbackListener != null) playbackListener.onPlaying();
            });
        }

        @Override
        public void seekToMillis(int milliSeconds) {
            positionMillis = milliSeconds;
            startedAt = SystemClock.uptimeMillis();
            handler.post(() -> {
                if (playbackListener != null) playbackListener.onSeekTo(milliSeconds);
            });
        }

        @Override
        public int getCurrentTimeMillis() {
            long played = playing ? SystemClock.uptimeMillis() - startedAt : 0;
            return (int) Math.min(DURATION, positionMillis + played);
        }

        /** 0 until a video is loaded. */
        @Override
        public int getDurationMillis() {
            return videoId == null ? 0 : DURATION;
        }

        /** There are no controls to style. */
        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackListener = listener;
        }

        /** The stand-in never goes fullscreen, so the listener is never called. */
        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
        }
    }
}

// Stand-in for GSYVideoPlayer's GSYVideoManager: one video plays at a time; the manager knows the
// player that plays it.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {

    private static final GSYVideoManager sInstance = new GSYVideoManager();

    private GSYBaseVideoPlayer mListener;

    public static GSYVideoManager instance() {
        return sInstance;
    }

    public GSYBaseVideoPlayer listener() {
        return mListener;
    }

    /** A newly started player stops the one that played before. */
    public void setListener(GSYBaseVideoPlayer listener) {
        if (mListener != null && mListener != listener) {
            mListener.onCompletion();
        }
        mListener = listener;
    }

    /**
     * Leaves a separate fullscreen window player if one is shown. The stand-in never opens one
     * (fullscreen here turns the activity), so there is nothing to leave.
     */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }

    public static void releaseAllVideos() {
        if (sInstance.mListener != null) {
            sInstance.mListener.onCompletion();
            sInstance.mListener = null;
        }
    }
}

// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer (with the members of GSYVideoView and
// GSYVideoControlView the project calls). No renderer: the player keeps url, headers, title,
// position, speed and state, and fires the VideoAllCallBack events a real player fires (start
// prepared, prepared, click stop/resume, auto complete, play error). Playing time runs on the main
// looper's clock at the chosen speed; every video lasts DURATION, since no media is read.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays nothing. State goes from NORMAL to PREPAREING, with onPrepared posted to the main looper,
 * then to PLAYING or ERROR; pause and the completion timer lead to PAUSE and AUTO_COMPLETE.
 * Position is mPosition plus the uptime since mStartedAt times mSpeed, so every speed change, seek
 * and pause goes through startClock and stopClock. The real player reads position and duration
 * from the decoder instead.
 */
public abstract class GSYBaseVideoPlayer extends FrameLayout implements View.OnTouchListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    public static final int DURATION = 60 * 1000;
    /** Speed while a long press on the picture holds the quick view. */
    public static final float QUICK_SPEED = 2.0f;

    protected Context mContext;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected int mPlayPosition;
    protected String mUrl;
    protected String mTitle;
    protected Map<String, String> mMapHeadData = new HashMap<>();
    protected long mSeekOnStart;
    protected float mSpeed = 1f;
    protected boolean mIfCurrentIsFullscreen;
    protected VideoAllCallBack mVideoAllCallBack;
    public boolean isCanTouchToChangeSpeed = true;

    protected ImageView mStartButton;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected TextView mTitleTextView;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mPauseBeforePrepared;
    private long mPosition;
    private long mStartedAt;
    private float mSpeedBeforeQuick = 1f;
    private boolean mQuickShown;
    private final Runnable mPreparedRunnable = this::onPrepared;
    private final Runnable mCompleteRunnable = this::onAutoCompletion;
    private final Runnable mQuickRunnable = this::showQuickView;

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        mContext = context;
        View.inflate(context, getLayoutId(), this);
        mStartButton = findViewById(R.id.gsy_start);
        mBackButton = findViewById(R.id.back);
        mFullscreenButton = findViewById(R.id.fullscreen);
        mTitleTextView = findViewById(R.id.gsy_title);
        mStartButton.setOnClickListener(v -> clickStartIcon());
        findViewById(R.id.surface_container).setOnTouchListener(this);
    }

    public abstract int getLayoutId();

    public GSYBaseVideoPlayer getCurrentPlayer() {
        return this;
    }

    public void setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData,
                      String title) {
        mUrl = url;
        mTitle = title;
        mMapHeadData = mapHeadData != null ? new HashMap<>(mapHeadData) : new HashMap<>();
        mTitleTextView.setText(title);
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public Map<String, String> getMapHeadData() {
        return mMapHeadData;
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    /** Nothing is drawn, so there is no pause cover to show. */
    public void setShowPauseCover(boolean showPauseCover) {
    }

    public void startPlayLogic() {
        GSYVideoManager.instance().setListener(this);
        stopClock();
        mPosition = 0;
        mCurrentState = CURRENT_STATE_PREPAREING;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        }
        mHandler.post(mPreparedRunnable);
    }

    /** A missing url or local file fails like an unreadable source; anything else plays. */
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        if (TextUtils.isEmpty(mUrl) || (mUrl.startsWith("/") && !new File(mUrl).exists())) {
            mCurrentState = CURRENT_STATE_ERROR;
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
            }
            return;
        }
        // mSeekOnStart is clamped to 0..DURATION, so a saved 90000 ms starts at 60000 and
        // completes on the next loop; the real player seeks within the media's own length.
        mPosition = Math.max(0, Math.min(mSeekOnStart, DURATION));
        mSeekOnStart = 0;
        startClock();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
        if (mPauseBeforePrepared) {
            mPauseBeforePrepared = false;
            onVideoPause();
        }
    }

    public void onAutoCompletion() {
        mPosition = DURATION;
        mHandler.removeCallbacks(mCompleteRunnable);
        mCurrentState = CURRENT_STATE_AUTO_COMPLETE;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
        }
    }

    /** The manager stops this player: another one plays, or all are released. */
    public void onCompletion() {
        stopClock();
        mCurrentState = CURRENT_STATE_NORMAL;
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            stopClock();
            mCurrentState = CURRENT_STATE_PAUSE;
        }
    }

    public void onVideoResume(boolean seek) {
        mPauseBeforePrepared = false;
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            startClock();
        }
    }

    public void seekTo(long position) {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            boolean playing = mCurrentState == CURRENT_STATE_PLAYING;
            stopClock();
            mPosition = Math.max(0, Math.min(position, DURATION));
            if (playing) {
                startClock();
            }
        }
    }

    public void setSpeed(float speed) {
        boolean playing = mCurrentState == CURRENT_STATE_PLAYING;
        if (playing) {
            stopClock();
        }
        mSpeed = speed;
        if (playing) {
            startClock();
        }
    }

    public float getSpeed() {
        return mSpeed;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public int getCurrentPositionWhenPlaying() {
        if (mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PAUSE) {
            return 0;
        }
        long position = mPosition;
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            // At 1.5x, 4000 ms after mStartedAt with mPosition 10000, this gives 10000 + 6000 =
            // 16000.
            position += (long) ((SystemClock.uptimeMillis() - mStartedAt) * mSpeed);
        }
        return (int) Math.min(position, DURATION);
    }

    public int getDuration() {
        // Gives DURATION while playing, paused or complete and 0 otherwise, whatever the url.
        return mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE
                || mCurrentState == CURRENT_STATE_AUTO_COMPLETE ? DURATION : 0;
    }

    /** The player's place in a list (GSY's own meaning); subclasses may read it otherwise. */
    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void release() {
        stopClock();
        mCurrentState = CURRENT_STATE_NORMAL;
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    /** The start button pauses a playing video, resumes a paused one and starts any other. */
    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            if (mVideoAllCallBack != null) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickStopFullscreen(mUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickStop(mUrl, mTitle, this);
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mVideoAllCallBack != null) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickResumeFullscreen(mUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickResume(mUrl, mTitle, this);
                }
            }
            onVideoResume(false);
        } else if (mCurrentState != CURRENT_STATE_PREPAREING) {
            startPlayLogic();
        }
    }

    /** Holding a finger on the picture plays at QUICK_SPEED while speed touch is allowed. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (isCanTouchToChangeSpeed && mCurrentState == CURRENT_STATE_PLAYING) {
                mHandler.postDelayed(mQuickRunnable, ViewConfiguration.getLongPressTimeout());
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mHandler.removeCallbacks(mQuickRunnable);
            if (mQuickShown) {
                dismissQuickView();
            }
        }
        // Every touch on the surface is consumed and only the long-press speed-up is handled, with
        // no seek, volume or brightness drag as the real player has.
        return true;
    }

    public void showQuickView() {
        mQuickShown = true;
        mSpeedBeforeQuick = mSpeed;
        setSpeed(QUICK_SPEED);
    }

    public void dismissQuickView() {
        mQuickShown = false;
        setSpeed(mSpeedBeforeQuick);
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public void setIfCurrentIsFullscreen(boolean ifCurrentIsFullscreen) {
        mIfCurrentIsFullscreen = ifCurrentIsFullscreen;
    }

    public int getShrinkImageRes() {
        return R.drawable.video_shrink;
    }

    public int getEnlargeImageRes() {
        return R.drawable.video_enlarge;
    }

    /** Copies what this stand-in keeps from one player to another. */
    public void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mUrl = from.mUrl;
        to.mTitle = from.mTitle;
        to.mMapHeadData = from.mMapHeadData;
        to.mSpeed = from.mSpeed;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
    }

    private void startClock() {
        mCurrentState = CURRENT_STATE_PLAYING;
        mStartedAt = SystemClock.uptimeMillis();
        mHandler.removeCallbacks(mCompleteRunnable);
        // The timer is scaled by speed: 20000 ms left at 2.0x fires after 10000 ms. Any earlier
        // timer is removed first, so only one is pending.
        mHandler.postDelayed(mCompleteRunnable, (long) ((DURATION - mPosition) / mSpeed));
    }

    private void stopClock() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mPosition = getCurrentPositionWhenPlaying();
        }
        mHandler.removeCallbacks(mPreparedRunnable);
        mHandler.removeCallbacks(mCompleteRunnable);
        mHandler.removeCallbacks(mQuickRunnable);
    }
}

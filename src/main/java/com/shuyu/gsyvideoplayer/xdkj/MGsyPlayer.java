/*
 * Video player view built on the library's standard player that adds line and episode selection,
 * speed presets, a pause-time view and a next-episode button. setData stores the lines and a map
 * from line name to episode list, and builds the line popup; linePosition and position index the
 * current line and episode. Every episode change goes through switchPlay, which plays .m3u8 or
 * .mp4 URLs directly and resolves others through an IUrlTransform. play then builds options with
 * per-line headers and starts playback. Controls act on getCurrentPlayer(), so they reach the
 * fullscreen instance when one is active.
 */
package com.shuyu.gsyvideoplayer.xdkj;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.xdkj.urlTransform.IUrlTransform;
import com.shuyu.gsyvideoplayer.xdkj.urlTransform.TransformCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

/**
 * 自定义封装播放器
 */
public class MGsyPlayer extends StandardGSYVideoPlayer {
    public ImageView ivCover;
    public ImageView ivCling;
    public TextView btnSpeed;
    public TextView btnLine;
    public TextView btnXuanji;
    public ImageView ivNext;
    public LinearLayout llQuickly;

    /**
     * Must be set through setOrientationUtils before playback is prepared and before the
     * fullscreen button is used, since both call it without a null check.
     */
    public OrientationUtils orientationUtils;

    public OnSwitchPlayListener onSwitchPlayListener;

    /**
     * Receives onStartPrepared, onClickResume and onClickResumeFullscreen after the base handling
     * in the callback built by play.
     */
    public MSimpleGSYSampleCallBack mCallback;


    /**
     * Placed into view_pause when playback is stopped by a click; null means stopping shows
     * nothing.
     */
    public View nativeAdView;

    //线路相关
    public ArrayList<LinesDto> lines;
    /**
     * Value of the selected line; the line popup updates it only after its episode lookup
     * succeeds.
     */
    public String lineName;
    /**
     * Episodes per line, keyed by line name, so lines.get(linePosition).name must be a key here
     * before the episode button, playNext or getCurrentTitle is used.
     */
    public HashMap<String, ArrayList<VideoVo>> groups;
    public int linePosition;
    /**
     * Episode index within the current line's list; a line switch keeps the same index.
     */
    public int position;
    /**
     * Recreated on each episode-button click; playNext updates its marker only once one exists.
     */
    public SelectionPop selectionPop;
    /**
     * Referer per line name; play adds custom headers only when the current line has a non-empty
     * entry here.
     */
    public Map<String, String> referers = new HashMap<>();
    public IUrlTransform transform;
    /**
     * Extra headers per line name, merged into the request only when that line also has a referer.
     */
    public HashMap<String, HashMap<String, String>> headers;
    /**
     * Null until setData builds it, so the line button needs setData first.
     */
    public VideoPopwindow<LinesDto> linesPopwindow;
    public VideoPopwindow<SpeedDto> speedPopwindow;


    public MGsyPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        initView();
    }

    public MGsyPlayer(Context context) {
        super(context);
        initView();
    }

    public MGsyPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Looks the layer up on getCurrentPlayer(), so the pause layer of whichever instance is
     * playing gets hidden.
     */
    private void hidePauseAd() {
        FrameLayout fl = getCurrentPlayer().findViewById(R.id.fl_pause_wrap);
        fl.setVisibility(View.GONE);
    }

    /**
     * 倍数切换
     */
    private List<SpeedDto> initSpeed() {
        // Five presets from 1.0x to 2.0x; 1.0x goes first because speedPopwindow is given index 0
        // as its selected item.
        List<SpeedDto> list = new ArrayList<>();
        SpeedDto speed1 = new SpeedDto();
        speed1.name = "1.0x";
        speed1.speed = 1.0f;
        list.add(speed1);
        SpeedDto speed2 = new SpeedDto();
        speed2.name = "1.3x";
        speed2.speed = 1.3f;

        list.add(speed2);
        SpeedDto speed3 = new SpeedDto();
        speed3.name = "1.5x";
        speed3.speed = 1.5f;
        list.add(speed3);
        SpeedDto speed4 = new SpeedDto();
        speed4.name = "1.8x";
        speed4.speed = 1.8f;
        list.add(speed4);
        SpeedDto speed5 = new SpeedDto();
        speed5.name = "2.0x";
        speed5.speed = 2.0f;
        list.add(speed5);
        return list;

    }

    /**
     * Selects the Exo2 player manager, binds the custom controls and builds the speed popup; the
     * popups shown from here cast mContext to Activity to reach the decor view.
     */
    private void initView() {
        //使用exoplayer内核
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);


        ivCover = findViewById(R.id.iv_conver);
        ivCling = findViewById(R.id.iv_cling);
        ivCling.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        btnSpeed = findViewById(R.id.btn_speed);
        btnSpeed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popups open at the right edge of the decor view.
                speedPopwindow.showAtLocation(((Activity) mContext).getWindow()
                        .getDecorView(), Gravity.RIGHT, 0, 0);
            }
        });
        btnLine = findViewById(R.id.btn_line);
        btnLine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                linesPopwindow.showAtLocation(((Activity) mContext).getWindow()
                        .getDecorView(), Gravity.RIGHT);

            }
        });


        btnXuanji = findViewById(R.id.btn_xuanji);
        btnXuanji.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh popup on each click; setData must have run, since the list is groups'
                // entry for the current line's name.
                selectionPop = new SelectionPop(mContext);
                selectionPop.setData(groups.get(lines.get(linePosition).name), new SelectionPop.OnItemClickListener() {
                    @Override
                    public void itemClick(VideoVo videoBeans, int itemPosition) {
                        // The index is stored before switchPlay so playNext continues from the
                        // chosen episode, which starts from 0.
                        position = itemPosition;
                        switchPlay(videoBeans.title, videoBeans.playUrl, 0);
                        selectionPop.dismiss();
                    }
                });
                // Marks and scrolls to the current episode, which may have changed through
                // playNext or a line switch.
                selectionPop.changePosition(position);
                selectionPop.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.RIGHT);
            }
        });


        speedPopwindow = new VideoPopwindow<>(getContext());
        speedPopwindow.setData(initSpeed(), 0, new VideoPopwindow.OnItemClickListener() {
            @Override
            public void itemClick(IVideoData data, int position) {
                // getValue must be a numeric string, since it is parsed as the speed.
                setSpeed(Float.parseFloat(data.getValue()));
                // Normal speed restores the default label and re-enables touch speed change; any
                // other speed, e.g. 1.5, shows its title "1.5x" and disables it.
                if (Float.parseFloat(data.getValue()) == 1) {
                    isCanTouchToChangeSpeed = true;
                    btnSpeed.setText(mContext.getString(R.string.speed));
                } else {

                    isCanTouchToChangeSpeed = false;
                    btnSpeed.setText(data.getTitle());
                }

            }
        });


        ivNext = findViewById(R.id.btn_next);
        ivNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playNext();
            }
        });

        //外部辅助的旋转，帮助全屏
        getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换横竖屏
                boolean isFull = isIfCurrentIsFullscreen();
                // isFull is read before resolveByClick and the flag is then flipped, so !isFull is
                // the state being entered.
                orientationUtils.resolveByClick();
                setIfCurrentIsFullscreen(!isFull);
                // Entering fullscreen shows the shrink icon and reports 1 to the listener; leaving
                // shows the enlarge icon and reports 3.
                if (!isFull) {

                    getCurrentPlayer().getFullscreenButton().setImageResource(getShrinkImageRes());
                    if (onSwitchPlayListener != null) {
                        onSwitchPlayListener.onFull(1);
                    }

                } else {

                    getCurrentPlayer().getFullscreenButton()
                            .setImageResource(getEnlargeImageRes());
                    if (onSwitchPlayListener != null) {
                        onSwitchPlayListener.onFull(3);
                    }


                }

            }
        });
    }

    /**
     * Only stored; showPauseAd inserts it on the next click that stops playback.
     */
    public void setPauseView(View view) {
        nativeAdView = view;
    }


    /**
     * Hides the episode, line and next controls, which all depend on data from setData.
     */
    public void playLocal() {
        btnXuanji.setVisibility(View.GONE);
        btnLine.setVisibility(View.GONE);
        ivNext.setVisibility(View.GONE);
    }

    /**
     * Acts on getCurrentPlayer(), so it reaches the fullscreen player when one is active, as do
     * pause and resume.
     */
    public void seekto(long position) {
        getCurrentPlayer().seekTo(position);
    }

    public void pause() {
        getCurrentPlayer().onVideoPause();
    }

    public void resume() {
        getCurrentPlayer().onVideoResume(false);
    }

    public boolean isPause() {
        // Reads this instance's state, not that of getCurrentPlayer().
        return getCurrentState() == CURRENT_STATE_PAUSE;
    }

    public void setOrientationUtils(OrientationUtils orientationUtils) {
        this.orientationUtils = orientationUtils;

    }

    public void setOnSwitchPlayListener(MGsyPlayer.OnSwitchPlayListener onSwitchPlayListener) {
        this.onSwitchPlayListener = onSwitchPlayListener;
    }

    public void setCallback(MSimpleGSYSampleCallBack callback) {
        mCallback = callback;


    }

    /**
     * linePosition must index lines because lineName comes from lines.get(linePosition). Each line
     * name should be a key in groups.
     */
    public void setData(ArrayList<LinesDto> lines, int linePosition, HashMap<String, ArrayList<VideoVo>> groups,
                        int position) {
        this.linePosition = linePosition;
        this.position = position;
        this.lines = lines;
        // For LinesDto the value is its name, the same key used in groups.
        this.lineName = lines.get(linePosition).getValue();
        this.groups = groups;


        // Rebuilt on each setData call with linePosition preselected.
        linesPopwindow = new VideoPopwindow<>(mContext);
        linesPopwindow.setData(lines, linePosition, new VideoPopwindow.OnItemClickListener() {
            @Override
            public void itemClick(IVideoData data, int pos) {
                try {

                    // The lookup comes first. A missing group or episode index is caught, and
                    // lineName, the listener and linePosition then keep to the old line.
                    VideoVo video = groups.get(data.getValue()).get(MGsyPlayer.this.position);
                    lineName = data.getValue();
                    if (onSwitchPlayListener != null) {
                        onSwitchPlayListener.onSwitchLine(lineName);
                    }
                    MGsyPlayer.this.linePosition = pos;
                    // getPlayPosition() carries the progress over, e.g. at 120000 in episode index
                    // 3, the new line's index 3 starts at 120000.
                    switchPlay(video.title, video.playUrl, getPlayPosition());

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.gsy_my_standard_layout;
    }

    /**
     * 获取视频总时长
     */
    public int getTotalPlayPosition() {
        return getCurrentPlayer().getDuration();
    }

    /**
     * 得到当前播放进度
     */
    @Override
    public int getPlayPosition() {
        // Overridden to read getCurrentPlayer(), so the fullscreen instance's progress is returned
        // when it is active.
        return getCurrentPlayer().getCurrentPositionWhenPlaying();
    }

    /**
     * 获得orientationUtils实例
     */
    public OrientationUtils getOrientationUtils() {
        return orientationUtils;
    }

    /**
     * Episode index, not a time; getPlayPosition gives the progress.
     */
    public int getCurrentPosition() {
        return position;

    }

    public int getCurrentLine() {
        return linePosition;

    }

    public String getCurrentTitle() {

        // Throws if the line name is missing from groups or position is past the end of that
        // line's list.
        VideoVo videoBeans = groups.get(lines.get(linePosition).getValue()).get(position);
        return videoBeans.title;
    }

    @Override
    public void release() {
        // Base release runs first; then the pause view is detached from view_pause and its
        // reference dropped.
        super.release();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        FrameLayout viewPause = getCurrentPlayer().findViewById(R.id.view_pause);
        viewPause.removeAllViews();
        nativeAdView = null;
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        // After this, a switchPlay with a URL not ending in m3u8 or mp4 plays nothing until a new
        // transform is set.
        transform = null;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return super.onTouch(v, event);
    }

    @Override
    public void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        // Base params are copied first, then the pause view, so the receiving player can show it
        // on stop.
        super.cloneParams(from, to);
        //记录所有参数
        MGsyPlayer fromPlayer = (MGsyPlayer) from;
        MGsyPlayer toPlayer = (MGsyPlayer) to;

        toPlayer.nativeAdView = fromPlayer.nativeAdView;


    }

    @Override
    public void showQuickView() {
        super.showQuickView();
        // The custom ll_quick layer follows the base quick view on the current player;
        // dismissQuickView hides it the same way.
        getCurrentPlayer().findViewById(R.id.ll_quick).setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissQuickView() {
        super.dismissQuickView();
        getCurrentPlayer().findViewById(R.id.ll_quick).setVisibility(View.GONE);
    }


    /**
     * 下一集
     */
    private void playNext() {
        // Advanced after the lookup. An index past the end of the list throws into the catch,
        // which shows the last-episode toast and keeps the current episode.
        try {
            VideoVo videoBeans = groups.get(lines.get(linePosition).getValue()).get(position + 1);
            position++;
            if (selectionPop != null) {
                // Keeps the episode popup's marker in step when that popup has been opened before.
                selectionPop.changePosition(position);
            }
            // The next episode starts from 0.
            switchPlay(videoBeans.title, videoBeans.playUrl, 0);

        } catch (Exception e) {

            Toast.makeText(mContext, "本线路已是最后一集，切换线路看看吧！", Toast.LENGTH_SHORT).show();

        }
    }


    public void setReferers(Map<String, String> map) {
        referers = map;
    }

    public void setUrlTransform(IUrlTransform transform) {
        this.transform = transform;

    }

    public void setHeaders(HashMap<String, HashMap<String, String>> maps) {
        headers = maps;
    }

    private void showPauseAd() {
        // Does nothing when no pause view has been set.
        if (nativeAdView != null) {

            FrameLayout wrap = getCurrentPlayer().findViewById(R.id.view_pause);
            // Cleared first so the same view can be added again after an earlier stop without
            // already having this parent.
            wrap.removeAllViews();
            wrap.addView(nativeAdView);

            FrameLayout viewPause = getCurrentPlayer().findViewById(R.id.fl_pause_wrap);
            viewPause.setVisibility(View.VISIBLE);
            // The close button only hides the wrapper; the view stays in view_pause until the next
            // stop or release.
            getCurrentPlayer().findViewById(R.id.ad_close).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    viewPause.setVisibility(View.GONE);

                }
            });
        }
    }


    private void play(String title, String url, long position) {
        if (btnSpeed != null) {
            // Resets the label to the default speed text for each new video.
            btnSpeed.setText(mContext.getString(R.string.speed));
        }

        //设置播放URL
        GSYVideoOptionBuilder builder = new GSYVideoOptionBuilder()
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setSeekOnStart(position)
                .setShowDragProgressTextOnSeekBar(true)
                .setNeedLockFull(true)
                .setUrl(url)
                .setCacheWithPlay(false)
                .setVideoTitle(title)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onStartPrepared(String url, Object... objects) {
                        super.onStartPrepared(url, objects);

                        if (mCallback != null) {
                            mCallback.onStartPrepared(url, objects);
                        }
                    }

                    // orientationUtils must already be set here, as it is used without a null
                    // check.
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);

                    }

                    // Resuming hides the pause layer before forwarding to mCallback, in both
                    // normal and fullscreen mode.
                    @Override
                    public void onClickResumeFullscreen(String url, Object... objects) {
                        super.onClickResumeFullscreen(url, objects);
                        hidePauseAd();
                        if (mCallback != null) {
                            mCallback.onClickResumeFullscreen(url, objects);
                        }
                    }

                    @Override
                    public void onClickResume(String url, Object... objects) {
                        super.onClickResume(url, objects);
                        hidePauseAd();
                        if (mCallback != null) {
                            mCallback.onClickResume(url, objects);
                        }


                    }

                    // A stop by click shows the pause view if one is set, in both normal and
                    // fullscreen mode.
                    @Override
                    public void onClickStop(String url, Object... objects) {
                        super.onClickStop(url, objects);

                        showPauseAd();

                    }

                    @Override
                    public void onClickStopFullscreen(String url, Object... objects) {
                        super.onClickStopFullscreen(url, objects);

                        showPauseAd();
                    }

                    // On natural completion the next episode plays, or on the last one the toast
                    // appears.
                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        playNext();
                    }
                });


        //对于某些视频网站的防盗链机制，对播放器设置https referer的header信息便可访问.
        if (referers != null && lines != null) {
            // e.g. if referers maps the current line's name to a value, the request gets "referer"
            // plus that line's entry in headers; a line with no or an empty referer gets no custom
            // headers at all.
            String referer = referers.get(lines.get(linePosition).name);
            if (referer != null && !TextUtils.isEmpty(referer)) {


                Map<String, String> header = new HashMap<>();
                header.put("referer", referer);
                if (headers != null) {
                    Map<String, String> headerMap = headers.get(lines.get(linePosition).name);
                    if (headerMap != null) {
                        // putAll runs after put, so a "referer" key in headerMap replaces the
                        // referer value.
                        header.putAll(headerMap);
                    }
                }
                builder.setMapHeadData(header);
                builder.setCacheWithPlay(false);

            }
        }


        // Applies the options to this player before the back button is rebound and playback
        // starts.
        builder.build(this);

        //返回键
        getBackButton().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back reaches the host Activity only when the context is one; otherwise the click
                // does nothing.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).onBackPressed();
                }

            }
        });


        // Starts preparation with the URL and seek position just built.
        startPlayLogic();
    }

    /**
     * 切换视频url
     */
    public void switchPlay(String title, String url, long position) {
        // Case-sensitive suffix check: "v.mp4" and "v.m3u8" play directly, while "v.MP4" or
        // "v.mp4?x=1" go to the transform.
        if (url.endsWith("m3u8") || url.endsWith("mp4")) {
            play(title, url, position);
            if (onSwitchPlayListener != null) {
                onSwitchPlayListener.onSwitch();
            }

        } else {
            // Without a transform, such a URL is not played and onSwitch is not called.
            if (transform != null) {
                transform.transform(url, new TransformCallback() {
                    @Override
                    public void onTransform(String src) {

                        // Runs in the transform's callback with the resolved source, keeping the
                        // title and seek position.
                        play(title, src, position);
                        if (onSwitchPlayListener != null) {
                            onSwitchPlayListener.onSwitch();
                        }
                    }
                });
            }

        }

    }

    /**
     * onFull gets 1 on entering fullscreen and 3 on leaving; onSwitch follows each started play;
     * onSwitchLine gets the new line's value before that switch starts.
     */
    public interface OnSwitchPlayListener {
        void onFull(int orientationType);

        void onSwitch();

        void onSwitchLine(String lineName);
    }
}

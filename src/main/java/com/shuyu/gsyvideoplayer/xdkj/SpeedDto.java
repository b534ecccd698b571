package com.shuyu.gsyvideoplayer.xdkj;

/**
 * 倍速: the label and the speed it sets; the value is the speed as text, e.g. "1.5".
 */
public class SpeedDto implements IVideoData {
    public String name = "";
    public float speed = 1.0f;

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getValue() {
        return String.valueOf(speed);
    }
}

/*
 * Line entry whose title and value both return name, so lookups key on it.
 */
package com.shuyu.gsyvideoplayer.xdkj;

/**
 * 线路
 */
public class LinesDto  implements IVideoData {
    public String name = "";
    public String name2 = "";

    public String getTitle(){
        return name;
    }
    @Override
    public String getValue() {
        return name;
    }
}

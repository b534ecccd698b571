package com.shuyu.gsyvideoplayer.xdkj;

import java.io.Serializable;

/**
 * Item shown in a VideoPopwindow: the title is the label, and the value is what click handlers
 * read.
 */
public  interface  IVideoData extends Serializable {
    String getTitle();

    String getValue();
}

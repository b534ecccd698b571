package com.shuyu.gsyvideoplayer.xdkj.urlTransform;

/**
 * Turns a play url that is not a media file (a page) into a playable one and hands it back.
 */
public interface IUrlTransform {
    void transform(String url, TransformCallback callback);
}

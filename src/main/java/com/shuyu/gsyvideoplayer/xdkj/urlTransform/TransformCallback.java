/*
 * Receives the playable address produced by an IUrlTransform's transform call.
 */
package com.shuyu.gsyvideoplayer.xdkj.urlTransform;

public interface TransformCallback {
    void onTransform(String src);
}

// Stand-in for GSYVideoPlayer's PlayerFactory: takes the kernel class; the stand-in player renders
// with none, so it is not kept.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {

    public static void setPlayManager(Class<?> playManager) {
    }
}

/*
 * Converts dp to pixels for the player code by handing off to DensityUtils.dp2px.
 */
package com.shuyu.gsyvideoplayer.xdkj;

import android.content.Context;

import core.common.base.utils.DensityUtils;

public class ScreenUtil {
    public static int dip2px(Context context, float dpValue) {
        return DensityUtils.dp2px(context, dpValue);
    }
}

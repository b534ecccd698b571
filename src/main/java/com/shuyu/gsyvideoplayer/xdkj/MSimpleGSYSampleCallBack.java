/*
 * Subclass of GSYSampleCallBack to which MGsyPlayer forwards prepare and resume events.
 */
package com.shuyu.gsyvideoplayer.xdkj;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class MSimpleGSYSampleCallBack extends GSYSampleCallBack {
}

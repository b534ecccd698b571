/*
 * Holds a VideoVo together with the ImageView and TextView that show its cover icon and title.
 * setVideo is abstract, so callers that hold this type can bind a video without knowing the layout
 * class.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.shuyu.gsyvideoplayer.xdkj.VideoVo;

public abstract class VideoBaseBinding extends ViewDataBinding {
    public VideoVo video;
    public final android.widget.ImageView coverView;
    public final android.widget.TextView titleView;

    public VideoBaseBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView coverView, android.widget.TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.coverView = coverView;
        this.titleView = titleView;
    }

    public abstract void setVideo(VideoVo video);
}

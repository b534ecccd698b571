/*
 * Has the same shape as VideoBaseBinding: a VideoVo field, a cover ImageView, a title TextView and
 * an abstract setVideo. The views are set up through ViewDataBinding's constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.shuyu.gsyvideoplayer.xdkj.VideoVo;

public abstract class VideoCardBinding extends ViewDataBinding {
    public VideoVo video;
    public final android.widget.ImageView coverView;
    public final android.widget.TextView titleView;

    public VideoCardBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView coverView, android.widget.TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.coverView = coverView;
        this.titleView = titleView;
    }

    public abstract void setVideo(VideoVo video);
}

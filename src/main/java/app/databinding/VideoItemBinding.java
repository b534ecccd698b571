/*
 * Binds a VideoVo to a row made of a ConstraintLayout root, an icon ImageView and a title
 * TextView, and chooses the icon and the enabled state from the video's download status. setVideo,
 * or setVariable with id 8, sets flag 0x1; invalidateAll sets 0x2; executeBindings consumes both
 * under the lock. During the pass it sets extra local bits: 0x20 or 0x10 when notDownload is true
 * or false, then 0x8 or 0x4 from isDownloaded. The 0x10 bit decides whether isDownloaded is read
 * at all.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.shuyu.gsyvideoplayer.xdkj.VideoVo;

import quavabex.movies.hanju.R;

public class VideoItemBinding extends VideoBaseBinding {
    public static final SparseIntArray sViewsWithIds = null;
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public long dirtyFlags = -1L;

    public VideoItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Uses three tagged slots: 0 is the root, 1 the title and 2 the cover image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public VideoItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]);
        this.coverView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (8 == variableId) {
            setVideo((VideoVo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVideo(VideoVo Video) {
        this.video = Video;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean videoIsDownloaded = false;
        java.lang.String videoTitle = null;
        boolean videoNotDownload = false;
        VideoVo video = this.video;

        // Worked case: a video with notDownload true sets 0x20, skips the isDownloaded block and
        // ends with the ic_insert drawable and an enabled row. With notDownload false, 0x10 is set
        // and the pass moves on to check isDownloaded.
        if ((dirtyFlags & 0x3L) != 0) {
                if (video != null) {
                    videoNotDownload = video.notDownload();
                    videoTitle = video.getTitle();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(videoNotDownload) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        Drawable drawableCoverViewContextGetContextDField = null;
        // 0x10 is only set inside the block above, so isDownloaded is read only when notDownload
        // is false. A null video also lands here, with isDownloaded left false.
        if ((dirtyFlags & 0x10L) != 0) {
                if (video != null) {
                    videoIsDownloaded = video.isDownloaded();
                }
            if((dirtyFlags & 0x10L) != 0) {
                if(videoIsDownloaded) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // downloaded / not yet downloaded icon
                drawableCoverViewContextGetContextDField = androidx.appcompat.content.res.AppCompatResources.getDrawable(coverView.getContext(), videoIsDownloaded ? R.drawable.ic_file_download : R.drawable.ic_file_download_none);
        }
        Drawable downloadDrawable = null;
        // Icon choice: notDownload true gives ic_insert; otherwise isDownloaded true gives
        // ic_file_download and false gives ic_file_download_none. A null video therefore ends with
        // ic_file_download_none.
        if ((dirtyFlags & 0x3L) != 0) {
                downloadDrawable = ((videoNotDownload) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(coverView.getContext(), R.drawable.ic_insert)) : drawableCoverViewContextGetContextDField);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.coverView, downloadDrawable);
            // The root and the title are enabled only while notDownload is true. Any video with
            // notDownload false, and a null video, leave the row disabled.
            this.rootLayout.setEnabled(videoNotDownload);
            this.titleView.setEnabled(videoNotDownload);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, videoTitle);
        }
    }
}

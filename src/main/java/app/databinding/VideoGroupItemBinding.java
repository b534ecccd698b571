/*
 * Binds a VideoVo to a group item and shows only its title in the inherited title view. setVideo
 * or invalidateAll sets dirty bits under the object lock and requests a rebind. executeBindings
 * takes and clears the bits and writes the title when either bit is set. The image view is found
 * by id and passed to the parent along with the title view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.shuyu.gsyvideoplayer.xdkj.VideoVo;

public class VideoGroupItemBinding extends VideoCardBinding{
  public static final ViewDataBinding.IncludedLayouts includes;

  public static final SparseIntArray viewsWithIds;

  public final ConstraintLayout container;

  public long mDirtyFlags;

  static {
    includes = null;
    viewsWithIds = new SparseIntArray();
    // Maps one view id to slot 2, which the constructor passes on as the image view.
    viewsWithIds.put(2131296538, 2);
  }

  public VideoGroupItemBinding(DataBindingComponent root, View view
      ) {
    // Three slots: 0 container, 1 title view, and 2 the image view from the id table.
    this(root, view, ViewDataBinding.mapBindings(root, view, 3, includes, viewsWithIds));
  }

  public VideoGroupItemBinding(DataBindingComponent root, View view, Object[] bindings) {
    super(root, view, 0
        , (ImageView) bindings[2]
        , (TextView) bindings[1]
        );
    this.mDirtyFlags = -1L;
    this.container = (ConstraintLayout) bindings[0];
    this.container.setTag(null);
    this.titleView.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only variable id 8 sets the video; other ids return false.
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
    // Stores into the inherited video field, which executeBindings reads.
    this.video = Video;
    synchronized(this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  public void invalidateAll() {
    synchronized(this) {
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String javaLangStringTitle = null;
    VideoVo Video = video;

    if ((dirtyFlags & 0x3L) != 0) {



        // With no video the title stays null.
        if (Video != null) {
          // read video.title
          javaLangStringTitle = Video.getTitle();
        }
    }
    // Both dirty bits use one mask, so a new video and a full invalidation both rewrite the title.
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.titleView, javaLangStringTitle);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
}

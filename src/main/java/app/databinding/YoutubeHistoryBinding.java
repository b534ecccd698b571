/*
 * Binds a YoutubeDto to a history row. The poster goes into the thumbnail, the duration and
 * current time into the progress bar, and the title into its label. setYoutube and invalidateAll
 * set dirty bits under the object lock and request a rebind. executeBindings takes the bits and
 * updates all four views when either is set. The icon, container and time label are found by id
 * and are not written here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalterel.widget.roundImg.RoundedImageView;

import quavabex.movies.hanju.dto.YoutubeDto;

import app.movies.image.ImageLoader;

public class YoutubeHistoryBinding extends YoutubeHistoryBaseBinding {
  public static final ViewDataBinding.IncludedLayouts includes;

  public static final SparseIntArray viewsWithIds;

  public final FrameLayout rootFrame;

  /**
   * Bit 1 marks a new video and bit 2 a full invalidation; invalidateAll overwrites the
   * constructor's -1 with 2.
   */
  public long mDirtyFlags;

  static {
    includes = null;
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(2131296549, 4);
    viewsWithIds.put(2131296420, 5);
    viewsWithIds.put(2131296872, 6);
  }

  public YoutubeHistoryBinding(DataBindingComponent root, View view
      ) {
    // Seven slots: 0 root frame, 1 thumbnail, 2 progress, 3 title, and 4 to 6 from the id table.
    this(root, view, ViewDataBinding.mapBindings(root, view, 7, includes, viewsWithIds));
  }

  public YoutubeHistoryBinding(DataBindingComponent root, View view, Object[] bindings) {
    super(root, view, 0
        , (ConstraintLayout) bindings[5]
        , (RoundedImageView) bindings[1]
        , (ImageView) bindings[4]
        , (ProgressBar) bindings[2]
        , (TextView) bindings[6]
        , (TextView) bindings[3]
        );
    this.mDirtyFlags = -1L;
    this.thumbnail.setTag(null);
    this.rootFrame = (FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
    this.progress.setTag(null);
    this.titleText.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only variable id 9 sets the video; other ids return false.
    if (9 == variableId) {
      setYoutube((YoutubeDto) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setYoutube(YoutubeDto Youtube) {
    this.mYoutube = Youtube;
    synchronized(this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(9);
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
    int javaLangIntDurationMillis = 0;
    int javaLangIntCurrentTimeMillis = 0;
    java.lang.String javaLangStringPicUrl = null;
    java.lang.String javaLangStringTitle = null;
    YoutubeDto Youtube = mYoutube;

    if ((dirtyFlags & 0x3L) != 0) {



        // Reads the fields directly rather than through getters; with no video both times stay 0
        // and both strings stay null.
        if (Youtube != null) {
          // read youtube.durationMillis
          javaLangIntDurationMillis = Youtube.durationMillis;
          // read youtube.currentTimeMillis
          javaLangIntCurrentTimeMillis = Youtube.currentTimeMillis;
          // read youtube.picUrl
          javaLangStringPicUrl = Youtube.picUrl;
          // read youtube.title
          javaLangStringTitle = Youtube.title;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      ImageLoader.loadImageWithPlaceholder(this.thumbnail, javaLangStringPicUrl);
      // Max is set first so setProgress clamps against the new duration; for example, a current
      // time of 90000 with a duration of 60000 shows a full bar.
      this.progress.setMax(javaLangIntDurationMillis);
      this.progress.setProgress(javaLangIntCurrentTimeMillis);
      TextViewBindingAdapter.setText(this.titleText, javaLangStringTitle);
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

/*
 * Binds a MovieDto to a thumbnail card that shows the poster, the title and playback progress.
 * setMovie or invalidateAll records dirty bits under the object lock and requests a rebind.
 * executeBindings takes and clears the bits, reads the movie once, and pushes the poster URL,
 * title, total and position into the views. Every view here carries a binding slot, so no id table
 * is needed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalterel.widget.roundImg.RoundedImageView;

import quavabex.movies.hanju.dto.MovieDto;

import app.movies.image.ImageLoader;

public class MovieThumbProgressBinding extends MovieThumbBinding {
  public static final ViewDataBinding.IncludedLayouts includes;

  public static final SparseIntArray viewsWithIds;

  public final ConstraintLayout container;

  public final TextView titleText;

  /**
   * Bit 1 is set by setMovie and bit 2 by invalidateAll; zero means the views are current.
   */
  public long mDirtyFlags;

  static {
    includes = null;
    viewsWithIds = null;
  }

  public MovieThumbProgressBinding(DataBindingComponent root, View view
      ) {
    // Four slots: 0 container, 1 thumbnail, 2 progress, 3 title.
    this(root, view, ViewDataBinding.mapBindings(root, view, 4, includes, viewsWithIds));
  }

  public MovieThumbProgressBinding(DataBindingComponent root, View view, Object[] bindings) {
    super(root, view, 0
        , (RoundedImageView) bindings[1]
        , (ProgressBar) bindings[2]
        );
    this.mDirtyFlags = -1L;
    this.thumbnail.setTag(null);
    this.container = (ConstraintLayout) bindings[0];
    this.container.setTag(null);
    this.titleText = (TextView) bindings[3];
    this.titleText.setTag(null);
    this.progress.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only variable id 5 is accepted; other ids leave the binding unchanged and return false.
    if (5 == variableId) {
      setMovie((MovieDto) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMovie(MovieDto Movie) {
    this.mMovie = Movie;
    synchronized(this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(5);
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
    // The bits are read and zeroed together under the lock, so a setMovie arriving during binding
    // sets a fresh bit and triggers another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int javaLangIntTotal = 0;
    int javaLangIntCurrent = 0;
    java.lang.String javaLangStringVodPic = null;
    java.lang.String javaLangStringTitle = null;
    MovieDto Movie = mMovie;

    if ((dirtyFlags & 0x3L) != 0) {



        // Without a movie the progress bar gets max 0 and progress 0, and the title and image URL
        // are null.
        if (Movie != null) {
          // read movie.totalPlayPosition
          javaLangIntTotal = Movie.getTotalPlayPosition();
          // read movie.title
          javaLangStringTitle = Movie.getTitle();
          // read movie.vod_pic
          javaLangStringVodPic = Movie.getVod_pic();
          // read movie.playPosition
          javaLangIntCurrent = Movie.getPlayPosition();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      ImageLoader.loadImageWithPlaceholder(this.thumbnail, javaLangStringVodPic);
      TextViewBindingAdapter.setText(this.titleText, javaLangStringTitle);
      // Max comes first so setProgress clamps against the new total. For example, with an old max
      // of 100, a new total of 300 and a position of 250, setting progress first would clamp it to
      // 100.
      this.progress.setMax(javaLangIntTotal);
      this.progress.setProgress(javaLangIntCurrent);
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

/*
 * Binds a MovieDto to a layout that shows its poster and name. setMovie and invalidateAll set
 * dirty bits under the object lock and request a rebind. executeBindings later takes and clears
 * the bits and, when either is set, loads the poster through ImageLoader and writes the name into
 * the label.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalterel.widget.roundImg.RoundedImageView;

import quavabex.movies.hanju.dto.MovieDto;

import app.movies.image.ImageLoader;

public class MovieTitleBinding extends MovieImageBinding {
  public static final ViewDataBinding.IncludedLayouts includes;

  public static final SparseIntArray viewsWithIds;

  public final LinearLayout container;

  public final TextView titleText;

  /**
   * Bit 1 is a new movie and bit 2 a full invalidation; hasPendingBindings reports true while any
   * bit is set.
   */
  public long mDirtyFlags;

  static {
    includes = null;
    viewsWithIds = null;
  }

  public MovieTitleBinding(DataBindingComponent root, View view
      ) {
    // Three slots and no id table: 0 container, 1 thumbnail, 2 title.
    this(root, view, ViewDataBinding.mapBindings(root, view, 3, includes, viewsWithIds));
  }

  public MovieTitleBinding(DataBindingComponent root, View view, Object[] bindings) {
    super(root, view, 0
        , (RoundedImageView) bindings[1]
        );
    this.mDirtyFlags = -1L;
    this.thumbnail.setTag(null);
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.titleText = (TextView) bindings[2];
    this.titleText.setTag(null);
    setRootTag(view);
    // Marks the whole layout dirty so the views are filled on the first rebind even if no movie is
    // ever set.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // This layout takes the movie under variable id 4, not 5 as the other movie bindings do; other
    // ids return false.
    if (4 == variableId) {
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
    notifyPropertyChanged(4);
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
    java.lang.String javaLangStringVodName = null;
    java.lang.String javaLangStringVodPic = null;
    MovieDto Movie = mMovie;

    if ((dirtyFlags & 0x3L) != 0) {



        // Reads the name and poster URL once; with no movie both stay null.
        if (Movie != null) {
          // read movie.vod_name
          javaLangStringVodName = Movie.getVod_name();
          // read movie.vod_pic
          javaLangStringVodPic = Movie.getVod_pic();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      ImageLoader.loadImageWithPlaceholder(this.thumbnail, javaLangStringVodPic);
      TextViewBindingAdapter.setText(this.titleText, javaLangStringVodName);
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

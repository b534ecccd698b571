/*
 * Binds a MovieDto to a history row. It loads the poster into the thumbnail, sets the progress bar
 * from the play position and total, and shows the title followed by the current episode title in
 * brackets. setMovie and invalidateAll set dirty bits under the object lock and request a rebind.
 * executeBindings takes and clears those bits, then updates all four views when either bit is set.
 * The views that carry no expression are looked up by id.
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

import quavabex.movies.hanju.dto.MovieDto;

import app.movies.image.ImageLoader;

public class MovieHistoryBinding extends MovieHistoryBaseBinding {
  public static final ViewDataBinding.IncludedLayouts includes;

  public static final SparseIntArray viewsWithIds;

  /**
   * Root frame of the layout, held in slot 0; the constructor clears its binding tag.
   */
  public final FrameLayout rootFrame;

  /**
   * Bit 1 marks a new movie and bit 2 a full invalidation; the -1 set at construction is replaced
   * by 2 in invalidateAll.
   */
  public long mDirtyFlags;

  static {
    includes = null;
    viewsWithIds = new SparseIntArray();
    // Same ids and slots as the youtube history layout: 4 icon, 5 container, 6 time text.
    viewsWithIds.put(2131296549, 4);
    viewsWithIds.put(2131296420, 5);
    viewsWithIds.put(2131296872, 6);
  }

  public MovieHistoryBinding(DataBindingComponent root, View view
      ) {
    // Seven slots: 0 root frame, 1 thumbnail, 2 progress, 3 title, and 4 to 6 from the id table.
    this(root, view, ViewDataBinding.mapBindings(root, view, 7, includes, viewsWithIds));
  }

  public MovieHistoryBinding(DataBindingComponent root, View view, Object[] bindings) {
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
    // Marks everything dirty so the first rebind fills the views even before a movie is set.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only variable id 5 sets the movie; any other id returns false.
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
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int javaLangIntTotal = 0;
    int javaLangIntCurrent = 0;
    java.lang.String javaLangStringVodPic = null;
    java.lang.String javaLangStringTitleVodItemName = null;
    java.lang.String javaLangStringVodItemName = null;
    java.lang.String javaLangStringTitle = null;
    MovieDto Movie = mMovie;

    // The label text is built as title + "(" + episode + ")". For example, title "Ocean" and
    // episode "Ep 3" give "Ocean(Ep 3)". Java concatenation renders null as "null", so with no
    // movie the label shows "null(null)".
    if ((dirtyFlags & 0x3L) != 0) {



        // Without a movie both numbers stay 0 and all strings stay null.
        if (Movie != null) {
          // read movie.totalPlayPosition
          javaLangIntTotal = Movie.getTotalPlayPosition();
          // read movie.playPosition
          javaLangIntCurrent = Movie.getPlayPosition();
          // read movie.curentTitle
          javaLangStringVodItemName = Movie.getCurentTitle();
          // read movie.title
          javaLangStringTitle = Movie.getTitle();
          // read movie.vod_pic
          javaLangStringVodPic = Movie.getVod_pic();
        }


        // read (movie.title) + ("(")
        javaLangStringTitleVodItemName = (javaLangStringTitle) + ("(");


        // read ((movie.title) + ("(")) + (movie.curentTitle)
        javaLangStringTitleVodItemName = (javaLangStringTitleVodItemName) + (javaLangStringVodItemName);


        // read (((movie.title) + ("(")) + (movie.curentTitle)) + (")")
        javaLangStringTitleVodItemName = (javaLangStringTitleVodItemName) + (")");
    }
    // Both dirty bits share one mask, so a new movie and a full invalidation do the same work.
    if ((dirtyFlags & 0x3L) != 0) {

      ImageLoader.loadImageWithPlaceholder(this.thumbnail, javaLangStringVodPic);
      // Max is set before progress so setProgress clamps against the new total rather than the old
      // one.
      this.progress.setMax(javaLangIntTotal);
      this.progress.setProgress(javaLangIntCurrent);
      TextViewBindingAdapter.setText(this.titleText, javaLangStringTitleVodItemName);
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

/*
 * Binds a rounded poster and a title to a MovieDto using property id 4, where the other movie
 * bindings use 5. setMovie stores the movie, sets dirty bit 0x1, notifies id 4 and requests a
 * rebind; invalidateAll sets 0x2. executeBindings takes and clears the flags. When either bit is
 * set, it passes vod_name to the title and vod_pic to ImageLoader.loadImageWithPlaceholder.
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

public class RoundedMovieBinding extends BaseMovieBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With both tables null, the three slots come from layout tags: root 0, poster 1, title 2.
     */
    public static final SparseIntArray sViewsWithIds = null;

    public long mDirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final TextView titleText;

    public RoundedMovieBinding(DataBindingComponent bindingComponent
        , View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public RoundedMovieBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RoundedImageView) bindings[1]);
        this.poster.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 4 is accepted; passing 5 here returns false and leaves the movie unchanged.
        if (4 == variableId) {
            setMovie((MovieDto) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMovie(MovieDto movieDto) {
        this.mMovie = movieDto;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under one lock means a concurrent setMovie is picked
            // up by a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        java.lang.String movieVod_name = null;
        java.lang.String movieVod_pic = null;
        MovieDto movie = mMovie;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null movie the strings stay null and are still passed on, clearing the title
            // and giving the loader a null URL.
            if (movie != null) {
                // read movie.vod_name
                movieVod_name = movie.getVod_name();
                // read movie.vod_pic
                movieVod_pic = movie.getVod_pic();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ImageLoader.loadImageWithPlaceholder(this.poster, movieVod_pic);
            TextViewBindingAdapter.setText(this.titleText, movieVod_name);
        }
    }
}

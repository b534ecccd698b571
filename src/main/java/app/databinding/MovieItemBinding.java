/*
 * Binds a MovieDto to a row made of a LinearLayout root, a rounded poster image and a title
 * TextView. setMovie, called directly or through setVariable with id 1, stores the movie, sets
 * flag 0x1, notifies property 1 and requests a rebind; invalidateAll sets 0x2 instead.
 * executeBindings swaps the flags out under the lock. If either bit is set, it loads the poster
 * URL through ImageLoader.loadImageWithPlaceholder and sets the title.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.movies.image.ImageLoader;

import quavabex.movies.hanju.dto.MovieDto;

public class MovieItemBinding extends MovieBaseBinding {
    public static final SparseIntArray sViewsWithIds = null;
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView titleView;
    public long dirtyFlags = -1L;

    public MovieItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots are found by tag: 0 is the root, 1 the poster and 2 the title. The id table
        // is null because no view is found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public MovieItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zalterel.widget.roundImg.RoundedImageView) bindings[1]);
        // The poster is a base-class field already set by super, so its tag can be cleared first.
        // The root and title are final fields of this class, so they are cast and assigned before
        // their tags are cleared.
        this.posterView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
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
        if (1 == variableId) {
            setMovie((MovieDto) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMovie(MovieDto Movie) {
        this.movie = Movie;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing the flags under the lock means a setMovie that lands during this
        // pass sets 0x1 again and gets its own pass, instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String movieVodName = null;
        java.lang.String movieVodPic = null;
        MovieDto movie = this.movie;

        // With a null movie both strings stay null, so ImageLoader receives a null URL and the
        // title receives null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (movie != null) {
                    movieVodPic = movie.getVod_pic();
                    movieVodName = movie.getVod_name();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageLoader.loadImageWithPlaceholder(this.posterView, movieVodPic);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, movieVodName);
        }
    }
}

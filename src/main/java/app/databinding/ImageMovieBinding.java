/*
 * Binds a movie layout's poster and title to a MovieDto. setMovie, also reached through
 * setVariable with id 5, stores the movie, sets dirty bit 0x1, notifies observers and requests a
 * rebind; invalidateAll sets 0x2 instead. executeBindings takes and clears the flags. If either
 * bit was set, it reads title and vod_pic and passes them to TextViewBindingAdapter.setText and
 * ImageLoader.loadImage.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import quavabex.movies.hanju.dto.MovieDto;

import app.movies.image.ImageLoader;

public class ImageMovieBinding extends BaseImageMovieBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id table, mapBindings fills its three slots from views tagged in the layout: root in
     * 0, poster in 1, title in 2.
     */
    public static final SparseIntArray sViewsWithIds = null;

    public long mDirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final TextView titleText;

    public ImageMovieBinding(DataBindingComponent bindingComponent
        , View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ImageMovieBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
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
        if (5 == variableId) {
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
            // ORed so a pending 0x2 survives: 0x2 | 0x1 gives 0x3, and one bind pass handles both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Read and reset together under the lock, so a setMovie during this pass sets 0x1
            // again and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        java.lang.String movieTitle = null;
        java.lang.String movieVod_pic = null;
        MovieDto movie = mMovie;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null movie leaves both strings null, and they are still applied below. The title
            // text is then set to null and the loader gets a null URL.
            if (movie != null) {
                // read movie.title
                movieTitle = movie.getTitle();
                // read movie.vod_pic
                movieVod_pic = movie.getVod_pic();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ImageLoader.loadImage(this.poster, movieVod_pic);
            TextViewBindingAdapter.setText(this.titleText, movieTitle);
        }
    }
}

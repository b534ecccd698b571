/*
 * Binds a MovieDto to a selectable row made of a FrameLayout root, a poster, a title and a
 * CheckBox. Binding follows the same steps as MovieItemBinding, but the variable id is 5. The
 * CheckBox is found by its view id and is never bound, so nothing here sets its checked state.
 * setMovie or setVariable sets flag 0x1, invalidateAll sets 0x2, and executeBindings consumes both
 * under the lock before writing the poster URL and the title.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.movies.image.ImageLoader;

import quavabex.movies.hanju.R;
import quavabex.movies.hanju.dto.MovieDto;

public class MovieSelectItemBinding extends MovieSelectBaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The CheckBox has no binding tag, so mapBindings places it in slot 3 by its id.
        sViewsWithIds.put(R.id.checkbox, 3);
    }
    public final android.widget.FrameLayout rootLayout;
    public final android.widget.TextView titleView;
    public long dirtyFlags = -1L;

    public MovieSelectItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Uses four slots: 0 is the root, 1 the poster and 2 the title, all found by tag; 3 is the
        // CheckBox, found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public MovieSelectItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[3]
            , (com.zalterel.widget.roundImg.RoundedImageView) bindings[1]);
        // Only views found by tag have their tags cleared. The CheckBox is left alone because it
        // was found by id.
        this.posterView.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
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
        this.movie = Movie;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed under the lock, so a setMovie that arrives mid-pass
        // leaves 0x1 set for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String movieVodName = null;
        java.lang.String movieVodPic = null;
        MovieDto movie = this.movie;

        if ((dirtyFlags & 0x3L) != 0) {
                if (movie != null) {
                    movieVodPic = movie.getVod_pic();
                    movieVodName = movie.getVod_name();
                }
        }
        // Either bit triggers both writes. A null movie sends a null URL and a null title.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageLoader.loadImageWithPlaceholder(this.posterView, movieVodPic);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, movieVodName);
        }
    }
}

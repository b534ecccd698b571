/*
 * Binds a movie card's avatar image, name and remarks to a MovieDto; the container, badge, rating
 * and year views are located and exposed but not written here. The four id-mapped views go to
 * slots 4 to 7 through sViewsWithIds and the tagged views to slots 0 to 3, eight slots in all.
 * setMovie, or setVariable with id 5, stores the movie, sets dirty bit 0x1 and requests a rebind.
 * executeBindings applies vod_pic, vod_remarks and vod_name when that bit or the 0x2 from
 * invalidateAll is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.android.library.YLCircleImageView;

import quavabex.movies.hanju.dto.MovieDto;

import app.movies.image.ImageLoader;

public class MovieCardBinding extends BaseMovieCardBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // view ids of the layout mapped to their index in the bindings array
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296492, 4);
        sViewsWithIds.put(2131296554, 5);
        sViewsWithIds.put(2131296881, 6);
        sViewsWithIds.put(2131296867, 7);
    }

    public long mDirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    public MovieCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public MovieCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order: avatar is slot 1, yearText slot 7 and ratingText
        // slot 6, even though yearText is passed first.
        super(bindingComponent, root, 0, (FrameLayout) bindings[4]
            , (YLCircleImageView) bindings[1]
            , (ImageView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[2]);
        // Tags are cleared only on the four tag-mapped views; the id-mapped views in slots 4 to 7
        // are left as they are.
        this.avatar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.remarksText.setTag(null);
        this.nameText.setTag(null);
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

    public void setMovie(MovieDto movieDto) {
        this.mMovie = movieDto;
        synchronized (this) {
            // ORed with any pending 0x2, so a change right after construction leaves 0x3 and one
            // pass covers both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and the reset share one lock, so a setMovie arriving mid-pass re-flags
            // 0x1 rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        java.lang.String movieVod_remarks = null;
        java.lang.String movieVod_pic = null;
        java.lang.String movieVod_name = null;
        MovieDto movie = mMovie;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null movie leaves all three strings null, and the block below still applies them.
            if (movie != null) {
                // read movie.vod_remarks
                movieVod_remarks = movie.getVod_remarks();
                // read movie.vod_pic
                movieVod_pic = movie.getVod_pic();
                // read movie.vod_name
                movieVod_name = movie.getVod_name();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ImageLoader.loadImageWithPlaceholder(this.avatar, movieVod_pic);
            TextViewBindingAdapter.setText(this.remarksText, movieVod_remarks);
            TextViewBindingAdapter.setText(this.nameText, movieVod_name);
        }
    }
}

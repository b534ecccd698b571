/*
 * Locates the views of a video screen and hands them to BaseVideoBinding; these include a
 * YouTubePlayerView, an ad banner and a list, and no data is bound. Nine ids map to slots 1 to 9
 * of a ten-slot array. Slot 0, the root, becomes listSecondLayout instead of a separate root
 * field. invalidateAll sets bit 0x1 and requests a rebind, and executeBindings clears the flags
 * without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.movie.mopublib.XdMopubBanner;

public class VideoBinding extends BaseVideoBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // view ids of the layout mapped to their index in the bindings array
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296920, 1);
        sViewsWithIds.put(2131296662, 2);
        sViewsWithIds.put(2131296706, 3);
        sViewsWithIds.put(2131296551, 4);
        sViewsWithIds.put(2131296454, 5);
        sViewsWithIds.put(2131296863, 6);
        sViewsWithIds.put(2131296864, 7);
        sViewsWithIds.put(2131296711, 8);
        sViewsWithIds.put(2131296610, 9);
    }

    public long mDirtyFlags = -1L;

    public VideoBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root plus the nine ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }


    public VideoBinding(DataBindingComponent bindingComponent, View root
        , Object[] bindings) {
        // Slot 0 is passed as listSecondLayout, so that field is the layout's root; the player is
        // slot 1 and the banner slot 9.
        super(bindingComponent, root, 0, (TextView) bindings[5]
            , (ImageView) bindings[4]
            , (XdMopubBanner) bindings[9]
            , (LinearLayout) bindings[2]
            , (RelativeLayout) bindings[3]
            , (LinearLayout) bindings[0]
            , (RecyclerView) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (YouTubePlayerView) bindings[1]);
        // Only slot 0 has its tag cleared; the id-mapped views are left unchanged.
        this.listSecondLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        return true;
    }

    @Override
    public void executeBindings() {
        // Clearing to 0 makes hasPendingBindings false until the next invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}

/*
 * Binds the detail screen layout to the fields of BaseDetailBinding. The static table maps sixteen
 * view ids to slots 1 to 16, and mapBindings fills a 17-slot array from the inflated root. The
 * constructor casts each slot into its field and keeps slot 0 as the RelativeLayout root. It then
 * calls invalidateAll, which sets the dirty flags and requests a rebind. executeBindings later
 * only clears the flags, since no values are written into the views, hasPendingBindings reports
 * whether any flag is set, and setVariable recognizes only id 2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalterel.widget.ExpandTextView;
import com.movie.mopublib.XdMopubBanner;

import quavabex.movies.hanju.dto.DetailDto;

public class DetailBinding extends BaseDetailBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // view ids of the layout mapped to their index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Each value must be a distinct slot below the 17 passed to mapBindings; slot 0 is left
        // for the root.
        sViewsWithIds.put(2131296545, 1);
        sViewsWithIds.put(2131296553, 2);
        sViewsWithIds.put(2131296893, 3);
        sViewsWithIds.put(2131296872, 4);
        sViewsWithIds.put(2131296895, 5);
        sViewsWithIds.put(2131296390, 6);
        sViewsWithIds.put(2131296389, 7);
        sViewsWithIds.put(2131296888, 8);
        sViewsWithIds.put(2131296391, 9);
        sViewsWithIds.put(2131296877, 10);
        sViewsWithIds.put(2131296335, 11);
        sViewsWithIds.put(2131296878, 12);
        sViewsWithIds.put(2131296555, 13);
        sViewsWithIds.put(2131296714, 14);
        sViewsWithIds.put(2131296610, 15);
        sViewsWithIds.put(2131296543, 16);
    }

    /**
     * Starts at -1, with every bit set, and the constructor's invalidateAll overwrites it with
     * 0x2.
     */
    public long mDirtyFlags = -1L;
    public final RelativeLayout rootLayout;

    public DetailBinding(DataBindingComponent bindingComponent
        , View root) {
        // 17 is the slot count: the root plus the sixteen ids. A null sIncludes means no included
        // layouts are mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    public DetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array indices must match sViewsWithIds, not the parameter order; for example,
        // container is slot 11 and backButton is slot 16. If the layout changes a view's type,
        // these casts throw ClassCastException.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[11]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (ImageView) bindings[16]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[13]
            , (XdMopubBanner) bindings[15]
            , (RecyclerView) bindings[14]
            , (TextView) bindings[4]
            , (ExpandTextView) bindings[10]
            , (TextView) bindings[12]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[5]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed, so any other pending bit is replaced by 0x2.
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
        // Any other id returns false. A value for id 2 that is not a DetailDto throws
        // ClassCastException at the cast.
        if (2 == variableId) {
            setDetail((DetailDto) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDetail(DetailDto detailDto) {
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // After this, hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0L;
        }
    }
}

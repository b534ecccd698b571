/*
 * Locates the views of a section layout and hands them to BaseSectionBinding; no data variable is
 * bound. mapBindings fills eleven slots: the root LinearLayout in slot 0 and the ten id-mapped
 * views in slots 1 to 10. The constructor casts each slot into its field. invalidateAll sets bit
 * 0x1 and requests a rebind, and executeBindings only clears the flags, so hasPendingBindings is
 * true between those two calls.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class SectionBinding extends BaseSectionBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // view ids of the layout mapped to their index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a distinct slot from 1 to 10, below the 11 given to mapBindings.
        sViewsWithIds.put(2131296569, 1);
        sViewsWithIds.put(2131296544, 2);
        sViewsWithIds.put(2131296893, 3);
        sViewsWithIds.put(2131296700, 4);
        sViewsWithIds.put(2131296549, 5);
        sViewsWithIds.put(2131296875, 6);
        sViewsWithIds.put(2131296711, 7);
        sViewsWithIds.put(2131296579, 8);
        sViewsWithIds.put(2131296865, 9);
        sViewsWithIds.put(2131296871, 10);
    }

    public long mDirtyFlags = -1L;
    public final LinearLayout rootLayout;

    public SectionBinding(DataBindingComponent bindingComponent
        , View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public SectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the id table, not field order: lineFirst is slot 1, imageFirst slot 2 and
        // textFourth slot 3.
        super(bindingComponent, root, 0, (ImageView) bindings[2]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[4]
            , (RecyclerView) bindings[7],
            ( TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[6]
            , (TextView) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Apart from the initial -1, 0x1 is the only nonzero value this class assigns to the
            // flags.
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
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}

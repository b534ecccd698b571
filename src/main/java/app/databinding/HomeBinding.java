/*
 * Wraps the home screen layout, whose root in slot 0 is the refresh layout that holds banner, ad,
 * type, recommendation and list views. A static table maps fourteen view ids to slots 1 to 14, so
 * mapBindings can find views that carry no binding tag. The constructor casts each slot and passes
 * it to BaseHomeBinding. No data is bound: the 0x1 bit set by invalidateAll only records that a
 * pass is pending, and executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import quavabex.movies.hanju.R;

public class HomeBinding extends BaseHomeBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are slots in the 15-entry array. Slot 0 is left for the root,
     * which is found by its tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * All bits are set at construction, so a pass counts as pending. invalidateAll narrows this to
     * 0x1, and executeBindings clears it.
     */
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.banner_layout, 1);
        sViewsWithIds.put(R.id.banner, 2);
        sViewsWithIds.put(R.id.ad, 3);
        sViewsWithIds.put(R.id.adView, 4);
        sViewsWithIds.put(R.id.type_layout, 5);
        sViewsWithIds.put(R.id.mopub_banner, 6);
        sViewsWithIds.put(R.id.typeView, 7);
        sViewsWithIds.put(R.id.recommend_title, 8);
        sViewsWithIds.put(R.id.futureView, 9);
        sViewsWithIds.put(R.id.hotView, 10);
        sViewsWithIds.put(R.id.recentlyView, 11);
        sViewsWithIds.put(R.id.recommend_more, 12);
        sViewsWithIds.put(R.id.effectiveness, 13);
        sViewsWithIds.put(R.id.best, 14);
    }

    public HomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Uses 15 slots: the root plus the fourteen views listed in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public HomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows BaseHomeBinding's constructor, not slot order. Moving a view
        // to another slot therefore means changing both the id table and the matching cast here.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (quavabex.movies.hanju.ui.home.HomeBanner) bindings[3]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[5]
            , (com.movie.mopublib.XdMopubBanner) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // The other fourteen views were found by id, so only the root's lookup tag is cleared.
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    public void executeBindings() {
        // Nothing in this layout is bound to data, so the pass only clears the flags, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}

/*
 * Binds one CategoryDto.TypeData to a row made of a FrameLayout root and a TextView that shows the
 * title. Calling setTypeData directly, or setVariable with id 7, sets flag bit 0x1, and
 * invalidateAll sets 0x2; both then request a rebind. executeBindings later takes and clears the
 * flags under the lock and, when either bit is set, writes the title. The lock guards dirtyFlags
 * because the setters and the binding pass can run on different threads.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import quavabex.movies.hanju.dto.CategoryDto;

public class CategoryItemBinding extends CategoryBaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final android.widget.FrameLayout rootLayout;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first binding pass
     * clears it.
     */
    public long dirtyFlags = -1L;

    public CategoryItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a two-slot array from the layout: slot 0 is the root FrameLayout and
        // slot 1 is the TextView. No view is looked up by id, because the id table is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public CategoryItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the tags the layout used to mark these views for lookup. setRootTag then stores
        // this binding on the root view so it can be found from that view.
        this.rootLayout.setTag(null);
        this.textView.setTag(null);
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
        if (7 == variableId) {
            setTypeData((CategoryDto.TypeData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTypeData(CategoryDto.TypeData TypeData) {
        this.typeData = TypeData;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String typeDataTitle = null;
        CategoryDto.TypeData typeData = this.typeData;

        // Mask 0x3 covers both the data bit and the invalidate-all bit. With null data the title
        // stays null, and the TextView receives null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (typeData != null) {
                    typeDataTitle = typeData.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, typeDataTitle);
        }
    }
}

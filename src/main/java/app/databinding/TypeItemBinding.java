/*
 * Binds a TypeListDto to a tile made of a LinearLayout root, a rounded picture and two TextViews.
 * setTypeList, or setVariable with id 7, stores the DTO and sets flag 0x1; invalidateAll sets 0x2;
 * both request a rebind. executeBindings consumes the flags under the lock and, when either bit is
 * set, reads the picture URL, name and English name and writes all three.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.movies.image.ImageLoader;

import quavabex.movies.hanju.dto.TypeListDto;

public class TypeItemBinding extends TypeBaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final android.widget.LinearLayout rootLayout;
    public long dirtyFlags = -1L;

    public TypeItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Uses four slots, all found by tag. The casts below map slot 3 to the picture, slot 1 to
        // the name and slot 2 to the English name, so slot numbers do not follow the field order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public TypeItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zalterel.widget.roundImg.RoundedImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]);
        this.picView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.englishView.setTag(null);
        this.nameView.setTag(null);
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
        // Id 7 is also the id CategoryItemBinding accepts for its TypeData, so the same id binds
        // different types in the two layouts.
        if (7 == variableId) {
            setTypeList((TypeListDto) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTypeList(TypeListDto TypeList) {
        this.typeList = TypeList;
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
        java.lang.String typeList1TypeEn = null;
        java.lang.String typeListTypePic = null;
        java.lang.String typeListTypeName = null;
        TypeListDto typeList = this.typeList;

        // A null DTO leaves all three values null: the picture loader gets a null URL and both
        // TextViews get null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (typeList != null) {
                    typeList1TypeEn = typeList.getType_en();
                    typeListTypePic = typeList.getType_pic();
                    typeListTypeName = typeList.getType_name();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageLoader.loadImageWithPlaceholder(this.picView, typeListTypePic);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, typeListTypeName);
            // The name goes through TextViewBindingAdapter, which skips unchanged text. The
            // English name is set directly on the view, so it is written on every pass.
            this.englishView.setText(typeList1TypeEn);
        }
    }
}

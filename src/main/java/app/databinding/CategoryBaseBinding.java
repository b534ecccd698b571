/*
 * Holds the category data a row shows and the TextView it goes to. Subclasses supply the view from
 * their layout and write the data's title into it when bound.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import quavabex.movies.hanju.dto.CategoryDto;

public abstract class CategoryBaseBinding extends ViewDataBinding {
    public CategoryDto.TypeData typeData;
    public final android.widget.TextView textView;

    public CategoryBaseBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }
}

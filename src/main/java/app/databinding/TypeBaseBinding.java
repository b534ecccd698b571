/*
 * Holds the TypeListDto for a type tile, together with its rounded picture and two TextViews for
 * the name and the English name. Subclasses pass these views in from their layout and copy the
 * DTO's fields into them.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import quavabex.movies.hanju.dto.TypeListDto;

public abstract class TypeBaseBinding extends ViewDataBinding {
    public TypeListDto typeList;
    public final com.zalterel.widget.roundImg.RoundedImageView picView;
    public final android.widget.TextView nameView;
    public final android.widget.TextView englishView;

    public TypeBaseBinding(Object bindingComponent, View root, int localFieldCount
        , com.zalterel.widget.roundImg.RoundedImageView picView, android.widget.TextView nameView, android.widget.TextView englishView) {
        super(bindingComponent, root, localFieldCount);
        this.picView = picView;
        this.nameView = nameView;
        this.englishView = englishView;
    }
}

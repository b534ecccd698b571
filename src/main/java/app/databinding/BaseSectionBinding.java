/*
 * Holds the views of a section layout as public final fields set once in the constructor. These
 * are two images, three row layouts, a RecyclerView, select-all and delete buttons and two further
 * texts.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract; SectionBinding supplies the views and the rebind methods.
 */
public abstract class BaseSectionBinding extends ViewDataBinding {

    public final ImageView imageFirst;

    public final ImageView imageSecond;

    public final LinearLayout lineFirst;

    public final LinearLayout lineSecond;

    public final LinearLayout lineThird;

    public final RecyclerView listView;

    public final TextView selectAllButton;

    public final TextView deleteButton;
    public final TextView textThird;
    public final TextView textFourth;

    /**
     * The three LinearLayouts and the four TextViews each share a type. Callers must keep the
     * order selectAllButton, deleteButton, textThird, textFourth, because the types alone cannot
     * catch a swap.
     */
    public BaseSectionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageFirst, ImageView imageSecond, LinearLayout lineFirst,
                                 LinearLayout lineSecond, LinearLayout lineThird,
                                 RecyclerView listView,
                                 TextView selectAllButton, TextView deleteButton, TextView textThird,
                                 TextView textFourth) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.lineFirst = lineFirst;
        this.lineSecond = lineSecond;
        this.lineThird = lineThird;
        this.listView = listView;
        this.selectAllButton = selectAllButton;
        this.deleteButton = deleteButton;
        this.textThird = textThird;
        this.textFourth = textFourth;
    }
}

/*
 * Holds a String and the TextView that shows it. Subclasses pass the view in and copy the string
 * into it when bound.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextBaseBinding extends ViewDataBinding {
    public String text;
    public final android.widget.TextView textView;

    public TextBaseBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }
}

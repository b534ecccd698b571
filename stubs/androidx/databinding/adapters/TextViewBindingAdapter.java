// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (data binding adapters, not
// served here): the text setter the bindings call.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    /** Sets the text unless it is unchanged, so a rebind keeps cursor and layout of equal text. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text != null && TextUtils.equals(text, oldText) && !(text instanceof Spanned)) {
            return;
        }
        view.setText(text);
    }
}

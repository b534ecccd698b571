/*
 * Inflates a layout using the parent's context and layout params without attaching it, as adapters
 * need when creating item views.
 */
package app.ui.inflate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun inflate(
    parent: ViewGroup,
    @LayoutRes layoutRes: Int
): View {
    val inflater = LayoutInflater.from(parent.context)
    return inflater.inflate(layoutRes, parent, false)
}

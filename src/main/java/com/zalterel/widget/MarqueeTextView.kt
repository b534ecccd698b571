package com.zalterel.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * One-line TextView whose text scrolls sideways without end when it is wider than the view.
 */
class MarqueeTextView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defaultInt: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attributeSet, defaultInt) {

    init {
        setSingleLine(true)
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1
        // The marquee runs only while the view is selected (or focused).
        isSelected = true
    }
}

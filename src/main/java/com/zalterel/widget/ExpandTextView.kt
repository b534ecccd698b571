package com.zalterel.widget

import android.content.Context
import android.text.StaticLayout
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * TextView that shows its text collapsed to maxLines, ending in an ellipsis, and expands or
 * collapses it on tap when the text needs more lines than that at the width given to initWidth.
 */
class ExpandTextView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defaultInt: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attributeSet, defaultInt) {

    private var ready = false
    private var viewWidth = 0
    private var collapsedLines = Int.MAX_VALUE
    private var originalText: CharSequence = ""
    private var expanded = false

    init {
        if (maxLines > 0) collapsedLines = maxLines
        ellipsize = TextUtils.TruncateAt.END
        setOnClickListener {
            if (isExpandable()) {
                expanded = !expanded
                update()
            }
        }
        ready = true
    }

    fun initWidth(width: Int) {
        viewWidth = width
    }

    /** Lines shown while collapsed. */
    override fun setMaxLines(maxLines: Int) {
        if (!ready) {
            super.setMaxLines(maxLines)
            return
        }
        collapsedLines = maxLines
        update()
    }

    /** Shows a new text, collapsed. */
    fun setOriginalText(text: CharSequence?) {
        originalText = text ?: ""
        expanded = false
        update()
    }

    /** True when the text takes more than maxLines lines at the width given to initWidth. */
    private fun isExpandable(): Boolean {
        val width = viewWidth - paddingLeft - paddingRight
        if (width <= 0) return false
        // Text wider than maxLines full lines cannot fit whatever the line breaks; the layout also
        // counts explicit line breaks.
        if (paint.measureText(originalText, 0, originalText.length) > width.toFloat() * collapsedLines) return true
        val layout = StaticLayout.Builder.obtain(originalText, 0, originalText.length, paint, width).build()
        return layout.lineCount > collapsedLines
    }

    private fun update() {
        super.setMaxLines(if (expanded) Int.MAX_VALUE else collapsedLines)
        text = originalText
    }
}

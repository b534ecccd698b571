package com.zalterel.widget.roundImg

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

/**
 * ImageView whose picture is clipped to a rectangle with rounded corners of cornerRadius pixels
 * (6dp unless set).
 */
class RoundedImageView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defaultInt: Int = 0
) : AppCompatImageView(context, attributeSet, defaultInt) {

    var cornerRadius: Float = 6 * resources.displayMetrics.density
        set(value) {
            field = value
            invalidateOutline()
        }

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }
        clipToOutline = true
    }
}

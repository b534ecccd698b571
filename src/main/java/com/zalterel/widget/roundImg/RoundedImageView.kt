/*
 * Clips the picture to a rectangle with rounded corners by giving the view an outline provider and
 * turning on outline clipping, so the bitmap itself is never changed.
 */
package com.zalterel.widget.roundImg

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

/**
 * ImageView whose picture is clipped to a rectangle with rounded corners of 6dp.
 */
class RoundedImageView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defaultInt: Int = 0
) : AppCompatImageView(context, attributeSet, defaultInt) {

    /**
     * 6dp in pixels: at density 2.0 the radius is 12 px.
     */
    private val cornerRadius: Float = 6 * resources.displayMetrics.density

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Uses the view's size at the time the outline is asked for.
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }
        clipToOutline = true
    }
}

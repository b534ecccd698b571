/*
 * A placeholder view for empty content. It inflates item_empty into a centered vertical column and
 * lets callers set an image and a text, making each one visible when it is set.
 */
package com.zalterel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class EmptyView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defaultInt: Int = 0
) : LinearLayout(context, attributeSet, defaultInt) {

    lateinit var iv: ImageView
    lateinit var tv: TextView

    init {
        gravity = Gravity.CENTER
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.item_empty, this)
        iv = findViewById(R.id.iv_empty)
        tv = findViewById(R.id.tv_empty)
    }

    /**
     * This forces the image visible, so it shows even if it was hidden before.
     */
    fun setPic(picRes: Int) {
        iv.visibility = View.VISIBLE
        iv.setImageResource(picRes)
    }

    fun setTxt(txt: String) {
        tv.visibility = View.VISIBLE
        tv.text = txt
    }
}

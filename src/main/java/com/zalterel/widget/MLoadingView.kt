/*
 * Wraps a RotateLoading spinner, inflated from item_loading, inside a FrameLayout; startLoading
 * and stopLoading pass straight through to the spinner's start and stop.
 */
package com.zalterel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.victor.loading.rotate.RotateLoading

class MLoadingView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defaultInt: Int = 0
) : FrameLayout(context, attributeSet, defaultInt) {
    lateinit var loading: RotateLoading
    init {
        LayoutInflater.from(context).inflate(R.layout.item_loading, this)
        // The spinner is resolved once in init, before any start or stop call.
        loading = findViewById(R.id.rotateloading)
    }

    fun startLoading() {
        loading.start()
    }

    fun stopLoading() {
        loading.stop()
    }

}

/*
 * A horizontal title bar inflated from layout_titlebarview, configured from XML attributes in
 * init, and then bound to its title, back button and right-side button area. The attributes are
 * read first because initViews uses showBack, title, titleColor and backIconRes. A click on the
 * back button notifies defaultBtnClickListener and then finishes the hosting Activity when the
 * context is one. Extra icon buttons can be appended on the right.
 */
package com.zalterel.widget.titlebar

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import core.common.base.utils.DensityUtils
import app.ui.callback.OnBackButtonListener
import com.zalterel.widget.R

class TitleBarView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defaultInt: Int = 0
) : LinearLayout(
    context,
    attributeSet, defaultInt
) ,View.OnClickListener{

    private var titleView: TextView? = null
    private var leftButtons: LinearLayout? = null
     private var backButton: ImageView? = null

    var defaultBtnClickListener: OnBackButtonListener? = null

    /**
     * A value of -1 means no custom icon, so the layout's own back drawable is kept.
     */
    private var backIconRes: Int = -1
    private var title: String = ""
    private var titleColor: Int = context.resources.getColor(R.color.default_title)
    private var showBack = true

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.layout_titlebarview, this)
        initAttributes(context, attributeSet)
        initViews()
    }

    /**
     * Returns a new ImageView with 5dp of padding on every side; the view is not added to any
     * parent here.
     */
    fun createIconButton(imageRes: Int, listener: View.OnClickListener): ImageView {
        val imageView = ImageView(context)
        imageView.setImageResource(imageRes)
        imageView.setOnClickListener(listener)
        val padding = DensityUtils.dp2px(context, 5f)
        imageView.setPadding(padding, padding, padding, padding)
        return imageView
    }

    /**
     * Each call appends another icon after the existing ones in right_btns.
     */
    fun addRightButton(imageRes: Int, clickListener: OnClickListener) {
        val rightBtns = findViewById<LinearLayout>(R.id.right_btns)
        rightBtns?.addView(createIconButton(imageRes, clickListener))
    }

    fun initAttributes(context: Context, attributeSet: AttributeSet?) {
        val attributes: TypedArray =
            context.obtainStyledAttributes(attributeSet, R.styleable.TitleBarView)
        // Only attributes actually set in XML are visited, so unset ones keep their field
        // initializers.
        val total = attributes.indexCount
        for (i in 0 until total) {
            val index = attributes.getIndex(i)
            if (index == R.styleable.TitleBarView_tbv_show_back) {
                showBack = attributes.getBoolean(index, true)
            } else if (index == R.styleable.TitleBarView_tbv_title) {
                title = attributes.getString(index)!!
            } else if (index == R.styleable.TitleBarView_tbv_title_color) {
                titleColor = attributes.getColor(index, context.resources.getColor(R.color.default_title))
            } else if (index == R.styleable.TitleBarView_tbv_set_backbtn_drawable) {
                backIconRes = attributes.getResourceId(index, R.drawable.ic_back_default)
            }
        }
        attributes.recycle()
    }

    fun initViews() {
        titleView = findViewById<TextView>(R.id.tv_title)
        titleView?.run {
            text = title
        }

        leftButtons = findViewById<LinearLayout>(R.id.left_btns);
        // Hiding the back button clears left_btns entirely and leaves backButton null, so onClick
        // never matches it.
        if (!showBack) {
            leftButtons?.removeAllViews()
        } else {
            backButton = findViewById<ImageView>(R.id.iv_back_default)
            backButton?.setOnClickListener(this)
        }

        titleView?.setTextColor(titleColor);

        if (backIconRes != -1) {
            backButton?.setImageResource(backIconRes);
        }
    }

    /**
     * The listener is invoked before finish is requested on the hosting Activity.
     */
    override fun onClick(v: View?) {
        if (v == backButton) {
            defaultBtnClickListener?.onBackBtnClick()
            if (context is Activity) {
                (context as Activity).finish()
            }
        }
    }

    /**
     * Updates only the displayed text; the title field read in init is left unchanged.
     */
    fun setTitle(title: String) {
        findViewById<TextView>(R.id.tv_title)?.run {
            text = title
        }
    }
}

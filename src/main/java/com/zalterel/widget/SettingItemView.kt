/*
 * A settings row that inflates item_setting_view, reads its styleable XML attributes into fields
 * during construction, and applies them to the child views in onFinishInflate. The right side
 * shows either a Switch or an arrow, the left side an optional icon, and a secondary title can
 * combine two differently colored parts through setTitle2. Construction order matters: the layout
 * is inflated first, then padding is set, then initAttributes fills the fields that
 * onFinishInflate later reads.
 */
package com.zalterel.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import core.common.base.utils.DensityUtils

/**
 * 设置选项 View
 */
class SettingItemView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defaultInt: Int = 0
) : ConstraintLayout(context, attributeSet, defaultInt) {

    var leftIcon: Drawable? = null
    var isSwitch = false
    var showArrow = true
    var title: String = ""
    /**
     * Replaced in init by initAttributes, which falls back to text_main when the attribute is
     * absent.
     */
    var titleColor: Int = android.R.color.black
    var title2Text1: String = ""
    var title2Text2: String = ""
    /**
     * The default of -1 is replaced in init by initAttributes with either the attribute's color or
     * text_placeholder.
     */
    var title2Color1: Int = -1
    var title2Color2: Int = -1

    init {
        inflate(context, R.layout.item_setting_view, this)
        // Sets 15dp of horizontal and 12dp of vertical padding, converted to pixels for the
        // current density.
        setPadding(
            DensityUtils.dp2px(context, 15f),
            DensityUtils.dp2px(context, 12f),
            DensityUtils.dp2px(context, 15f),
            DensityUtils.dp2px(context, 12f)
        )
        initAttributes(context, attributeSet)
    }

    /**
     * Text attributes are read as resource ids and resolved with getString, so they must reference
     * string resources; when one is missing, the text comes from R.string.empty_txt. The
     * TypedArray is recycled at the end, so every read must happen before that.
     */
    fun initAttributes(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(
            attrs, R.styleable.SettingItemView
        )
        isSwitch = array.getBoolean(R.styleable.SettingItemView_siv_is_switch, false)
        showArrow = array.getBoolean(R.styleable.SettingItemView_siv_has_arr, true)
        leftIcon = array.getDrawable(R.styleable.SettingItemView_siv_drawable_left)
        title = context.getString(
            array.getResourceId(
                R.styleable.SettingItemView_siv_title_txt,
                R.string.empty_txt
            )
        )
        titleColor = array.getColor(
            R.styleable.SettingItemView_siv_titie_color,
            context.resources.getColor(R.color.text_main)
        )
        title2Text1 = context.getString(
            array.getResourceId(
                R.styleable.SettingItemView_siv_title2_txt1,
                R.string.empty_txt
            )
        )
        title2Text2 = context.getString(
            array.getResourceId(
                R.styleable.SettingItemView_siv_title2_txt2,
                R.string.empty_txt
            )
        )
        title2Color1 = array.getColor(
            R.styleable.SettingItemView_siv_titie2_color1,
            context.resources.getColor(R.color.text_placeholder)
        )
        title2Color2 = array.getColor(
            R.styleable.SettingItemView_siv_titie2_color2,
            context.resources.getColor(R.color.text_placeholder)
        )
        array.recycle()
    }

    /**
     * @param title2Txt1 标题2 文字1
     * @param title2Txt2 标题2 文字2
     */
    fun setTitle2(title2Txt1: String, title2Txt2: String) {
        // With both parts set, one string is shown and title2Color1 colors only the first part.
        // For "Ver" + "1.2", indices 0 to 3 are colored and "1.2" keeps the TextView's own color.
        // Shown unless both parts are empty, also after an earlier call hid it.
        findViewById<TextView>(R.id.tv_title2).visibility = View.VISIBLE
        if (title2Txt1.isNotEmpty() && title2Txt2.isNotEmpty()) {
            val spannableString: SpannableString = SpannableString(title2Txt1 + title2Txt2)
            spannableString.setSpan(
                ForegroundColorSpan(title2Color1),
                0,
                title2Txt1.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            findViewById<TextView>(R.id.tv_title2).text = spannableString
        } else if (title2Txt1.isEmpty() && title2Txt2.isEmpty()) {
            findViewById<TextView>(R.id.tv_title2).visibility = View.GONE
        } else {
            // Exactly one part is non-empty here, so only one of these blocks runs; the first part
            // is drawn alone in title2Color1, and the second alone in title2Color2.
            if (title2Txt1.isNotEmpty()) try {
                findViewById<TextView>(R.id.tv_title2).text = title2Txt1
                findViewById<TextView>(R.id.tv_title2).setTextColor(title2Color1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (title2Txt2.isNotEmpty()) try {
                findViewById<TextView>(R.id.tv_title2).text = title2Txt2
                findViewById<TextView>(R.id.tv_title2).setTextColor(title2Color2)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs after the view is inflated from XML and pushes the fields gathered in init onto the
     * children, so changing those fields afterwards does not update the views.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        if (leftIcon != null) {
            findViewById<ImageView>(R.id.iv_left).setImageDrawable(leftIcon)
        } else {
            findViewById<ImageView>(R.id.iv_left).visibility = View.GONE
        }
        // A switch takes precedence: when isSwitch is true, the arrow is hidden regardless of
        // showArrow.
        if (isSwitch) {
            findViewById<Switch>(R.id.sw).visibility = VISIBLE
            findViewById<ImageView>(R.id.iv_arr_right).visibility = View.GONE
        } else {
            findViewById<Switch>(R.id.sw).visibility = View.GONE
            if (showArrow) {
                findViewById<ImageView>(R.id.iv_arr_right).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.iv_arr_right).visibility = View.GONE
            }
        }
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_title).setTextColor(titleColor)

        setTitle2(title2Text1, title2Text2)
    }

    /**
     * Sets only the checked state; whether the switch is visible is decided by isSwitch in
     * onFinishInflate.
     */
    fun setIsSwitch(isCheck: Boolean) {
        findViewById<Switch>(R.id.sw).isChecked = isCheck
    }

}

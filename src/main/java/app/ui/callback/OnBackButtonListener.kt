/*
 * Declares one callback, onBackBtnClick, which implementers provide and callers invoke with no
 * arguments and no result.
 */
package app.ui.callback

interface OnBackButtonListener {
    fun onBackBtnClick()
}

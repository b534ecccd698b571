/*
 * Receives the rendered native ad view, or a failure signal, from AdManager's native loaders.
 */
package ads

import android.view.View

interface NativeAdCallback {

    fun onNativeAdLoaded(adView: View?)
    fun onNativeAdFailed()
}

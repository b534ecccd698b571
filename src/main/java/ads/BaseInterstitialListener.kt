/*
 * Shared MoPub interstitial listener. It can show the ad on its first load and reloads it after
 * every dismissal; shown, click and failure events do nothing.
 */
package ads

import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial

open class BaseInterstitialListener(
    var showOnLoad: Boolean
) : MoPubInterstitial.InterstitialAdListener {

    /**
     * Starts true and is cleared after the first automatic show, so ads reloaded after a dismissal
     * wait for an explicit show call.
     */
    var pendingShow = true

    // Shows the ad on its first load only, when showOnLoad is set.
    override fun onInterstitialLoaded(interstitial: MoPubInterstitial?) {
        if (showOnLoad && pendingShow) {
            interstitial?.show()
            pendingShow = false
        }
    }

    override fun onInterstitialShown(interstitial: MoPubInterstitial?) {
    }

    /**
     * Reloading here keeps an ad ready for the next show.
     */
    override fun onInterstitialDismissed(interstitial: MoPubInterstitial?) {
        interstitial?.load()
    }

    override fun onInterstitialClicked(interstitial: MoPubInterstitial?) {
    }

    override fun onInterstitialFailed(interstitial: MoPubInterstitial?, errorCode: MoPubErrorCode?) {
    }
}

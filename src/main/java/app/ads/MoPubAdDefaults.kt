/*
 * Provides extension functions on MoPubAd that pass each getter, setter and action through to its
 * adViewController. When that controller is null, the getters fall back to 0, null, false or an
 * empty map, and the setters and actions do nothing.
 */
package app.ads

import android.location.Location
import android.view.View
import com.mopub.common.MoPub
import com.mopub.mobileads.MoPubAd
import com.mopub.mobileads.MoPubErrorCode
import java.util.TreeMap

object MoPubAdDefaults {
    fun MoPubAd.getAdHeight() = adViewController?.adHeight ?: 0

    fun MoPubAd.getAdUnitId(): String? = adViewController?.adUnitId

    fun MoPubAd.getAdWidth() = adViewController?.adWidth ?: 0

    fun MoPubAd.getKeywords(): String? = adViewController?.keywords

    /**
     * Without a controller, a new empty TreeMap is returned, so callers never receive null.
     */
    fun MoPubAd.getLocalExtras(): Map<String?, Any?> = adViewController?.getLocalExtras() ?: TreeMap<String?, Any?>()

    @Deprecated("As of 5.12.0, will be removed in the future.")
    fun MoPubAd.getLocation(): Location? = adViewController?.location

    /**
     * Returns null whenever MoPub reports that personal information may not be collected, even if
     * keywords are stored.
     */
    fun MoPubAd.getUserDataKeywords(): String? =
        if (MoPub.canCollectPersonalInformation()) adViewController?.userDataKeywords else null

    fun MoPubAd.loadAd() {
        adViewController?.run {
            // The size from resolveAdSize() is set before loadAd() runs, so the load is issued
            // with that size.
            setRequestedAdSize(resolveAdSize())
            loadAd()
        }
    }

    fun MoPubAd.loadFailUrl(code: MoPubErrorCode) = adViewController?.loadFailUrl(code) ?: false

    fun MoPubAd.pauseAutoRefresh() {
        adViewController?.pauseRefresh()
    }

    fun MoPubAd.resumeAutoRefresh() {
        adViewController?.resumeRefresh()
    }

    fun MoPubAd.setAdContentView(view: View) {
        adViewController?.setAdContentView(view)
    }

    fun MoPubAd.setAdUnitId(adUnitId: String?) {
        adViewController?.adUnitId = adUnitId
    }

    fun MoPubAd.setKeywords(keywords: String?) {
        adViewController?.keywords = keywords
    }

    fun MoPubAd.setLocalExtras(localExtras: Map<String?, Any?>?) {
        adViewController?.setLocalExtras(localExtras)
    }

    fun MoPubAd.setUserDataKeywords(userDataKeywords: String?) {
        adViewController?.userDataKeywords = userDataKeywords
    }
}

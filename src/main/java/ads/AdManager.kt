/*
 * Manages the app's MoPub advertising: SDK setup, three full-screen interstitial slots and two
 * native ad slots, all held by one lazily created shared instance. initSdk has to run first,
 * because both native loaders return silently until MoPub reports that it is initialized. Each
 * load method puts a fresh ad object in its field, attaches a listener and requests an ad; the
 * show methods later display an interstitial only once it is ready. Native loads register MoPub,
 * Facebook and AdMob renderers and hand the built view to a NativeAdCallback. Ad unit ids come
 * from an AdUnitProvider that is created on first use.
 */
package ads

import android.app.Activity
import android.content.Context
import android.view.View
import com.kochava.base.Tracker
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.SdkInitializationListener
import com.mopub.mobileads.MoPubInterstitial
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.FacebookAdRenderer
import com.mopub.nativeads.GooglePlayServicesAdRenderer
import com.mopub.nativeads.GooglePlayServicesViewBinder
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.RequestParameters
import com.mopub.nativeads.ViewBinder
import com.movie.mopublib.R
import java.util.EnumSet

class AdManager {

    val tag = "ADManager"

    /**
     * Interstitial slots. Each is null until its load method runs, and the enter slot goes back to
     * null after destroyEnterInterstitial.
     */
    private var enterInterstitial: MoPubInterstitial? = null
    private var quitInterstitial: MoPubInterstitial? = null
    private var spkeyInterstitial: MoPubInterstitial? = null

    /**
     * Native slots. The home ad is destroyed before each reload; the top ad is released through
     * destroyTopNativeAd.
     */
    private var topNativeAd: MoPubNative? = null
    private var homeNativeAd: MoPubNative? = null

    /**
     * Set on the first getAdConfig call and kept for the life of the instance.
     */
    private var adConfig: AdUnitProvider? = null

    /**
     * After this, showEnterInterstitial returns false until loadEnterInterstitial runs again.
     */
    fun destroyEnterInterstitial() {
        enterInterstitial?.destroy()
        enterInterstitial = null
    }

    fun destroyTopNativeAd() {
        topNativeAd?.destroy()
        topNativeAd = null
    }

    /**
     * Builds an AdUnitIds on the first call. The !! holds because the field is assigned just above
     * and nothing resets it to null.
     */
    fun getAdConfig():AdUnitProvider {
        if (adConfig == null) {
            adConfig = AdUnitIds()
        }
        return adConfig!!
    }

    /**
     * Asks for the star rating asset on top of the usual title, text, images and call to action;
     * the home native ad uses this set.
     */
    fun createRatingRequestParameters(): RequestParameters {
        val desiredAssets = EnumSet.of(RequestParameters.NativeAdAsset.TITLE, RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT, RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.ICON_IMAGE, RequestParameters.NativeAdAsset.STAR_RATING)
        return RequestParameters.Builder().desiredAssets(desiredAssets).build()
    }

    /**
     * Same assets as the rating request, except that the sponsored label replaces star rating; the
     * top native ad uses this set.
     */
    fun createSponsoredRequestParameters(): RequestParameters {
        val desiredAssets = EnumSet.of(RequestParameters.NativeAdAsset.TITLE, RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.ICON_IMAGE, RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT, RequestParameters.NativeAdAsset.SPONSORED)
        return RequestParameters.Builder().desiredAssets(desiredAssets).build()
    }

    /**
     * Configures the Kochava tracker, then restricts MoPub to truncated location at precision 4
     * before initializing MoPub with the main ad unit id. The listener is called when
     * initialization completes, and the native loaders wait for that.
     */
    fun initSdk(context: Context, listener: SdkInitializationListener) {
        Tracker.configure(Tracker.Configuration(context).setAppGuid("YOUR_KOCHAVA_APP_GUID"))
        MoPub.setLocationAwareness(MoPub.LocationAwareness.TRUNCATED)
        MoPub.setLocationPrecision(4)
        val sdkConfiguration = SdkConfiguration.Builder(getAdConfig().getMainUnitId()).build()
        MoPub.initializeSdk(context, sdkConfiguration, listener)
    }

    /**
     * Replaces any earlier enter ad. With showOnLoad true, the listener shows the ad as soon as it
     * first loads; otherwise callers show it through showEnterInterstitial.
     */
    fun loadEnterInterstitial(context: Activity, showOnLoad: Boolean) {
        enterInterstitial?.destroy()
        enterInterstitial = MoPubInterstitial(context, getAdConfig().getEnterUnitId())
        enterInterstitial?.keywords = "enter"
        enterInterstitial?.setInterstitialAdListener(EnterInterstitialListener(showOnLoad, showOnLoad))
        enterInterstitial?.load()
    }

    /**
     * Never shows on load. The quit ad is preloaded and only appears when showQuitInterstitial is
     * called.
     */
    fun loadQuitInterstitial(context: Activity) {
        quitInterstitial?.destroy()
        quitInterstitial = MoPubInterstitial(context, getAdConfig().getQuitUnitId())
        quitInterstitial?.keywords = "quit"
        // After each dismissal the base listener reloads the ad, so the slot stays filled for the
        // next show.
        quitInterstitial?.setInterstitialAdListener(QuitInterstitialListener(false))
        quitInterstitial?.load()
    }

    fun loadSpkeyInterstitial(context: Activity, listener: BaseInterstitialListener) {
        // Uses the main ad unit id; the caller's listener decides what happens on load and
        // dismissal. A previous one is destroyed first.
        spkeyInterstitial?.destroy()
        spkeyInterstitial = MoPubInterstitial(context, getAdConfig().getMainUnitId())
        spkeyInterstitial?.keywords = "spkey"
        spkeyInterstitial?.setInterstitialAdListener(listener)
        spkeyInterstitial?.load()
    }

    /**
     * Loads the home native ad with the given ad unit id, requesting the star rating asset.
     */
    fun loadHomeNativeAd(context: Context?, id: String, callback: NativeAdCallback?) {
        // A null context or an uninitialized SDK makes this a silent no-op, and the callback
        // receives neither success nor failure.
        if (context == null) {
            return
        }
        if (!MoPub.isSdkInitialized()) {
            return
        }
        // Releases the previous home loader before it is replaced.
        homeNativeAd?.destroy()
        // Runs when an ad arrives. The empty impression and click handlers only satisfy the
        // interface.
        homeNativeAd = MoPubNative(context, id, object : MoPubNative.MoPubNativeNetworkListener {
            override fun onNativeLoad(nativeAd: NativeAd) {
                nativeAd.setMoPubNativeEventListener(object : NativeAd.MoPubNativeEventListener {
                    override fun onImpression(view: View) {
                    }

                    override fun onClick(view: View) {
                    }
                })

                // Builds the ad view through the registered renderers.
                val adapterHelper = AdapterHelper(context, 0, 2)
                val nativeAdView: View = adapterHelper.getAdView(null, null, nativeAd, ViewBinder.Builder(0).build())
                callback?.onNativeAdLoaded(nativeAdView)
            }

            // Every load error reaches the callback the same way, without its error code.
            override fun onNativeFail(errorCode: NativeErrorCode) {
                callback?.onNativeAdFailed()
            }
        })
        // MoPub layout for the home slot. It binds the main image, icon, title, text, call to
        // action, privacy icon and sponsored label.
        val viewBinder = ViewBinder.Builder(R.layout.native_ad_home)
                .mainImageId(R.id.native_main_image)
                .iconImageId(R.id.native_ad_icon_image)
                .titleId(R.id.native_ad_title)
                .textId(R.id.native_ad_text)
                .callToActionId(R.id.cat_text)
                .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                .sponsoredTextId(R.id.native_sponsored_text_view)
                .build()

        // Renderers for MoPub, Facebook and AdMob ads.
        val moPubStaticAdRenderer = MoPubStaticNativeAdRenderer(viewBinder)
        // Facebook ads need their own layout. Its media view and AdChoices container reuse the
        // view ids of the MoPub home layout.
        val facebookViewBinder = FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.native_ad_home_facebook)
                .mediaViewId(R.id.native_main_image)
                .adIconViewId(R.id.native_ad_icon_image)
                .titleId(R.id.native_ad_title)
                .textId(R.id.native_ad_text)
                .callToActionId(R.id.cat_text)
                .adChoicesRelativeLayoutId(R.id.native_ad_privacy_information_icon_image)
                .build()
        val adRenderer = FacebookAdRenderer(facebookViewBinder)

        // The AdMob layout also reuses the shared home ids, with its media layout placed in the
        // main image slot.
        val googlePlayServicesViewBinder = GooglePlayServicesViewBinder.Builder(R.layout.native_ad_home_google)
                .mediaLayoutId(R.id.native_main_image)
                .iconImageId(R.id.native_ad_icon_image)
                .titleId(R.id.native_ad_title)
                .textId(R.id.native_ad_text)
                .callToActionId(R.id.cat_text)
                .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                .sponsoredTextId(R.id.native_sponsored_text_view)
                .build()
        val adMobAdRenderer = GooglePlayServicesAdRenderer(googlePlayServicesViewBinder)


        // Renderers are registered before makeRequest, so a loaded ad from any of the three
        // networks has a renderer to draw it.
        homeNativeAd?.registerAdRenderer(moPubStaticAdRenderer)
        homeNativeAd?.registerAdRenderer(adRenderer)
        homeNativeAd?.registerAdRenderer(adMobAdRenderer)
        homeNativeAd?.makeRequest(createRatingRequestParameters())
    }

    /**
     * Returns whether an ad was displayed. It returns false when nothing was loaded, the ad is not
     * ready yet, or show() declines. For example, a call made right after loadEnterInterstitial,
     * before loading finishes, returns false.
     */
    fun showEnterInterstitial(): Boolean {
        enterInterstitial?.let {
            if (it.isReady) {
                return it.show()
            }
        }
        return false
    }

    /**
     * Same rules as showEnterInterstitial, applied to the quit slot.
     */
    fun showQuitInterstitial(): Boolean {
        quitInterstitial?.let {
            if (it.isReady) {
                return it.show()
            }
        }
        return false
    }

    /*
     * Loads the top native ad with the given ad unit id, requesting the sponsored asset.
     */
    fun loadTopNativeAd(context: Context?, id: String, callback: NativeAdCallback?) {

        // The same silent early returns as loadHomeNativeAd.
        if (context == null) {
            return
        }

        if (!MoPub.isSdkInitialized()) {
            return
        }

        // Assigns a new loader to the field; callers release it with destroyTopNativeAd.
        topNativeAd = MoPubNative(context, id, object : MoPubNative.MoPubNativeNetworkListener {
            override fun onNativeLoad(nativeAd: NativeAd) {
                nativeAd.setMoPubNativeEventListener(object : NativeAd.MoPubNativeEventListener {
                    override fun onImpression(view: View) {
                    }

                    override fun onClick(view: View) {
                    }
                })

                // Builds the ad view through the registered renderers.
                val adapterHelper = AdapterHelper(context, 0, 2)
                val nativeAdView: View = adapterHelper.getAdView(null, null, nativeAd, ViewBinder.Builder(0).build())
                callback?.onNativeAdLoaded(nativeAdView)
            }

            override fun onNativeFail(errorCode: NativeErrorCode) {
                callback?.onNativeAdFailed()
            }
        })
        // The top layout has no main image, only an icon, title, text, call to action and privacy
        // icon.
        val viewBinder = ViewBinder.Builder(R.layout.native_ad_top)
                .iconImageId(R.id.native_ad_icon_image)
                .titleId(R.id.native_ad_title)
                .textId(R.id.native_ad_text)
                .callToActionId(R.id.cat_text)
                .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                .build()

        // Renderers for MoPub, Facebook and AdMob ads.
        val moPubStaticAdRenderer = MoPubStaticNativeAdRenderer(viewBinder)
        // The Facebook variant puts its media view in the icon slot and uses separate ids for the
        // call to action and the AdChoices container.
        val facebookViewBinder = FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.native_ad_top_facebook)
                .titleId(R.id.native_ad_title)
                .textId(R.id.native_ad_text)
                .mediaViewId(R.id.native_ad_icon_image)
                .callToActionId(R.id.native_cta)
                .adChoicesRelativeLayoutId(R.id.native_privacy_information_icon_layout)
                .build()
        val adRenderer = FacebookAdRenderer(facebookViewBinder)

        // The AdMob variant uses its own set of view ids, apart from the MoPub and Facebook top
        // layouts.
        val googlePlayServicesViewBinder = GooglePlayServicesViewBinder.Builder(R.layout.native_ad_top_google)
                .titleId(R.id.native_title)
                .textId(R.id.native_text)
                .mediaLayoutId(R.id.native_icon_image)
                .callToActionId(R.id.native_cta)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .build()
        val adMobAdRenderer = GooglePlayServicesAdRenderer(googlePlayServicesViewBinder)

        // Register the renderers, then request the ad.
        topNativeAd?.registerAdRenderer(moPubStaticAdRenderer)
        topNativeAd?.registerAdRenderer(adRenderer)
        topNativeAd?.registerAdRenderer(adMobAdRenderer)
        // Top requests ask for the sponsored label instead of star rating.
        topNativeAd?.makeRequest(createSponsoredRequestParameters())
    }

    fun prepareNativeAd(context: Context?, callback: NativeAdCallback?) {
        // The pause ad is the top native ad (callers free it with destroyTopNativeAd).
        loadTopNativeAd(context, getAdConfig().getNativeUnitId(), callback)
    }

    /**
     * Passes showOnLoad to the base listener, which also supplies the reload after dismissal.
     */
    class EnterInterstitialListener(pendingShow: Boolean, showOnLoad: Boolean) : BaseInterstitialListener(showOnLoad)

    /**
     * In this class it is only created with showOnLoad false.
     */
    class QuitInterstitialListener(showOnLoad: Boolean) : BaseInterstitialListener(showOnLoad)

    companion object {
        private var instance: AdManager? = null
        /**
         * Creates the shared instance on first call. Every caller then works with the same ad
         * slots and the same config.
         */
        fun getInstance(): AdManager {
            if (instance == null) {
                instance = AdManager()
            }
            return instance!!
        }

    }
}

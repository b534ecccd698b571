/*
 * Shows a splash screen that first initialises the ad SDK, then preloads an interstitial and logs
 * in. Whether login succeeds or fails, it fetches remote config, and every config outcome
 * (success, failure or empty) starts a countdown driven by handler messages that opens
 * MainActivity when it reaches zero. A loaded interstitial clears the pending handler messages.
 * Once an interstitial has been shown, returning to this activity opens MainActivity. Tapping the
 * countdown text skips straight there.
 */
package quavabex.movies.hanju.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Message
import android.view.View

import com.google.gson.Gson
import com.mopub.common.SdkInitializationListener
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial

import ads.AdManager
import ads.BaseInterstitialListener

import app.api.MovieApi
import app.movies.image.LoginManager
import app.network.AppPreferences
import app.network.EventReporter
import app.network.ShareHelper
import app.network.RxTransformers.retryTransformer
import app.network2.ApiClient
import app.rx.autodispose.autoDisposeFlowable

import quavabex.movies.hanju.R
import quavabex.movies.hanju.dto.ConfigDto
import quavabex.movies.hanju.ui.base.MResourceSubscriber
import quavabex.movies.hanju.ui.base.activity.BaseMvcActivity

import kotlinx.android.synthetic.main.activity_splash.*

/**
 * 启动页
 */
class SplashActivity : BaseMvcActivity() {

    // The count is decremented before it is shown, so starting at 4 the label reads 3, 2, 1, 0,
    // and the fifth tick, about four seconds after the first, navigates.
    private var countdownSeconds = 4
    // The what value of countdown ticks; handMsg ignores messages with any other value.
    private val countdownMessageId = 10001
    // Set when the interstitial appears, so onResume can leave the splash when the user comes back
    // from the ad.
    private var interstitialShown = false

    override fun getLayoutId() = R.layout.activity_splash

    // Retries the request once and disposes the subscription with this activity's lifecycle. The
    // no-argument MResourceSubscriber constructor leaves its activity null, so no loading
    // indicator is shown.
    private fun loadConfig() {
        ApiClient.getInstance()?.createService(MovieApi::class.java)
            ?.getConfig()
            ?.compose(retryTransformer(1))
            ?.autoDisposeFlowable(this@SplashActivity)
            ?.subscribe(object : MResourceSubscriber<ConfigDto>() {
                override fun onSuccess(result: ConfigDto) {
                    // Each of the three callbacks sends this message, so the splash moves on after
                    // config with or without data.
                    handler.sendEmptyMessage(countdownMessageId)
                    ShareHelper.saveShare(result.shareTitle,result.shareContent)
                    AppPreferences.put("hallway",result.hallway)
                    AppPreferences.put("SHOW_PRAISE",result.isShowComment)
                    AppPreferences.put("AD_SMART_BANNER",result.adSmartBanner)
                    // referer and header are stored as JSON strings produced by Gson.
                    AppPreferences.put("referer",Gson().toJson(result.referer))
                    AppPreferences.put("HEADER",Gson().toJson(result.header))
                }

                // Reached for non-200 codes and for errors other than JSON syntax errors; the base
                // class shows a toast before calling this.
                override fun onFailed(msg: String?) {
                    handler.sendEmptyMessage(countdownMessageId)
                    super.onFailed(msg)
                }

                // Reached on a 200 response with null Data, or on a JSON syntax error.
                override fun showEmpty() {
                    handler.sendEmptyMessage(countdownMessageId)
                    super.showEmpty()
                }
            })
    }

    override fun initView() {
        // 广告初始化和登录后去获取配置信息
        AdManager.getInstance().initSdk(this, SdkInitializationListener {
            // 预加载广告
            AdManager.getInstance().loadSpkeyInterstitial(this@SplashActivity, object : BaseInterstitialListener(true) {
                override fun onInterstitialShown(interstitial: MoPubInterstitial?) {
                    super.onInterstitialShown(interstitial)
                    interstitialShown = true
                }

                override fun onInterstitialDismissed(interstitial: MoPubInterstitial?) {
                    super.onInterstitialDismissed(interstitial)
                }

                override fun onInterstitialLoaded(interstitial: MoPubInterstitial?) {
                    super.onInterstitialLoaded(interstitial)
                    // Drops every pending message on the handler, stopping a countdown already
                    // under way so it cannot open MainActivity.
                    handler.removeCallbacksAndMessages(null)
                }

                override fun onInterstitialFailed(interstitial: MoPubInterstitial?, errorCode: MoPubErrorCode?) {
                    super.onInterstitialFailed(interstitial, errorCode)
                }
            })
            // Login runs inside the SDK init callback, so config loads only after ad
            // initialisation completes.
            LoginManager.getInstance()?.login(object : LoginManager.LoginListener {
                override fun onLoginSuccess() {
                    loadConfig()
                }

                override fun onLoginFailed() {
                    loadConfig()
                }

            })
        })
        tv_countdown.setOnClickListener {
            // Cancels the pending tick so that handMsg does not start MainActivity a second time.
            handler.removeCallbacksAndMessages(null)
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
        EventReporter.getInstance().reportCategory(1)
    }

    @SuppressLint("SetTextI18n")
    override fun handMsg(msg: Message) {
        super.handMsg(msg)
        if (msg.what == countdownMessageId) {
            if (countdownSeconds == 0) {
                startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                finish()
            } else {
                if (tv_countdown.visibility == View.GONE) {
                    tv_countdown.visibility = View.VISIBLE
                }
                // For example, 4 becomes 3 and the label shows "3 " followed by the skip string.
                countdownSeconds--
                tv_countdown.text = "$countdownSeconds " + getString(R.string.skip)
                // Reschedules the next tick on the handler that delivered this message.
                msg.target.sendEmptyMessageDelayed(countdownMessageId, 1000)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Only true after an interstitial was shown, so the first normal resume does nothing.
        if (interstitialShown){
            startActivity(Intent(this,MainActivity::class.java))
            finish()
        }
    }
}

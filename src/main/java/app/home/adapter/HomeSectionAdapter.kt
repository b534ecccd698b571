package app.home.adapter

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import app.network.AppPreferences
import app.databinding.HomeBaseBinding
import quavabex.movies.hanju.dto.HomeData
import quavabex.movies.hanju.ui.base.BaseMvvmAdapter
import kotlin.reflect.KClass

class HomeSectionAdapter : BaseMvvmAdapter<HomeData, HomeBaseBinding>(R.layout.item_home_others_movie) {
    var adView: AdView? = null
        private set
    // The row bound at position 1 last: the loaded ad is shown in its container.
    private var adHolder: BaseDataBindingHolder<HomeBaseBinding>? = null
    private val nestedAdapters = SparseArray<HomeSimpleMovieAdapter>()

    override fun convert(holder: BaseDataBindingHolder<HomeBaseBinding>, item: HomeData) {
        val binding = holder.dataBinding
        binding?.setHome(item)
        // The second section hosts the banner ad
        if (holder.layoutPosition == 1) {
            binding?.container?.visibility = View.VISIBLE
            adHolder = holder
            // One AdView per adapter, created on the first bind of position 1 and reused on later
            // binds.
            if (adView == null) {
                adView = AdView(context)
                adView?.adSize = AdSize.SMART_BANNER
                adView?.let { view ->
                    // Ad unit id is read from preferences, with a fallback id
                    // Throws if AppPreferences has no context yet; init is run again with it
                    // before reading.
                    AppPreferences.init(AppPreferences.context!!)
                    val preferences = AppPreferences.preferences
                    val defaultId: Any = "ca-app-pub-0000000000000000/0000000000"
                    // The type is fixed to String, so only the getString branch runs and the
                    // result can be cast to String.
                    val type: KClass<*> = String::class
                    val value: Any? = when (type) {
                        Int::class -> preferences.getInt("AD_SMART_BANNER", if (defaultId is Int) defaultId else 0)
                        String::class -> preferences.getString("AD_SMART_BANNER", defaultId as String)
                        Long::class -> preferences.getLong("AD_SMART_BANNER", if (defaultId is Long) defaultId else 0L)
                        Float::class -> preferences.getFloat("AD_SMART_BANNER", if (defaultId is Float) defaultId else 0.0f)
                        Boolean::class -> preferences.getBoolean("AD_SMART_BANNER", if (defaultId is Boolean) defaultId else false)
                        else -> throw IllegalArgumentException("SharedPreferences 类型错误")
                    }
                    view.adUnitId = value as String
                }
                adView?.adListener = object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError?) {
                        super.onAdFailedToLoad(error)
                        adHolder?.dataBinding?.container?.visibility = View.GONE
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        adHolder?.dataBinding?.container?.visibility = View.VISIBLE
                        // Clears the container so the ad is its only child, taken out of an earlier row.
                        adHolder?.dataBinding?.container?.removeAllViews()
                        if (adHolder != null) (adView?.parent as? ViewGroup)?.removeView(adView)
                        adHolder?.dataBinding?.container?.addView(adView)
                    }
                }
                adView?.loadAd(AdRequest.Builder().build())
            } else if (adView?.parent != null) {
                // An ad that has loaded moves into the container of the row now at position 1.
                (adView?.parent as ViewGroup).removeView(adView)
                binding?.container?.addView(adView)
            }
        } else if (adHolder === holder) {
            adHolder = null // the row left position 1
        }
        // Every bind ends with the container hidden, except at position 1 once the ad has loaded.
        if (holder.layoutPosition != 1 || adView?.parent == null) holder.dataBinding?.container?.visibility = View.GONE
        if (nestedAdapters.get(holder.layoutPosition, null) == null) {
            // A new horizontal row with its own adapter is built when none is stored for this
            // position.
            binding?.list?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val adapter = HomeSimpleMovieAdapter()
            binding?.list?.adapter = adapter
            // toMutableList copies the tabs, so changes in the nested adapter leave item.tab
            // untouched.
            adapter.setNewInstance(item.tab.toMutableList())
        } else {
            binding?.list?.adapter = nestedAdapters.get(holder.layoutPosition)
        }
        binding?.executePendingBindings()
    }
}

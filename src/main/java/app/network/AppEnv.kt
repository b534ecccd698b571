package app.network

import android.content.pm.PackageManager
import android.os.Build

object AppEnv {
    /**
     * Read once from the application on first access.
     */
    private val packageName by lazy {
        App.getApplication().packageName
    }

    private val versionName by lazy {
        try {
            val pm = App.getApplication().packageManager
            pm.getPackageInfo(App.getApplication().packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Computed once on first read. A missing package yields 0.
     */
    private val versionCodeLazy = lazy {
        try {
            val pm = App.getApplication().packageManager
            val info = pm.getPackageInfo(App.getApplication().packageName, 0)
            info.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            0
        }
    }

    /**
     * This is a getter-only chain, so declaring cachedVersionCode further down is safe.
     */
    val versionCode: Int get() = cachedVersionCode

    fun getCountry(): String {
        // API 24+ exposes a locale list, and the first entry is the primary locale.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            App.getApplication().resources.configuration.locales[0].country
        } else {
            @Suppress("DEPRECATION")
            App.getApplication().resources.configuration.locale.country
        }
    }

    fun getLanguage(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            App.getApplication().resources.configuration.locales[0].language
        } else {
            @Suppress("DEPRECATION")
            App.getApplication().resources.configuration.locale.language
        }
    }


    private val cachedVersionCode: Int get() = versionCodeLazy.value
}

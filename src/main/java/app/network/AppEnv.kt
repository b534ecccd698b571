/*
 * Supplies app and environment values read through MAPP.context: package name, version name and
 * code, the current locale's country and language, and an optional server root from a system
 * property. Package name, version name and version code are each read once, on first access, and
 * then cached by lazy. Country and language are read fresh on every call from the resource
 * configuration.
 */
package app.network

import android.content.pm.PackageManager
import android.os.Build
import com.zalterel.mylibrary.utils.MAPP

object AppEnv {
    private val packageName by lazy {
        MAPP.context.packageName
    }

    private val versionName by lazy {
        try {
            MAPP.context.packageManager.getPackageInfo(MAPP.context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * A failed package lookup yields 0, and that 0 stays cached for the life of the process.
     */
    private val versionCodeLazy = lazy {
        try {
            MAPP.context.packageManager.getPackageInfo(MAPP.context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            0
        }
    }

    val versionCode: Int get() = cachedVersionCode

    fun getCountry(): String {
        // VERSION_CODES.N is API 24, where configuration.locales is a list and index 0 is the
        // top-priority locale; older versions have only the single deprecated locale.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            MAPP.context.resources.configuration.locales[0].country
        } else {
            @Suppress("DEPRECATION")
            MAPP.context.resources.configuration.locale.country
        }
    }

    fun getLanguage(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            MAPP.context.resources.configuration.locales[0].language
        } else {
            @Suppress("DEPRECATION")
            MAPP.context.resources.configuration.locale.language
        }
    }


    private val cachedVersionCode: Int get() = versionCodeLazy.value

    /**
     * Root URL (with trailing slash) of the server the app talks to, from the system property
     * hanju.server; null keeps the built-in addresses.
     */
    val serverUrl: String? get() = System.getProperty("hanju.server")
}

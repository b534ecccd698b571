/*
 * Reads the installed version name for the given context, returning "1.0.0" when the lookup throws
 * any exception.
 */
package app.network

import android.content.Context

object AppInfo {
    fun getVersionName(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            e.printStackTrace()
            "1.0.0"
        }
    }
}

/*
 * put and get need init to have run first, or reading the lateinit preferences throws; remove runs
 * init again itself with the context it is given.
 */
package app.network

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's one SharedPreferences file. MAPP calls init when the application starts; values are
 * stored and read by the type of the value or default given.
 */
object AppPreferences {
    var context: Context? = null
    lateinit var preferences: SharedPreferences

    fun init(context: Context) {
        // Keeps the application context when there is one, so a passed Activity is not held.
        this.context = context.applicationContext ?: context
        // The file is named after the package and opened in private mode.
        preferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    }

    fun put(key: String, value: Any) {
        val editor = preferences.edit()
        // Only Boolean, String, Long and Int are accepted; a Float, for example, throws before
        // apply, so nothing is written.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is String -> editor.putString(key, value)
            is Long -> editor.putLong(key, value)
            is Int -> editor.putInt(key, value)
            else -> throw IllegalArgumentException("SharedPreferences 类型错误")
        }
        editor.apply()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, default: T): T {
        // The branch follows the default's runtime type, so get("n", 0) reads an Int; a null
        // default matches no branch and throws.
        return when (default) {
            is Boolean -> preferences.getBoolean(key, default)
            is String -> preferences.getString(key, default)
            is Long -> preferences.getLong(key, default)
            is Int -> preferences.getInt(key, default)
            else -> throw IllegalArgumentException("SharedPreferences 类型错误")
        } as T
    }

    fun remove(context: Context, key: String) {
        init(context)
        preferences.edit().remove(key).apply()
    }
}

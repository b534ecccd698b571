/*
 * Exposes the ANDROID_ID (an empty string when null), the build brand, and a UUID derived from the
 * ANDROID_ID hash exactly as DeviceId.getFallbackUuid does, so both return the same string on one
 * device.
 */
package app.network

import android.os.Build
import android.provider.Settings
import com.zalterel.mylibrary.utils.MAPP
import java.util.UUID
import java.util.regex.Pattern

object DeviceUtil {

    private val SEM = Pattern.compile("\\s*:\\s*")

    fun getAndroidId(): String {
        val androidId = Settings.Secure.getString(
            MAPP.context.contentResolver, Settings.Secure.ANDROID_ID)
        return androidId ?: ""
    }

    fun getBrand(): String = Build.BRAND

    fun getDeviceUuid(): String {
        val androidId = getAndroidId()
        // 基于 ANDROID_ID 生成 UUID
        val uuid = UUID(
            androidId.hashCode().toLong(),
            androidId.hashCode().toLong() shl 32
        )
        return uuid.toString()
    }
}

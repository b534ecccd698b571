/*
 * Derives device identifiers: the Settings ANDROID_ID (an empty string when the setting is null),
 * the telephony device ID, and a UUID built from the ANDROID_ID hash, which is returned whenever
 * the telephony ID is empty or reading it throws.
 */
package app.network

import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.zalterel.mylibrary.utils.MAPP
import java.util.UUID

class DeviceId {
    companion object {
        fun getAndroidId(): String {
            var androidId: String? = Settings.Secure.getString(
                MAPP.context.contentResolver, Settings.Secure.ANDROID_ID
            )
            return androidId ?: ""
        }

        fun getDeviceId(): String {
            return try {
                val tm = MAPP.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val id = tm.deviceId // 可能为空
                if (TextUtils.isEmpty(id)) getFallbackUuid() else id
            } catch (e: Exception) {
                getFallbackUuid()
            }
        }
        fun getFallbackUuid(): String {
            // 用 ANDROID_ID 生成 UUID
            val androidId = getAndroidId()
            val hash = androidId.hashCode().toLong()
            // Both halves come from one 32-bit hashCode: the high bits hold the sign-extended hash
            // and the low bits hold the hash shifted left 32. For example, hash 5 gives
            // 00000000-0000-0005-0000-000500000000.
            val uuid = UUID(hash, hash shl 32)
            return uuid.toString()
        }
    }
}

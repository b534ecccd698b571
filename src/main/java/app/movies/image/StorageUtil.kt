/*
 * Reports the external storage's free and total space as readable strings: both getters stat the
 * external storage root and pass the byte count to formatSize, which divides by 1024 per step and
 * stops at the first unit below 1024.
 */
package app.movies.image

import android.os.Environment
import android.os.StatFs
import java.math.BigDecimal

class StorageUtil {
        companion object {
            /**
             * 获取外部存储可用空间
             */
            fun getAvailableSize(): String {
                val path = Environment.getExternalStorageDirectory().toString()
                val stat = StatFs(path)
                return formatSize(stat.availableBytes)
            }

            /**
             * 获取外部存储总空间
             */
            fun getTotalSize(): String {
                val path = Environment.getExternalStorageDirectory().toString()
                val stat = StatFs(path)
                return formatSize(stat.totalBytes)
            }

            /**
             * 格式化单位
             *
             * @param size 文件大小字节
             */
            fun formatSize(size: Long): String {
                // Negative input yields unknown; below 1024 the raw double is printed, so 500
                // gives 500.0B.
                if (size < 0) return "unknown"
                var resultSize = size.toDouble()
                val kb = 1024.0
                //单位：字节
                if (resultSize < kb) {
                    return "${resultSize}B"
                }
                //单位：KB
                resultSize = BigDecimal(resultSize / kb)
                    .setScale(2, BigDecimal.ROUND_DOWN).toDouble()
                // Each step truncates to two decimals before the next division, so rounding loss
                // carries forward; for example, 1610612736 bytes becomes 1572864.0KB, then
                // 1536.0MB, then 1.5GB.
                if (resultSize < kb) {
                    return "${resultSize}KB"
                }
                //单位：MB
                resultSize = BigDecimal(resultSize / kb)
                    .setScale(2, BigDecimal.ROUND_DOWN).toDouble()
                return if (resultSize < kb) {
                    "${resultSize}MB"
                } else { //单位：GB
                    // GB is the largest unit, so sizes of 1024 GB or more are still printed in GB.
                    resultSize = BigDecimal(resultSize / kb)
                        .setScale(2, BigDecimal.ROUND_DOWN).toDouble()
                    "${resultSize}GB"
                }
            }
        }
    }

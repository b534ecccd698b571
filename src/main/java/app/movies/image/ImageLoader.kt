/*
 * Static entry points, exposed to Java through @JvmStatic, that forward to the network
 * ImageLoader: one loads by priority, the other loads a rounded image with a default-avatar
 * placeholder and does nothing for a null URL.
 */
package app.movies.image

import android.widget.ImageView
import app.network.ImageLoader as ImageUtil
import quavabex.movies.hanju.R

class ImageLoader {
    companion object {
        @JvmStatic
        fun loadImage(imageView: ImageView, url: String) {
            ImageUtil.loadWithPriorityNullSafe(imageView, url)
        }

        @JvmStatic
        fun loadImageWithPlaceholder(imageView: ImageView, url: String?) {
            if (url != null) {
                ImageUtil.loadRoundedNullSafe(imageView, url, R.drawable.ic_default_avatar)
            }
        }

    }
}

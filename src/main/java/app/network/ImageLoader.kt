package app.network

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zalterel.mylibrary.R
import e.b.a.m.r.d.i_2
import e.b.a.m.r.d.k_2
import e.b.a.m.r.d.z

/**
 * 图片加载工具类，基于 Glide 实现
 */
class ImageLoader {
    /**
     * Every loader returns immediately, and the image arrives asynchronously.
     */
    companion object {
        /**
         * 普通图片加载（带缓存）
         */
        fun loadWithPriority(
            imageView: ImageView,
            url: String,
            @DrawableRes placeholder: Int = R.drawable.spin_star_pic
        ) {
            // RGB_565 takes 2 bytes per pixel instead of 4, so a 1000×1000 image is about 2 MB
            // rather than 4 MB. LOW priority lets other Glide requests go first.
            val requestOptions = RequestOptions()
                .e0(placeholder)
                .n(placeholder)
                .n0(i_2())
                .format(DecodeFormat.PREFER_RGB_565)  // 使用RGB565减少内存
                .priority(Priority.LOW)
                .i()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

            // Binding to the view ties the request to its host lifecycle. It also cancels any
            // earlier load into the same view.
            Glide.with(imageView)
                .load(url)
                .apply(requestOptions)
                .into(imageView)
        }

        fun loadWithPriorityNullSafe(view: ImageView?, url: String) {
            // A null view is skipped without loading or throwing.
            view ?: return
            loadWithPriority(view,url)
        }

        fun loadRounded(
            imageView: ImageView,
            url: String,
            radiusPx: Int,
        ) {
            // RESOURCE caches only the transformed result, so each transformation of one URL gets
            // its own disk entry.
            val requestOptions = RequestOptions()
                .e0(radiusPx)
                .n(radiusPx)
                .n0(
                    MultiTransformation(
                        i_2(),
                        z(10)
                    )
                )
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

            Glide.with(imageView)
                .load(url)
                .apply(requestOptions)
                .into(imageView)
        }

        fun loadRoundedNullSafe(view: ImageView?, url: String,radiusPx: Int) {
            view ?: return
            loadRounded(view,url,radiusPx)
        }

        fun loadRoundedWithRadius(
            view: ImageView,
            url: String,
            radiusDp: Int
        ) {
            // MultiTransformation applies its members in the order listed, so swapping them
            // changes the output.
            val requestOptions = RequestOptions
                .u0()
                .n(R.drawable.spin_star_pic)
                .e0(R.drawable.spin_star_pic)
                .n0(MultiTransformation(i_2(), z(radiusDp)))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

            Glide.with(view)
                .load(url)
                .apply(requestOptions)
                .into(view)
        }

        fun loadRoundedWithRadiusNullSafe(view: ImageView?, url: String,radiusDp: Int) {
            view ?: return
            loadRoundedWithRadius(view,url,radiusDp)
        }

        fun loadCenterCrop(
            imageView: ImageView,
            url: String
        ) {
            val requestOptions = RequestOptions
                .u0()
                .n(R.drawable.spin_star_pic)
                .e0(R.drawable.spin_star_pic)
                .n0(k_2())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

            Glide.with(imageView)
                .load(url)
                .apply(requestOptions)
                .into(imageView)
        }

        fun loadCenterCropNullSafe(view: ImageView?, url: String) {
            view ?: return
            loadCenterCrop(view, url)
        }

        fun loadBlurred(
            imageView: ImageView,
            url: String,
            @DrawableRes placeholder: Int = R.drawable.spin_star_pic
        ) {
            // This shares RGB_565 and LOW priority with loadWithPriority, trading quality for
            // memory.
            val requestOptions = RequestOptions()
                .e0(placeholder)
                .n(placeholder)
                .n0(MultiTransformation(i_2(), i.a.a.a.b(25, 3)))
                .format(DecodeFormat.PREFER_RGB_565)
                .priority(Priority.LOW)
                .i()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

            Glide.with(imageView)
                .load(url)
                .apply(requestOptions)
                .into(imageView)
        }

        fun loadBlurredNullSafe(view: ImageView?, url: String) {
            view ?: return
            loadBlurred(view, url)
        }
    }
}

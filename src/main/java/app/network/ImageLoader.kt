/*
 * Wraps Glide requests that load a URL into an ImageView with fixed option sets: placeholder and
 * error drawable, center cropping, and optional rounded corners or blur. Every request uses
 * DiskCacheStrategy.RESOURCE, so only the decoded and transformed result is written to disk. Each
 * load method builds its own RequestOptions and binds the request through Glide.with(view), so it
 * follows the lifecycle of the view's host, and a new load into the same view replaces the earlier
 * one. Each NullSafe variant returns silently for a null view and otherwise forwards its
 * arguments.
 */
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import core.common.base.utils.DensityUtils

/**
 * 图片加载工具类，基于 Glide 实现
 */
class ImageLoader {
    companion object {
        /**
         * 普通图片加载（带缓存）
         */
        fun loadWithPriority(
            imageView: ImageView,
            url: String,
            @DrawableRes placeholder: Int = R.drawable.spin_star_pic
        ) {
            // PREFER_RGB_565 uses 2 bytes per pixel instead of 4 for opaque images; a 1000×1000
            // picture takes about 2 MB instead of 4 MB. LOW priority lets other queued requests go
            // first, and dontAnimate shows the result without a transition.
            val requestOptions = RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .transform(CenterCrop())
                .format(DecodeFormat.PREFER_RGB_565)  // 使用RGB565减少内存
                .priority(Priority.LOW)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

            Glide.with(imageView)
                .load(url)
                .apply(requestOptions)
                .into(imageView)
        }

        fun loadWithPriorityNullSafe(view: ImageView?, url: String) {
            view ?: return
            loadWithPriority(view,url)
        }

        fun loadRounded(
            imageView: ImageView,
            url: String,
            @DrawableRes placeholder: Int,
        ) {
            // RoundedCorners takes pixels, not dp, so a radius of 10 looks smaller on denser
            // screens. CenterCrop runs first, so the corners are cut from the cropped bitmap.
            val requestOptions = RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .transform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(10)
                    )
                )
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

            Glide.with(imageView)
                .load(url)
                .apply(requestOptions)
                .into(imageView)
        }

        /**
         * The placeholder must be passed here because loadRounded gives it no default.
         */
        fun loadRoundedNullSafe(view: ImageView?, url: String,placeholder: Int) {
            view ?: return
            loadRounded(view,url,placeholder)
        }

        fun loadRoundedWithRadius(
            view: ImageView,
            url: String,
            radiusDp: Int
        ) {
            // radiusDp is converted to pixels with DensityUtils.dp2px, using the view's context,
            // because RoundedCorners expects pixels.
            val requestOptions = RequestOptions()
                .error(R.drawable.spin_star_pic)
                .placeholder(R.drawable.spin_star_pic)
                .transform(MultiTransformation(CenterCrop(), RoundedCorners(DensityUtils.dp2px(view.context, radiusDp.toFloat()))))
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
            // Uses the fixed spin_star_pic drawable, with default decode format and priority.
            val requestOptions = RequestOptions()
                .error(R.drawable.spin_star_pic)
                .placeholder(R.drawable.spin_star_pic)
                .transform(CenterCrop())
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
            // The blur is applied after cropping in one MultiTransformation. Because the
            // transformed output is what gets cached, repeat loads of the same URL skip the blur
            // work.
            val requestOptions = RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .transform(MultiTransformation(CenterCrop(), app.transform.BlurTransformation(25, 3)))
                .format(DecodeFormat.PREFER_RGB_565)
                .priority(Priority.LOW)
                .dontAnimate()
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

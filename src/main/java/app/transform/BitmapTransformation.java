/*
 * A base for Glide bitmap transformations. `transform` validates the requested size and replaces
 * the original-size marker with the source bitmap's dimensions. It then delegates the pixel work
 * to the subclass's `transformBitmap` and wraps the result for Glide's resource handling.
 * Subclasses implement only `transformBitmap`, plus the cache-key methods Glide requires.
 */
package app.transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

abstract public class BitmapTransformation implements Transformation<Bitmap> {

    @Override
    public final Resource<Bitmap> transform(Context context, Resource<Bitmap> resource,
                                            int outWidth, int outHeight) {
        // Sizes pass only when positive or equal to the original-size marker, so 0 or other
        // negatives stop here before any bitmap is touched.
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth
                    + " or height: " + outHeight
                    + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }

        // The shared pool is handed to subclasses so they can reuse bitmaps and so new results can
        // be returned to it.
        final BitmapPool pool = Glide.get(context).getBitmapPool();

        Bitmap toTransform = resource.get();
        // Integer.MIN_VALUE requests the source bitmap's own size
        outWidth = (outWidth == Integer.MIN_VALUE) ? toTransform.getWidth() : outWidth;
        outHeight = (outHeight == Integer.MIN_VALUE) ? toTransform.getHeight() : outHeight;

        // The application context is passed instead of the caller's, so subclasses never receive
        // an activity-scoped context.
        Bitmap transformed = transformBitmap(context.getApplicationContext(), pool, toTransform, outWidth, outHeight);

        final Resource<Bitmap> result;
        // If the subclass returned the input bitmap, the original resource is passed back
        // unchanged. A different bitmap is wrapped in a new `BitmapResource` tied to the pool.
        if (toTransform.equals(transformed)) {
            result = resource;
        } else {
            result = BitmapResource.obtain(transformed, pool);
        }

        return result;
    }


    /**
     * Receives the source bitmap and the resolved positive target size. It may return the source
     * itself or a new bitmap, ideally taken from the pool.
     */
    public abstract Bitmap transformBitmap(Context context, BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);


    public void copyDensity(Bitmap source, Bitmap destination) {
        destination.setDensity(source.getDensity());
    }

}

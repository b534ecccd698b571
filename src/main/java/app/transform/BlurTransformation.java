/*
 * Produces a blurred copy of a bitmap for Glide by first shrinking it by `sampling` and then
 * blurring it with `radius`. `transformBitmap` draws the source into a pooled bitmap through a
 * scaled canvas. It blurs that bitmap with RenderScript and switches to `FastBlur` if RenderScript
 * throws. The requested `outWidth` and `outHeight` are not used: the result is always the source
 * size divided by `sampling`. `equals`, `hashCode` and the disk-cache key all depend on exactly
 * `radius` and `sampling`, so two instances with the same pair are treated as the same
 * transformation.
 */
package app.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.RSRuntimeException;

import jp.wasabeef.glide.transformations.internal.FastBlur;
import jp.wasabeef.glide.transformations.internal.RSBlur;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {

    /**
     * Prefix of the disk-cache key. Changing it makes earlier cached results unreachable.
     */
    private static final String ID = "jp.wasabeef.glide.transformations.BlurTransformation.1";

    public final int radius;
    public final int sampling;

    /**
     * Defaults to radius 25 with no downscaling, since a sampling of 1 keeps the full size.
     */
    public BlurTransformation() {
        this(25, 1);
    }

    public BlurTransformation(int radius, int sampling) {
        super();
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key is the ID followed by the two numbers as decimal text. For the defaults that is
        // the ID followed by "251".
        messageDigest.update((ID + radius + sampling).getBytes(Key.CHARSET));
    }

    @Override
    public Bitmap transformBitmap(Context context, BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Integer division truncates. Example: a 1000x750 source with sampling 4 gives 250x187. A
        // sampling of 0 throws `ArithmeticException` here.
        int scaledWidth = width / sampling;
        int scaledHeight = height / sampling;

        Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        copyDensity(toTransform, bitmap);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling lets the full-size source be drawn at (0,0) and land
        // exactly in the smaller bitmap.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        // Bitmap filtering smooths the downscale instead of picking nearest pixels.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        try {
            // Blurs the pooled bitmap in place, so the same object is returned when this succeeds.
            RSBlur.blur(context, bitmap, radius);
        } catch (RSRuntimeException e) {
            // fall back to the non-RenderScript blur
            bitmap = FastBlur.blur(bitmap, radius, true);
        }

        // The returned bitmap is never the source, so the base class always wraps it in a new
        // pooled resource.
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses only `radius` and `sampling`, matching the fields fed into the cache key.
        return o instanceof BlurTransformation &&
                ((BlurTransformation) o).radius == radius &&
                ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        // Equal instances share `radius` and `sampling`, so they get the same hash. Example: the
        // defaults give 737513610 + 25000 + 10 = 737538620.
        return 737513610 + radius * 1000 + sampling * 10;
    }

    @Override
    public String toString() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}

/*
 * Glide transformation that replaces each loaded bitmap with a blurred copy scaled to the target
 * size, handing the work to the shared BlurBitmapUtil singleton with a fixed radius of 20.
 */
package com.quavovan.app.util.image.imageblur;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideBlurformation extends BitmapTransformation {

    /**
     * Passed to BlurBitmapUtil on every transform so it can create a RenderScript context.
     */
    private Context context;

    /**
     * @param context used to create the blur script
     */
    public GlideBlurformation(Context context) {
        this.context = context;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {

        // outWidth and outHeight come from Glide's target size, so blurBitmap scales the source to
        // that size first and then blurs the scaled copy.
        return BlurBitmapUtil.instance().blurBitmap(context, toTransform, 20, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // nothing to do
    }
}

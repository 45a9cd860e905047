/*
 * Each method builds one Glide request for the URL from the given context, applies at most one
 * transformation, and targets the view; the image arrives asynchronously, after the method
 * returns.
 */
package com.quavovan.app.util.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quavovan.app.util.image.imageblur.GlideBlurformation;

/**
 * Loads images (URL or local path) into views through Glide.
 */
public class GlideUtils {

    public static void loadNormalImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The circle-crop transformation crops the loaded bitmap to a circle before the view shows it.
     */
    public static void loadCicleAvaterImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * The blur runs as a bitmap transformation through GlideBlurformation, made with the same
     * context.
     */
    public static void loadBlurImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new GlideBlurformation(context))).into(imageView);
    }
}

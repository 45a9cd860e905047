package com.quavovan.app.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.quavovan.app.util.image.ImageViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Round image view that shows an image from a URL or a local file path, with a placeholder
 * until it is loaded.
 */
public class CircularWebImageView extends CircleImageView {

    private DefaultImageLoadingListener mImageLoadingListener = new DefaultImageLoadingListener();

    public CircularWebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Told when each later image has loaded.
     */
    public void setImageLoadingListener(DefaultImageLoadingListener listener) {
        mImageLoadingListener = listener;
    }

    public void setImageUrl(String url, int defaultResId) {
        setImageResource(defaultResId);
        ImageViewUtils.displayImg(url, this, mImageLoadingListener);
    }

    /**
     * A loading listener that does nothing; override the callbacks needed.
     */
    public static class DefaultImageLoadingListener extends SimpleImageLoadingListener {
    }
}

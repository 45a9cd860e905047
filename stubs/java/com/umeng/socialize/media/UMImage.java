// Stand-in for UMeng share's UMImage: an image by url, resource, bitmap or file.
package com.umeng.socialize.media;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UMImage extends BaseMediaObject {

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, int resId) {
        this.url = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId;
    }

    /** The bitmap is written to a cache file, which is what gets shared. */
    public UMImage(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), "share_" + System.identityHashCode(bitmap) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            this.url = Uri.fromFile(file).toString();
        } catch (IOException e) {
            this.url = null;
        }
    }

    public UMImage(Context context, File file) {
        this.url = Uri.fromFile(file).toString();
    }
}

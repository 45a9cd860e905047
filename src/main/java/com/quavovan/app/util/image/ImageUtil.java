package com.quavovan.app.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.quavovan.app.controller.Storage;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Bitmap helpers: thumbnails, EXIF rotation, compression for upload.
 */
public class ImageUtil {

    private static final int THUMBNAIL_SIZE = 480;
    private static final int UPLOAD_SIZE = 1280;

    /**
     * The picture scaled down by a power of two until its longer side is at most 480 pixels.
     */
    public static Bitmap createImageThumbnail(String path) {
        return decodeSampled(path, THUMBNAIL_SIZE);
    }

    /**
     * The rotation in degrees that the picture's EXIF orientation asks for; 0 without one.
     */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * A new bitmap: the given one turned clockwise by degree.
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Makes an upright JPEG of the picture, its longer side at most 1280 pixels, in the image
     * cache, on an I/O thread; the file or the error comes back on the main thread.
     */
    public static void compressImage(final String path, Consumer<File> onSuccess, Consumer<Throwable> onError) {
        Single.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                Bitmap bitmap = decodeSampled(path, UPLOAD_SIZE);
                if (bitmap == null) {
                    throw new IOException("Cannot decode " + path);
                }
                int degree = readPictureDegree(path);
                if (degree > 0) {
                    bitmap = rotateBitmap(degree, bitmap);
                }
                File file = new File(Storage.DIRECTORY_CACHE_IMAGES, "compressed_" + System.currentTimeMillis() + ".jpg");
                if (!ImageManageUtil.saveBitmap(bitmap, file.getPath())) {
                    throw new IOException("Cannot write " + file);
                }
                return file;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess, onError);
    }

    private static Bitmap decodeSampled(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > maxSide) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}

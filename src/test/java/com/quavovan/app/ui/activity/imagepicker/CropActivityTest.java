/*
 * Checks CropActivity's two static image helpers: readPictureDegree turns a JPEG's EXIF
 * orientation into degrees, and rotateBitmap turns a bitmap by an angle. A plain 60×40 JPEG reads
 * as 0 until ORIENTATION_ROTATE_90 is saved into it, then as 90. Turning a 60×40 bitmap by 90
 * swaps its sides to 40×60.
 */
package com.quavovan.app.ui.activity.imagepicker;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    @Test
    public void aPhotoIsTurnedAsItsExifSays() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real JPEG is written so ExifInterface can read its header and then rewrite it.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertEquals(0, CropActivity.readPictureDegree(photo.getPath()));
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        // saveAttributes rewrites the file in place, so the next read sees the new tag.
        exif.saveAttributes();

        assertEquals(90, CropActivity.readPictureDegree(photo.getPath()));
        Bitmap turned = CropActivity.rotateBitmap(90, Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888));
        assertEquals(40, turned.getWidth());
        assertEquals(60, turned.getHeight());
    }
}

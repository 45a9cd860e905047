/*
 * Checks that starting the app, which Robolectric does before the test body, created the image,
 * audio and background music cache directories and the temp directory, initialised the global
 * ImageLoader, and registered the Bugly crash reporter with the configured app id.
 */
package com.quavovan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavovan.app.config.AppConstant;
import com.quavovan.app.controller.Storage;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void preparesStorageImageLoadingAndBugly() {
        // The cast holds because the manifest names MyApplication as the application class that
        // Robolectric builds.
        MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();
        for (String dir : new String[]{Storage.DIRECTORY_CACHE_IMAGES, Storage.DIRECTORY_CACHE_AUDIO, Storage.DIRECTORY_BGM, application.getTempStorageDir()}) {
            assertTrue(dir, new File(dir).isDirectory());
        }
        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals(AppConstant.BUGLY_APPID, CrashReport.getAppID());
    }
}

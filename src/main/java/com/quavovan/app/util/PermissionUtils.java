/*
 * Reports whether WRITE_EXTERNAL_STORAGE is granted, checked against MyApplication's context so no
 * caller Context is needed.
 */
package com.quavovan.app.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.quavovan.app.MyApplication;

public class PermissionUtils {

    public static boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(MyApplication.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}

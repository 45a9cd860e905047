package com.quavovan.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;

import com.liulishuo.filedownloader.FileDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.config.AppConstant;
import com.quavovan.app.controller.Storage;
import com.quavovan.app.data.db.DbManager;
import com.quavovan.app.lifecycle.AppKeepAliveChecker;
import com.quavovan.app.log.CrashReportTree;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.message.AppMessageListener;
import com.quavovan.app.message.CloudMessageHandler;
import com.quavovan.app.preference.PrefUtil;
import com.tencent.bugly.Bugly;

import java.util.UUID;

import timber.log.Timber;

/**
 * The app's Application: holds the process-wide instance and starts the shared parts of the app.
 */
public class MyApplication extends Application {

    private static final String KEY_DEVICE_ID = "device_id";

    private static MyApplication sInstance;

    public static MyApplication getApplication() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Debug builds log to logcat; release builds hand every message to CrashReportTree.
        Timber.plant(isDebug() ? new Timber.DebugTree() : new CrashReportTree());
        Storage.createDirectories();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        FileDownloader.setup(this);
        DbManager.getInstance().init(this);
        // Pushes reach the app's listener, which stores private chat messages.
        CloudMessageHandler.getInstance().addListener(new AppMessageListener(this));
        // Sets the API hosts and loads the client config; a failed load keeps the defaults.
        LogicFactory.getApiLogic(this).initMode();
        // Reports the time the app is open while a user is logged in.
        AppKeepAliveChecker.getInstance().start();
        // Crash reports and the settings screen's update check (Beta) go to Bugly.
        Bugly.init(this, AppConstant.BUGLY_APPID, isDebug());
    }

    /**
     * True for a debuggable build.
     */
    public boolean isDebug() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Folder for short-lived files such as a crop result or a downloaded avatar.
     */
    public String getTempStorageDir() {
        return Storage.DIRECTORY_TEMP;
    }

    /**
     * The device's ANDROID_ID; without one, a random id made once and kept in the preferences.
     */
    public static String getDeviceId_2() {
        String deviceId = Settings.Secure.getString(sInstance.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (StringUtils.isEmpty(deviceId)) {
            deviceId = PrefUtil.getString(KEY_DEVICE_ID, null);
            if (StringUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
                PrefUtil.setString(KEY_DEVICE_ID, deviceId);
            }
        }
        return deviceId;
    }

    /**
     * Starts the launcher screen as a new task, closing every open screen of the app.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}

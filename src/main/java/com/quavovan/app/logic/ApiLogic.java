/*
 * Switches the app between a debug and a release API environment and keeps the client
 * configuration and the device location up to date. The mode is saved in preferences and held in
 * the static isApiDebug flag, which other classes read. Each switch rewrites the host constants,
 * rebuilds the REST client and reloads the shared ClientConfig. initMode applies the saved mode
 * without a UI event, while changeApiMode logs the user out first and posts ApiChangedEvent.
 */
package com.quavovan.app.logic;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.quavovan.app.common.Constants;
import com.quavovan.app.config.ClientConfig;
import com.quavovan.app.data.entity.ClientConfigEntity;
import com.quavovan.app.event.ApiChangedEvent;
import com.quavovan.app.event.ClientConfigUpdateEvent;
import com.quavovan.app.preference.PreferenceUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public class ApiLogic extends BaseLogic {

    /**
     * Static, so it is shared by all instances and can be read without one, as AppKeepAliveChecker
     * does; within this class only setApiDebug writes it.
     */
    public static boolean isApiDebug = false;

    private static final String KEY_API_DEBUG_MODE = "api_debug_mode";
    private static final String LOG_TAG = "[ApiLogic] ";

    private UserLogic mUserLogic;

    private static HttpDnsService httpdns;

    /**
     * One config object is shared by all instances, and loadClientConfig updates it in place
     * through fromEntity.
     */
    private static ClientConfig clientConfig = new ClientConfig();

    public ApiLogic(Context context) {
        super(context);
        mUserLogic = LogicFactory.getUserLogic(context);
    }

    /**
     * The hosts are set before the REST client is rebuilt and before the config is requested, so
     * both steps come after the new host constants are in place.
     */
    private void setApiDebug(boolean isDebug, boolean refreshUi) {
        isApiDebug = isDebug;
        PreferenceUtils.putBoolean(KEY_API_DEBUG_MODE, isApiDebug);
        setApiEnv();
        mRestClient.buildRetrofit();
        loadClientConfig();
        if (refreshUi) {
            EventBus.getDefault().post(new ApiChangedEvent());
        }
    }

    public void changeApiMode(final boolean isDebug, final LogicCallback<Void> callback) {
        // When a user is logged in, the mode changes only after logout finishes; if logout fails,
        // the error goes to the callback and the mode stays as it was.
        if (mUserLogic.isLogined()) {
            mUserLogic.logout(new LogicCallback<Boolean>() {
                @Override
                public void onFinish(Boolean result) {
                    // The Boolean result is not checked, so the switch goes ahead for either
                    // value.
                    onLogoutComplete(result);
                }

                public void onLogoutComplete(Boolean result) {
                    setApiDebug(isDebug, true);
                    callback.onFinish(null);
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    callback.onError(errCode, errMsg);
                }
            });
        } else {
            setApiDebug(isDebug, true);
            callback.onFinish(null);
        }
    }

    public boolean isApiDebug() {
        return isApiDebug;
    }

    /**
     * Errors are ignored, so a failed fetch keeps the previous configuration and posts no update
     * event.
     */
    private void loadClientConfig() {
        addSubscription(mRestClient.getClientConfig(), new LogicCallback<ClientConfigEntity>() {
            @Override
            public void onFinish(ClientConfigEntity result) {
                applyClientConfig(result);
            }

            public void applyClientConfig(ClientConfigEntity result) {
                clientConfig.fromEntity(result);
                Timber.d(" clientConfig updated : " + clientConfig);
                EventBus.getDefault().post(new ClientConfigUpdateEvent());
            }

            @Override
            public void onError(int errCode, String errMsg) {
            }
        });
    }

    /**
     * With no saved preference, release mode is used; setApiDebug then writes the flag, so later
     * runs read the stored value.
     */
    public void initMode() {
        boolean devMode = false;
        boolean hasApiDebugFlag = PreferenceUtils.contains(KEY_API_DEBUG_MODE);
        if (hasApiDebugFlag) { // 若设置过值，则采用最新设置
            devMode = PreferenceUtils.getBoolean(KEY_API_DEBUG_MODE, false);
        }
        setApiDebug(devMode, false);
    }

    private void setApiEnv() {
        // A JVM system property named api.host overrides both modes; the domain is then the host
        // part from java.net.URI, without scheme, port or path, and a malformed value makes
        // URI.create throw IllegalArgumentException.
        String apiHost = System.getProperty("api.host");
        if (apiHost != null) {
            Constants.REMOTE_API_HOST = apiHost;
            Constants.REMOTE_API_DOMAIN = java.net.URI.create(apiHost).getHost();
        } else if (isApiDebug) {
            Constants.REMOTE_API_HOST = "https://tests.app-server.example/";
            Constants.REMOTE_API_DOMAIN = "tests.app-server.example";
        } else {
            Constants.REMOTE_API_HOST = "https://apis.app-server.example";
            Constants.REMOTE_API_DOMAIN = "apis.app-server.example";
        }
    }

    public ClientConfig getClientConfig() {
        return clientConfig;
    }

    // Geolocation
    private LocationManager mLocationManager = null;
    /**
     * Registered in getGeoLocationInternal; each new fix is written to preferences through
     * recordLocation.
     */
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {
            Timber.d("After location update!");
            recordLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Catches any Throwable from the permission and location path, so failures are only logged and
     * never reach the caller.
     */
    public void getGeoLocationAsync(final Activity activity) {
        Timber.d("[getGeoLocationAsync]");
        try {
            // 重点是在Android6.0系统上，需要动态注册地理位置权限
            getGeoLocation(activity);
        } catch (Throwable e) {
            Timber.d("Fail to get geo location! e=" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void getGeoLocation(final Activity activity) {
        // 6.0以下直接申请位置信息
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Android M Permission check
            // 6.0以上必须进行主动的权限检查，否则无法获取地理位置
            RxPermissions rxPermissions = new RxPermissions(activity);
            // RxPermissions emits true only when every requested permission is granted; on denial
            // nothing happens and no error is reported.
            rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new Consumer<Boolean>() {

                @Override
                public void accept(Boolean grant) {
                    if (grant) {
                        // 允许，此时可以获取数据
                        getGeoLocationInternal();
                    }
                }
            });
            // 暂不处理用户拒绝情况，再次操作会走到权限请求的逻辑而已，无伤大雅
        } else {
            getGeoLocationInternal();
        }
    }

    private void getGeoLocationInternal() {
        Timber.d("[getGeoLocationInternal]");
        try {
            // The LocationManager is looked up once and reused by later calls.
            if (mLocationManager == null) {
                // 获取地理位置，不局限于GPS定位，同时兼容网络定位
                mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            }

            String provider = judgeProvider(mLocationManager);
            if (provider == null) {
                Timber.d("[getGeoLocation] no provider!");
                return;
            }
            // The method returns only when both permissions are missing, so holding either one
            // lets the lookup go ahead; the pre-M path reaches this point without any request.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // 这里还是要检查权限的
                return;
            }
            // getLastKnownLocation may return null, in which case nothing is recorded at once;
            // updates are still requested, with a 120000 ms minimum interval and a 10 metre
            // minimum distance.
            final Location location = mLocationManager.getLastKnownLocation(provider);
            if (location != null) {
                Timber.d("[getGeoLocation] has last known location!");
                // 先记录已知的位置信息
                recordLocation(location);
            }
            // 监视地理位置变化即可
            mLocationManager.requestLocationUpdates(provider, 120000, 10, mLocationListener);
        } catch (Throwable e) {
            Timber.d("Fail to get geo location internal! e=" + e.getMessage());
        }
    }

    /**
     * GPS is preferred over the network provider, and null is returned when neither is enabled,
     * which makes the caller stop.
     */
    private String judgeProvider(LocationManager locationManager) {
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        return null;
    }

    private void recordLocation(final Location location) {
        double myLatitude = location.getLatitude();
        double myLongitude = location.getLongitude();
        Timber.d("[recordLocation] latitude=" + myLatitude + ", longitude=" + myLongitude);
        // Coordinates are stored as String.valueOf text, so 31.25 becomes "31.25"; each new fix
        // overwrites the previous pair.
        PreferenceUtils.putString("header_latitude", String.valueOf(myLatitude));
        PreferenceUtils.putString("header_longitude", String.valueOf(myLongitude));
    }
}

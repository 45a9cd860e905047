/*
 * Reports elapsed time for the logged-in uid. A single eagerly created instance registers on the
 * EventBus, starts a five-minute timer on LoginEvent and stops it on LogoutEvent. Each tick
 * uploads the time since start through ReportPostLogHelper, and stop may send one final report.
 * start and stop share localUid, lastReportTime and hasStarted, and stop resets all three.
 */
package com.quavovan.app.lifecycle;

import android.content.Context;

import com.quavovan.app.MyApplication;
import com.quavovan.app.event.LoginEvent;
import com.quavovan.app.event.LogoutEvent;
import com.quavovan.app.logic.ApiLogic;
import com.quavovan.app.logic.CommonLogic;
import com.quavovan.app.report.ReportPostLogHelper;
import com.quavovan.app.util.rx.RxUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class AppKeepAliveChecker {
    /**
     * Built when the class loads, so the constructor's EventBus registration is already done by
     * the time getInstance returns.
     */
    private static AppKeepAliveChecker instance = new AppKeepAliveChecker();
    private Context mContext;

    private Disposable mTimer;
    private long localUid = 0;
    private long lastReportTime = 0;
    private ReportPostLogHelper mReportHelper = new ReportPostLogHelper();
    private boolean hasStarted = false;

    public static AppKeepAliveChecker getInstance() {
        return instance;
    }

    private AppKeepAliveChecker() {
        mContext = MyApplication.getContext();
        EventBus.getDefault().register(this);
    }

    public synchronized void start() {
        // Returns early when the debug API is active or a timer is already running, so repeated
        // LoginEvents do not stack timers.
        if (ApiLogic.isApiDebug || hasStarted) {
            return;
        }
        localUid = CommonLogic.getLocalUid();
        // With no logged-in user, hasStarted stays false and a later call can try again.
        if (localUid <= 0) {
            return;
        }

        RxUtil.destroyDisposable(mTimer);
        lastReportTime = System.currentTimeMillis();

        mTimer = RxUtil.createInterval(5, TimeUnit.MINUTES, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // lastReportTime is not advanced per tick, so durations are cumulative: a tick 15
                // minutes after start reports about 900000 ms.
                long duration = System.currentTimeMillis() - lastReportTime;
                mReportHelper.asyncUploadAppAlive(localUid, duration);
            }
        });
        hasStarted = true;
    }

    public void stop() {
        RxUtil.destroyDisposable(mTimer);
        if (hasStarted && lastReportTime > 0) {
            long duration = System.currentTimeMillis() - lastReportTime;
            // Sessions of 10 seconds or less send no final report, so 8000 ms is dropped and 12000
            // ms is uploaded.
            if (duration > 10000 && localUid > 0) {
                mReportHelper.asyncUploadAppAlive(localUid, duration);
            }
        }
        lastReportTime = 0;
        localUid = 0;
        hasStarted = false;
    }

    public void onEvent(LoginEvent event) {
        start();
    }

    public void onEvent(LogoutEvent event) {
        stop();
    }

    /**
     * Unlike stop, this sends no final report and leaves the state fields unchanged.
     */
    public void destroy() {
        RxUtil.destroyDisposable(mTimer);
        EventBus.getDefault().unregister(this);
    }
}

package com.quavovan.app.presentation.presenter;

import android.content.Context;

import com.quavovan.app.MyApplication;
import com.quavovan.app.logic.BaseLogic;
import com.quavovan.app.util.DateUtil;
import com.quavovan.app.util.TimeUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Base of the presenters: holds the application context, so no screen is kept alive, and the
 * requests a presenter started, which stop() cancels when its screen goes away.
 */
public abstract class SafePresenter {

    protected Context mAppContext;

    private final CompositeDisposable mSubscriptions = new CompositeDisposable();
    private final List<BaseLogic> mLogics = new ArrayList<>();

    protected SafePresenter() {
        mAppContext = MyApplication.getContext();
    }

    protected void addSubscription(Disposable subscription) {
        mSubscriptions.add(subscription);
    }

    /**
     * Keeps the logic so that stop() also cancels its requests; returns it.
     */
    protected <T extends BaseLogic> T addLogic(T logic) {
        mLogics.add(logic);
        return logic;
    }

    public void stop() {
        mSubscriptions.dispose();
        for (BaseLogic logic : mLogics) {
            logic.unsubscribe();
        }
    }

    /**
     * A message time as a list shows it: the clock time today, month and day this year, else the
     * full date.
     */
    public static String formatMsgTime(long time) {
        if (TimeUtils.isToday(time)) {
            return DateUtil.TIME_DF.format(time);
        }
        Calendar calendar = Calendar.getInstance();
        int thisYear = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(time);
        return (calendar.get(Calendar.YEAR) == thisYear ? DateUtil.DATE_TIME_MONTH_DF : DateUtil.DATE_TIME_DF).format(time);
    }
}

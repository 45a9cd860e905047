/*
 * Small RxJava 2 helpers for click throttling, one-shot timers and repeating intervals. Timers and
 * intervals tick on a new thread and deliver results on the Android main thread. The returned
 * Disposable must be disposed to stop them, for example through destroyDisposable, which accepts
 * null or already disposed handles.
 */
package com.quavovan.app.util.rx;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RxUtil {

    public static void destroyDisposable(Disposable disposable) {
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * throttleFirst lets the first click through and drops the rest for duration seconds. With
     * duration 2, clicks at 0 s and 2.5 s are delivered and one at 1 s is dropped. The
     * subscription is not returned, so it cannot be disposed from here.
     */
    public static void setupClicks(View view, long duration, Consumer consumer) {
        RxView.clicks(view).throttleFirst(duration, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(consumer);
    }

    public static Disposable createTimer(long delay, TimeUnit unit, final Consumer<Long> consumer) {
        // Emits a single 0L after the delay; a null consumer is tolerated, and the empty error
        // handler drops errors.
        return Observable.timer(delay, unit, Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override public void accept(Long value) throws Exception {
                if (consumer != null) {
                    consumer.accept(value);
                }
            }
        }, new Consumer<Throwable>() {
            @Override public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    public static Disposable createInterval(long delay, TimeUnit unit, final Consumer<Long> consumer) {
        // Errors are discarded, because the error consumer passed on is null.
        return createInterval(delay, unit, consumer, null);
    }

    public static Disposable createInterval(long delay, TimeUnit unit, final Consumer<Long> consumer,
            final Consumer<Throwable> errorConsumer) {
        // Emits 0, 1, 2 and so on, the first after delay and then one every delay, until the
        // Disposable is disposed.
        return Observable.interval(delay, unit, Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override public void accept(Long aLong) throws Exception {
                if (consumer != null) {
                    consumer.accept(aLong);
                }
            }
        }, new Consumer<Throwable>() {
            @Override public void accept(Throwable throwable) throws Exception {
                if (errorConsumer != null) {
                    errorConsumer.accept(throwable);
                }
            }
        });
    }
}

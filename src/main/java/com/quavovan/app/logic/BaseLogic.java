/*
 * Base class for the logic classes. It holds the application context and the shared RestClient,
 * runs each request observable off the main thread, and turns its result or failure into a
 * LogicCallback call. Every subscription goes into one CompositeDisposable, so unsubscribe cancels
 * all pending requests of the instance.
 */
package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.R;
import com.quavovan.app.data.exception.HttpApiException;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.event.TokenInvalidEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

import timber.log.Timber;

public abstract class BaseLogic {

    public static final int DEFAULT_PAGE_SIZE = 20;

    protected final Context mContext;

    protected final RestClient mRestClient;

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    protected BaseLogic(Context context) {
        // Keeps the application context rather than the one passed in, so a logic object holds no
        // reference to an Activity.
        mContext = context.getApplicationContext();
        mRestClient = RestClient.getInstance(mContext);
    }

    /**
     * Disposing a CompositeDisposable cannot be undone: anything added later is disposed at once,
     * so the instance delivers no further callbacks.
     */
    public final void unsubscribe() {
        mCompositeDisposable.dispose();
    }

    protected final void addSubscription(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    /**
     * A null callback is allowed; the request still runs and its result is dropped.
     */
    protected <T> void addSubscription(Observable<T> observable, final LogicCallback<T> callback) {
        addSubscription(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<T>() {
            @Override
            public void accept(T t) throws Exception {
                if (callback != null) {
                    callback.onFinish(t);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) throws Exception {
                Timber.e(t);
                // Connection, socket, unknown-host and Retrofit HttpException failures all map to
                // code -1 with the no-network string; for example, an HTTP 500 reply arrives as
                // HttpException and is reported this way.
                if (t instanceof ConnectException || t instanceof SocketException || t instanceof UnknownHostException || t instanceof HttpException) {
                    if (callback != null) {
                        callback.onError(-1, mContext.getString(R.string.net_warn_no_network));
                    }
                } else if (t instanceof HttpApiException) { // 仅处理为API域的异常
                    int apiStatus = ((HttpApiException) t).getApiStatus();
                    // These two statuses also post TokenInvalidEvent, and the callback then
                    // receives the status as its error code.
                    if(apiStatus==-1003||apiStatus==-1004){
                        EventBus.getDefault().post(new TokenInvalidEvent());
                    }

                    if (callback != null) {
                        callback.onError(apiStatus, t.toString());
                    }
                } else {
                    if (callback != null) {
                        callback.onError(-1, t.toString());
                    }
                }
            }
        }));

    }
}

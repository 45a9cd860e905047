package com.quavovan.app.util.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RxUtilTest {

    private static void runMainLooperFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void timerFiresOnceOnTheMainThread() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        RxUtil.createTimer(20, TimeUnit.MILLISECONDS, value -> {
            assertEquals(Looper.getMainLooper(), Looper.myLooper());
            calls.incrementAndGet();
        });
        runMainLooperFor(300);
        assertEquals(1, calls.get());
    }

    @Test
    public void disposingStopsAnInterval() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        Disposable interval = RxUtil.createInterval(10, TimeUnit.MILLISECONDS, value -> calls.incrementAndGet());
        runMainLooperFor(200);
        assertTrue(calls.get() > 1);

        RxUtil.destroyDisposable(interval);
        int afterDispose = calls.get();
        runMainLooperFor(150);
        assertEquals(afterDispose, calls.get());
        assertTrue(interval.isDisposed());
        RxUtil.destroyDisposable(null);
    }
}

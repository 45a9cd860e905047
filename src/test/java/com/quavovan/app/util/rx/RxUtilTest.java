/*
 * Runs RxUtil's timer and interval on one TestScheduler, installed before each test and removed
 * after, so time moves only when runFor advances it. runFor then drains the main looper, where the
 * callbacks must arrive.
 */
package com.quavovan.app.util.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RxUtilTest {

    private final TestScheduler clock = new TestScheduler();

    @Before
    public void useTheTestClock() {
        // This only reaches work that RxUtil schedules on Schedulers.newThread(); any other
        // scheduler would keep running in real time.
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> clock);
    }

    @After
    public void reset() {
        // Clears the handler so later tests in the same JVM get real schedulers again.
        RxJavaPlugins.reset();
    }

    private void runFor(long millis) {
        clock.advanceTimeBy(millis, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void timerFiresOnceOnTheMainThread() {
        AtomicInteger calls = new AtomicInteger();
        RxUtil.createTimer(20, TimeUnit.MILLISECONDS, value -> {
            assertEquals(Looper.getMainLooper(), Looper.myLooper());
            calls.incrementAndGet();
        });
        // 19 ms is one short of the 20 ms delay, so nothing may fire yet. The following 300 ms
        // proves the timer fires exactly once.
        runFor(19);
        assertEquals(0, calls.get());
        runFor(300);
        assertEquals(1, calls.get());
    }

    @Test
    public void disposingStopsAnInterval() {
        AtomicInteger calls = new AtomicInteger();
        Disposable interval = RxUtil.createInterval(10, TimeUnit.MILLISECONDS, value -> calls.incrementAndGet());
        runFor(30);
        // At a 10 ms period, 30 ms gives ticks at 10, 20 and 30 ms: three calls.
        assertEquals(3, calls.get());

        RxUtil.destroyDisposable(interval);
        runFor(150);
        assertEquals(3, calls.get());
        assertTrue(interval.isDisposed());
        // A null disposable is accepted without an exception.
        RxUtil.destroyDisposable(null);
    }
}

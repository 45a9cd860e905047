/*
 * Drives the keep-alive reporter on a virtual clock: every new-thread scheduler is swapped for a
 * TestScheduler, so advancing it ten minutes fires the timer at once. Reports are counted by their
 * log lines under the ReportPostLogHelper tag, and the count is cumulative because the log is
 * cleared once.
 */
package com.quavovan.app.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavovan.app.ServerRule;
import com.quavovan.app.event.LoginEvent;
import com.quavovan.app.event.LogoutEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's alive time is reported every five minutes while a user is logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppKeepAliveCheckerTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private final TestScheduler clock = new TestScheduler();

    @After
    public void resetSchedulers() {
        // Restores RxJava's default schedulers so the virtual clock does not leak into other
        // tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void reportsFromLoginToLogout() {
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> clock);
        // Stops what an earlier login started.
        EventBus.getDefault().post(new LogoutEvent());
        ShadowLog.clear();
        EventBus.getDefault().post(new LoginEvent());
        // A LoginEvent without a saved login starts no reports.
        assertEquals(0, reportsAfter(10));

        long uid = server.logIn("13800000001").accountInfo.uid;
        EventBus.getDefault().post(new LoginEvent());
        // Ten minutes at a five-minute period give reports at 5 and 10, so the count goes from 0
        // to 2.
        assertEquals(2, reportsAfter(10));
        assertTrue(ShadowLog.getLogsForTag("ReportPostLogHelper").get(0).msg.startsWith("app alive: uid " + uid + ", "));

        EventBus.getDefault().post(new LogoutEvent());
        // After logout, ten more minutes add nothing, so the total stays at 2.
        assertEquals(2, reportsAfter(10));
    }

    /**
     * All reports so far, after the minutes have passed.
     */
    private int reportsAfter(long minutes) {
        clock.advanceTimeBy(minutes, TimeUnit.MINUTES);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag("ReportPostLogHelper").size();
    }
}

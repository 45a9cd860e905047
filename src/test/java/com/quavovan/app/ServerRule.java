package com.quavovan.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.quavovan.app.data.entity.AccountDataEntity;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.server.ApiServer;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the stand-in server for a test and points the app at it as the app starts; logs seeded
 * users in; waits on the main looper.
 */
public class ServerRule extends ExternalResource {

    public ApiServer server;

    private final Context context = RuntimeEnvironment.getApplication();

    @Override
    protected void before() throws Throwable {
        server = ApiServer.start();
        System.setProperty("api.host", server.url());
        LogicFactory.getApiLogic(context).initMode();
    }

    @Override
    protected void after() {
        // Runs what the test's last clicks posted, such as ButterKnife's static click debounce reset.
        shadowOf(Looper.getMainLooper()).idle();
        AuthManager.getInstance(context).clear();
        System.clearProperty("api.host");
        server.stop();
    }

    /**
     * Logs the seeded user with this mobile in, keeping uid and token as the app's login does.
     */
    public AccountDataEntity logIn(String mobile) {
        AccountDataEntity data = RestClient.getInstance(context).login(mobile, "123456").blockingFirst();
        AuthManager.getInstance(context).saveLogin(data.accountInfo.uid, data.tokenInfo.token);
        return data;
    }

    /**
     * Runs the main looper until condition holds, for ten seconds at most.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}

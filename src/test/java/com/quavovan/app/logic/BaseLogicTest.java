/*
 * Checks how request failures reach a logic callback, using AdInfoLogic's home ad request. A
 * refused connection gives code -1 with the no-network text. A token the server does not know
 * gives the server's token-invalid status and a TokenInvalidEvent on the bus. One ApiServer serves
 * the whole class, and each case rebuilds Retrofit for the host it sets.
 */
package com.quavovan.app.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.quavovan.app.R;
import com.quavovan.app.common.Constants;
import com.quavovan.app.data.entity.AdInfoResultEntity;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.event.TokenInvalidEvent;
import com.quavovan.server.ApiServer;

import de.greenrobot.event.EventBus;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseLogicTest {

    /**
     * Shared by both tests, started once before them and stopped once after.
     */
    private static ApiServer server;

    private final Context context = RuntimeEnvironment.getApplication();
    private int errCode;
    private String errMsg;
    private boolean tokenInvalid;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void logOut() {
        // Clears the login the token test saved so it cannot reach a later test.
        AuthManager.getInstance(context).clear();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(TokenInvalidEvent event) {
        tokenInvalid = true;
    }

    private void loadHomeAds(String host) throws Exception {
        Constants.REMOTE_API_HOST = host;
        // Retrofit is rebuilt after the host changes so that the request goes to this host.
        RestClient.getInstance(context).buildRetrofit();
        // A one-element array lets the anonymous callback set a flag the method can read, since
        // captured locals must be effectively final.
        final boolean[] done = {false};
        new AdInfoLogic(context).adInfoListForHome(new LogicCallback<AdInfoResultEntity>() {
            @Override
            public void onFinish(AdInfoResultEntity result) {
                done[0] = true;
            }

            @Override
            public void onError(int code, String msg) {
                errCode = code;
                errMsg = msg;
                done[0] = true;
            }
        });
        // Callbacks arrive through the main looper, so it is idled every 10 ms until one fires or
        // ten seconds pass.
        for (long end = System.currentTimeMillis() + 10000; !done[0] && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done[0]);
    }

    @Test
    public void refusedConnectionIsNoNetwork() throws Exception {
        int closedPort;
        // Binding port 0 takes a free port; closing the socket leaves nothing listening there, so
        // the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        loadHomeAds("http://127.0.0.1:" + closedPort);
        assertEquals(-1, errCode);
        assertEquals(context.getString(R.string.net_warn_no_network), errMsg);
    }

    @Test
    public void unknownTokenPostsTokenInvalid() throws Exception {
        EventBus.getDefault().register(this);
        AuthManager.getInstance(context).saveLogin(10001, "stale-token");
        loadHomeAds(server.url());
        assertEquals(ApiServer.STATUS_TOKEN_INVALID, errCode);
        assertTrue(tokenInvalid);
    }
}

/*
 * Checks that the initMode call ServerRule makes before each test loads the client config from the
 * test server, points the remote API domain at the server's host, and posts
 * ClientConfigUpdateEvent once the config can be read.
 */
package com.quavovan.app.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavovan.app.ServerRule;
import com.quavovan.app.common.Constants;
import com.quavovan.app.config.ClientConfig;
import com.quavovan.app.event.ClientConfigUpdateEvent;

import de.greenrobot.event.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiLogicTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    private boolean configUpdated;

    /**
     * Called by EventBus while this test is registered; the flag ends the idleUntil wait.
     */
    public void onEvent(ClientConfigUpdateEvent event) {
        configUpdated = true;
    }

    @Test
    public void initModeLoadsTheClientConfigFromTheApiHost() throws Exception {
        // The rule ran initMode; its answer waits on the main looper.
        EventBus.getDefault().register(this);
        try {
            ServerRule.idleUntil(() -> configUpdated);
            assertEquals("127.0.0.1", Constants.REMOTE_API_DOMAIN);
            ClientConfig config = LogicFactory.getApiLogic(RuntimeEnvironment.getApplication()).getClientConfig();
            assertEquals(1, config.defaultSelectChannelId);
            assertEquals(2, config.recChannels.size());
            assertEquals("声音不清晰", config.postAuditRet.get(2));
            assertTrue(config.isUseVoiceAGC);
        } finally {
            // Unregistering in finally keeps this instance off the default bus for later tests
            // even if an assertion fails.
            EventBus.getDefault().unregister(this);
        }
    }
}

package com.quavovan.app.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavovan.app.ServerRule;
import com.quavovan.app.common.Constants;
import com.quavovan.app.config.ClientConfig;
import com.quavovan.app.event.ClientConfigUpdateEvent;
import com.quavovan.server.ApiServer;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiLogicTest {

    private boolean configUpdated;

    public void onEvent(ClientConfigUpdateEvent event) {
        configUpdated = true;
    }

    @Test
    public void initModeLoadsTheClientConfigFromTheApiHost() throws Exception {
        ApiServer server = ApiServer.start();
        System.setProperty("api.host", server.url());
        EventBus.getDefault().register(this);
        try {
            ApiLogic apiLogic = LogicFactory.getApiLogic(RuntimeEnvironment.getApplication());
            apiLogic.initMode();
            ServerRule.idleUntil(() -> configUpdated);
            assertEquals("127.0.0.1", Constants.REMOTE_API_DOMAIN);
            ClientConfig config = apiLogic.getClientConfig();
            assertEquals(1, config.defaultSelectChannelId);
            assertEquals(2, config.recChannels.size());
            assertEquals("声音不清晰", config.postAuditRet.get(2));
            assertTrue(config.isUseVoiceAGC);
        } finally {
            EventBus.getDefault().unregister(this);
            System.clearProperty("api.host");
            server.stop();
        }
    }
}

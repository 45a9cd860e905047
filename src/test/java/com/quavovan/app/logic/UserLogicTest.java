package com.quavovan.app.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quavovan.app.ServerRule;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.data.repository.RepositoryFactory;
import com.quavovan.app.event.LogoutEvent;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserLogicTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    private boolean loggedOut;
    private Boolean logoutResult;

    public void onEvent(LogoutEvent event) {
        loggedOut = true;
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void refreshStoresTheAccountAndLogoutForgetsIt() throws Exception {
        EventBus.getDefault().register(this);
        long uid = serverRule.logIn("13800000002").accountInfo.uid;
        UserLogic userLogic = LogicFactory.getUserLogic(RuntimeEnvironment.getApplication());
        assertNull(userLogic.loadLocalAccount());

        userLogic.refreshUserInfo(null);
        ServerRule.idleUntil(() -> userLogic.loadLocalAccount() != null);
        assertEquals("晚风朗读", userLogic.loadLocalAccount().getNickName());

        userLogic.logout(new LogicCallback<Boolean>() {
            @Override
            public void onFinish(Boolean result) {
                logoutResult = result;
            }

            @Override
            public void onError(int errCode, String errMsg) {
            }
        });
        ServerRule.idleUntil(() -> logoutResult != null);
        assertTrue(loggedOut);
        assertEquals(0, userLogic.getLocalUid());
        assertNull(AuthManager.getToken(RuntimeEnvironment.getApplication()));
        assertNull(RepositoryFactory.createAccountRepository().getByUid(uid));
    }
}

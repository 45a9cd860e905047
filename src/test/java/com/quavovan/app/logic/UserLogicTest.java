/*
 * Logs a seeded user in, then checks that UserLogic holds no stored account until refreshUserInfo
 * fetches the profile and stores it, which happens only after the main looper runs.
 */
package com.quavovan.app.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quavovan.app.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserLogicTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    @Test
    public void refreshStoresTheAccount() throws Exception {
        serverRule.logIn("13800000002");
        UserLogic userLogic = LogicFactory.getUserLogic(RuntimeEnvironment.getApplication());
        assertNull(userLogic.loadLocalAccount());

        // A null callback is passed, so the test watches the local account instead.
        userLogic.refreshUserInfo(null);
        ServerRule.idleUntil(() -> userLogic.loadLocalAccount() != null);
        assertEquals("晚风朗读", userLogic.loadLocalAccount().getNickName());
    }
}

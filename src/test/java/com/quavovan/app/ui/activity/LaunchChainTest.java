/*
 * Runs the app's launch chain under Robolectric: the launcher activity's agreement dialog decides
 * whether the app goes on, and the splash screen then checks the storage permission before opening
 * either Home or the app's settings page. Both tests read started activities from the
 * application's shadow queue, so each getNextStartedActivity call takes one intent, in start
 * order.
 */
package com.quavovan.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.quavovan.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher screen asks for the agreement until it is agreed to, then goes on to the splash
 * screen, which opens Home once storage may be written.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchChainTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherAsksForTheAgreementUntilAgreed() {
        // Rejecting finishes the screen without starting anything; agreeing finishes it and starts
        // the splash screen.
        Activity rejected = launch();
        clickInDialog(R.id.btn_reject);
        assertTrue(rejected.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        Activity agreed = launch();
        clickInDialog(R.id.btn_agree);
        assertTrue(agreed.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // ShadowDialog.reset clears the latest dialog, so a null afterwards proves the third
        // launch showed none: the agreement given above is kept across launches.
        ShadowDialog.reset();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashOpensHomeOnlyWithTheStoragePermission() {
        // No permission has been granted yet, so setup alone runs the denied path.
        Activity denied = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(denied.isFinishing());
        assertEquals("请允许读写存储器以便应用正常使用！", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent points at this app's own details page through a package: URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity granted = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Once storage may be written, the splash screen stays open while it starts Home.
        assertFalse(granted.isFinishing());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The default of true means the assertion passes only if the extra is present and false.
        assertFalse(home.getBooleanExtra("is_new_register", true));
    }

    private Activity launch() {
        // The manifest's launcher entry must still target DwbActivity, and the screen is built
        // from that same intent.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(DwbActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(DwbActivity.class, launcher).setup().get();
    }

    private static void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, such as the dismissal, before the
        // dialog is checked as closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}

/*
 * A single Robolectric test walks the launch path. launch() starts from the package's launcher
 * intent. open() builds and sets up each activity and runs its main looper for a while. show()
 * prints each screen's tree and saves a picture of it. waitForNextScreen() reads the next activity
 * the app started. The shots counter is shared across calls, so picture files sort in the order
 * the screens appeared. The walk stops after five screens or when nothing new starts within three
 * seconds.
 */
package com.quavovan.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a user would: `mvn -q test -Dtest=LaunchApp`. The stand-in server starts and the
 * app is pointed at it; the manifest's launcher screen opens, the first-launch agreement is agreed
 * to, the permissions the user is asked for are granted, and each screen the app goes on to is
 * opened until Home shows. Every screen's view tree is printed and a screenshot of it is saved in
 * target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    /**
     * JUnit applies the rule around each test method.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * This counts saved pictures. show() puts the count before each file name, so the third is
     * 03-Name.png.
     */
    private int shots;

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted up front so the shadow application answers checks for them
        // as granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // At most five screens are opened, so a path that keeps starting activities still ends.
        for (int screens = 0; next != null && screens < 5; screens++) {
            Activity screen = open(next);
            // Only the latest dialog is checked. A showing dialog must contain btn_agree,
            // otherwise findViewById returns null and the test fails.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                show(dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
                dialog.findViewById(R.id.btn_agree).performClick();
            }
            // The walk ends when no activity is started within three seconds.
            next = waitForNextScreen(app);
            if (next == null) {
                break;
            }
        }
    }

    private Activity open(Intent intent) throws Exception {
        // The intent names its target class, and asSubclass throws ClassCastException if that
        // class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start, resume and visible, so the view tree
        // is laid out before show().
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Lets the screen's first requests to the server come back.
        long end = System.currentTimeMillis() + 1500;
        // Real time passes so background replies can post back, and each idle runs what reached
        // the main looper, about 75 rounds of 20 ms.
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        show(type.getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    private static Intent waitForNextScreen(Application app) throws InterruptedException {
        long end = System.currentTimeMillis() + 3000;
        Intent next;
        // getNextStartedActivity removes the intent it returns, so each start is read once. The
        // looper is idled between tries so that queued startActivity calls run.
        while ((next = shadowOf(app).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return next;
    }

    private void show(String name, View root) throws Exception {
        System.out.println("=== " + name);
        print(root, "");
        // A view that has not been laid out has zero size, and Bitmap.createBitmap throws for a
        // zero width or height, so only its tree is printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screenshots");
            dir.mkdirs();
            // The count is zero-padded to two digits, so names sort in screen order up to 99.
            File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("    screenshot: " + file);
        }
    }

    private static void print(View view, String indent) {
        // Gone and invisible views are left out together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws Resources.NotFoundException, a RuntimeException,
                // when the id has no entry name.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                // An id made at run time has no name.
            }
        }
        // Text is appended in quotes only when it is not empty.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The walk is depth-first, and each level adds two spaces of indent.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}

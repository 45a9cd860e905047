package com.quavovan.app.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

/**
 * What the screen tests do as a user does: tap, read, and see which screen opened.
 */
public final class Screens {

    private Screens() {
    }

    /** Taps the view, then lets the main looper run, as the next tap comes a frame later. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The most recently started activity's intent, taken off the list. */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String startedClass() {
        return started().getComponent().getClassName();
    }
}

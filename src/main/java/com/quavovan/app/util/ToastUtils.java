/*
 * Shows short toasts. Every overload ends in showToast(Context, String), and the resource
 * overloads resolve the string first. Overloads without a Context use MyApplication's context.
 */
package com.quavovan.app.util;

import android.content.Context;
import android.widget.Toast;

import com.quavovan.app.MyApplication;

/**
 * Short toasts, shown through the application context.
 */
public class ToastUtils {

    public static void showToast(String text) {
        showToast(MyApplication.getContext(), text);
    }

    public static void showToast(int resId) {
        showToast(MyApplication.getContext(), resId);
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, String text) {
        // Uses the application context, so the toast holds no reference to an Activity.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}

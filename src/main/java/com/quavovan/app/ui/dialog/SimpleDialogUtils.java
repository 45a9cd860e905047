/*
 * Static helpers build and show one-off dialogs, most of them through MaterialDialog.Builder with
 * the light theme, differing only in which title, message, button labels, button callback,
 * cancelable flag and dismiss listener are set. Most return nothing, so a caller reacts only
 * through the ButtonCallback or listener it passes in. The two permission helpers and the date
 * helper return the dialog they have already shown, so the caller can keep a handle to it. The
 * permission dialogs pair a settings button, which opens this app's detail screen through
 * AndroidUtil, with a cancel button. The date helper seeds a platform DatePickerDialog from a
 * millisecond timestamp, and no helper keeps state between calls.
 */
package com.quavovan.app.ui.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.StringRes;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.quavovan.app.R;
import com.quavovan.app.util.AndroidUtil;

import java.util.Calendar;

/**
 *
 * 简单对话框，仅限有明确逻辑意义的构造单一行为的对话框
 *
 */
public class SimpleDialogUtils {

    /**
     * One-button message dialog. The onPositive override only dismisses, so no caller code runs when it
     * closes.
     */
    public static void showSimpleMessageDialog(Activity ctx, String message) {
        new MaterialDialog.Builder(ctx)
                .theme(Theme.LIGHT)
                .content(message)
                .positiveText(R.string.dialog_confirm)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Same as showSimpleMessageDialog except that the single button label comes from
     * R.string.dialog_known, and pressing it closes the dialog without running any caller code.
     */
    public static void showFriendlySimpleMessageDialog(Activity ctx, String message) {
        new MaterialDialog.Builder(ctx)
                .theme(Theme.LIGHT)
                .content(message)
                .positiveText(R.string.dialog_known)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * All button handling goes to the passed callback, and cancelable is left at the builder's
     * default, unlike the five-argument overload below.
     */
    public static void showSimpleConfirmDialog(Activity ctx, String message, MaterialDialog.ButtonCallback callback) {
        new MaterialDialog.Builder(ctx)
                .theme(Theme.LIGHT)
                .content(message)
                .positiveText(R.string.dialog_confirm)
                .callback(callback).show();
    }


    /**
     * The button label is a plain String rather than a resource id, and cancelable is handed to
     * the builder, so false keeps the dialog from being cancelled.
     */
    public static void showSimpleConfirmDialog(Activity ctx, String message,String positiveText, boolean cancelable,MaterialDialog.ButtonCallback callback) {
        new MaterialDialog.Builder(ctx)
                .theme(Theme.LIGHT)
                .content(message)
                .positiveText(positiveText)
                .callback(callback)
                .cancelable(cancelable)
                .show();
    }

    /**
     * Builds on showPermissionDialog and differs from the camera variant only in its message
     * resource.
     */
    public static Dialog showSetStoragePermissionDialog(Activity act) {
        return showPermissionDialog(act, R.string.dialog_permission_set_storage);
    }

    public static Dialog showCameraPermissionDialog(Activity act) {
        return showPermissionDialog(act, R.string.dialog_permission_set_camera);
    }

    /**
     * Two-button prompt with the given message. Unlike the void helpers, this builds with build(),
     * shows the dialog and returns that same instance.
     */
    private static Dialog showPermissionDialog(final Activity act, @StringRes int msgId) {
        MaterialDialog dialog = new MaterialDialog.Builder(act)
                .theme(Theme.LIGHT)
                .content(act.getString(msgId))
                .positiveText(R.string.dialog_action_set)
                .negativeText(R.string.action_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        // cancel() rather than dismiss(), so a cancel listener, if one is set,
                        // runs before the dialog closes.
                        dialog.cancel();
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Opens the application detail screen for this app's own package name,
                        // taken from the activity.
                        AndroidUtil.gotoApplicationDetail(act, act.getPackageName());
                    }
                })
                .build();
        // The dialog is built and then shown as two separate steps, rather than through
        // Builder.show(), so the same instance can be returned to the caller.
        dialog.show();
        return dialog;
    }

    // 这个的主要应对onDismiss钩子
    public static void showSimpleConfirmModalDialog(Activity ctx, String message, MaterialDialog.ButtonCallback callback, DialogInterface.OnDismissListener dismissListener) {
        // The dismiss listener fires on every way the dialog closes, including the ones where the
        // button callback never runs.
        new MaterialDialog.Builder(ctx)
                .theme(Theme.LIGHT)
                .content(message)
                .positiveText(R.string.dialog_confirm)
                .callback(callback)
                .dismissListener(dismissListener)
                .show();
    }


    /**
     * custom confirm dialog
     */
    public static void showCustomConfirmDialog(Activity ctx, String message, MaterialDialog.ButtonCallback callback) {
        // Two buttons with fixed resource labels and no title, and the callback receives both the
        // positive and the negative press.
        new MaterialDialog.Builder(ctx)
                .theme(Theme.LIGHT)
                .content(message)
                .positiveText(R.string.dialog_confirm)
                .negativeText(R.string.dialog_cancel)
                .callback(callback).show();
    }

    /**
     * custom confirm dialog
     */
    public static void showCustomConfirmDialog(Activity ctx, String title, String message, MaterialDialog.ButtonCallback callback) {
        // Same as the overload above, with a title added above the message.
        new MaterialDialog.Builder(ctx)
                .theme(Theme.LIGHT)
                .title(title)
                .content(message)
                .positiveText(R.string.dialog_confirm)
                .negativeText(R.string.dialog_cancel)
                .callback(callback).show();
    }

    /**
     * custom confirm dialog
     */
    public static void showCustomConfirmDialog(Activity ctx, String title, String message, String positiveTitle, String negativeTitle, MaterialDialog.ButtonCallback callback) {
        // Both button labels come from the caller as strings instead of fixed resources.
        new MaterialDialog.Builder(ctx)
                .theme(Theme.LIGHT)
                .title(title)
                .content(message)
                .positiveText(positiveTitle)
                .negativeText(negativeTitle)
                .callback(callback).show();
    }


    /**
     * Same as the overload above, plus a cancelable flag passed straight to the builder.
     */
    public static void showCustomConfirmDialog(Activity ctx, String title, String message, String positiveTitle, String negativeTitle, boolean cancelable, MaterialDialog.ButtonCallback callback) {
        new MaterialDialog.Builder(ctx)
                .theme(Theme.LIGHT)
                .title(title)
                .content(message)
                .positiveText(positiveTitle)
                .negativeText(negativeTitle)
                .callback(callback)
                .cancelable(cancelable)
                .show();
    }

    public static void showCoinNotEnoughDialog(Activity ctx, String msg) {
        // Delegates to the overload below with a null callback.
        showCoinNotEnoughDialog(ctx, msg, null);
    }

    public static void showCoinNotEnoughDialog(Activity ctx, String msg, MaterialDialog.ButtonCallback callback) {
        // Does nothing.
    }

    public static void showPrivateChatCoinNotEnoughDialog(Activity ctx, final Long userId) {
        // Does nothing.
    }

    public static Dialog showDateDialog(Activity act, long selctedTimeInMillis, DatePickerDialog.OnDateSetListener listener){
        // Calendar.getInstance uses the default time zone, so the preselected day is the local
        // date of the timestamp: an instant at 23:30 UTC shows the following day on a device set
        // to UTC+8.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selctedTimeInMillis);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0), which is the form DatePickerDialog expects,
        // so no adjustment is needed.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dlg = new DatePickerDialog(act, R.style.DatePickerDialog, listener, year, month, day);
        // ViewGroup.setLayoutMode and LAYOUT_MODE_OPTICAL_BOUNDS exist only from API 18
        // (JELLY_BEAN_MR2), so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            dlg.getDatePicker().setLayoutMode(ViewGroup.LAYOUT_MODE_OPTICAL_BOUNDS);
        }
        // The dialog is shown before it is returned, so the caller receives a live dialog.
        dlg.show();
        return dlg;
    }
}

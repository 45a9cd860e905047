/*
 * Offers a two-item dialog to pick an image from the gallery or take one with the camera, then
 * turns the activity result into a file path. The camera path first inserts an empty MediaStore
 * image row and passes its Uri as the camera's output, keeping it in mCapturePhotoUri.
 * getImagePath reads the path back from that Uri on success, or deletes the row on cancel or
 * failure. The request codes stored by showPhotoDialog tell the two results apart. Permission
 * dialogs and cancelling the picker are reported through PickDialogListener, and static helpers
 * start video and audio pickers.
 */
package com.quavovan.app.ui.activity.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.quavovan.app.R;
import com.quavovan.app.ui.dialog.SimpleDialogUtils;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.PermissionUtils;
import com.quavovan.app.util.ToolUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * Offers gallery or camera and turns the activity result into a file path; the caller must pass
 * its onActivityResult data to getImagePath on this same instance, or on the picker of its
 * recreated self that got the saved state through onRestoreInstanceState.
 */
public class MediaPicker {

    /**
     * The same string as Intent.ACTION_PICK.
     */
    private static final String IMAGE_PICKER_ACTION = "android.intent.action.PICK";
    /**
     * Defaults match those used by showPhotoDialog(); both codes are replaced on each
     * showPhotoDialog call.
     */
    private int photoCaptureRequestCode = 8000;
    private int photoPickupRequestCode = 7998;
    /**
     * Uri of the row the camera writes into; null until startCamera runs and after a failed
     * capture deletes it.
     */
    private Uri mCapturePhotoUri;
    private static final String STATE_CAPTURE_PHOTO_URI = "capture_photo_uri";
    private Activity mActivity;
    private MaterialDialog mDialog;
    /**
     * True when the last attempt showed a permission dialog instead of the picker or camera.
     */
    private boolean isShowPermissionDialog = false;
    private PickDialogListener mPickDialogListener;

    public MediaPicker(final Activity activity) {
        // The item callback uses the array order, so index 0 must be the gallery entry and index 1
        // the camera entry.
        mDialog = new MaterialDialog.Builder(activity)
                .items(activity.getResources().getStringArray(R.array.image_picker))
                .theme(Theme.LIGHT)
                .backgroundColorRes(R.color.theme_window_background).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                switch (which) {
                    case 0:
                        Intent pickIntent = new Intent(IMAGE_PICKER_ACTION,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Reads the field at tap time, so the code from the latest showPhotoDialog
                        // call is used.
                        activity.startActivityForResult(pickIntent, photoPickupRequestCode);
                        break;
                    case 1:
                        // to check if has camera permission in android 6.0
                        if (Build.VERSION.SDK_INT >= 23) {
                            new RxPermissions(activity).request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean hasPermission) {
                                    // On denial the app's settings page is opened and no camera is
                                    // started.
                                    if (!hasPermission) {
                                        // mActivity is assigned after build(), but this callback
                                        // only runs on a later tap, so it is set by then.
                                        AndroidUtil.gotoApplicationDetail(mActivity, mActivity.getPackageName());
                                        return;
                                    }
                                    startCamera(false);
                                }
                            });
                        } else {
                            startCamera(false);
                        }
                        break;
                }
            }
        }).build();
        this.mActivity = activity;
    }

    public boolean isShowPermissionDialog() {
        return isShowPermissionDialog;
    }

    public void setPickDialogListener(PickDialogListener pickDialogListener) {
        this.mPickDialogListener = pickDialogListener;
    }

    /**
     * front is unboxed by the if below, so it must not be null.
     */
    public void startCamera(Boolean front) {
        try {
            ContentValues values = new ContentValues();
            // Empty values create a new image row; the camera fills it through EXTRA_OUTPUT.
            mCapturePhotoUri = mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (front) {
                // Added only when a front camera is asked for.
                takePictureIntent.putExtra("camerasensortype", 2);
            }
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturePhotoUri);
            mActivity.startActivityForResult(takePictureIntent, photoCaptureRequestCode);
        } catch (SecurityException se) {
            isShowPermissionDialog = true;
            Dialog dialog = SimpleDialogUtils.showCameraPermissionDialog(mActivity);
            setCloseListener(dialog);
        }
    }

    /**
     * The codes must match those the activity later passes to getImagePath.
     */
    public void showPhotoDialog(int photoCaptureRequestCode, int photoPickupRequestCode) {
        this.photoCaptureRequestCode = photoCaptureRequestCode;
        this.photoPickupRequestCode = photoPickupRequestCode;
        // Without storage permission only the permission dialog is shown; the picker stays closed.
        if (!PermissionUtils.hasStoragePermission()) {
            isShowPermissionDialog = true;
            Dialog dialog = SimpleDialogUtils.showSetStoragePermissionDialog(mActivity);
            setCloseListener(dialog);
        } else {
            isShowPermissionDialog = false;
            mDialog.show();
            // Only a cancel is reported; choosing an item closes the dialog without calling the
            // listener.
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mPickDialogListener != null) {
                        mPickDialogListener.onPickerDialogClosed();
                    }
                }
            });
        }
    }

    public void showPhotoDialog() {
        this.showPhotoDialog(8000, 7998);
    }

    /**
     * A cancel also dismisses the dialog, so the listener can be called twice for one close.
     */
    private void setCloseListener(Dialog dialog) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mPickDialogListener != null) {
                    mPickDialogListener.onPickerDialogClosed();
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mPickDialogListener != null) {
                    mPickDialogListener.onPickerDialogClosed();
                }
            }
        });
    }

    /**
     * The camera can outlive the activity. The activity saves the capture Uri with its state and
     * hands that state to the picker it makes when it is created again.
     */
    public void onSaveInstanceState(Bundle outState) {
        // A null Uri is saved when no capture has been started.
        outState.putParcelable(STATE_CAPTURE_PHOTO_URI, mCapturePhotoUri);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mCapturePhotoUri = savedInstanceState.getParcelable(STATE_CAPTURE_PHOTO_URI);
        }
    }

    /**
     * Results are matched against the currently stored request codes; any other code returns null.
     */
    public String getImagePath(Intent data, int requestCode, int resultCode) {
        String picPath = null;
        // 操作是否出错
        if (resultCode != Activity.RESULT_OK) {
            // A cancelled or failed capture deletes the empty row, so no blank image is left in
            // the media store.
            if (requestCode == photoCaptureRequestCode && mCapturePhotoUri != null) {
                mActivity.getContentResolver().delete(mCapturePhotoUri, null, null);
                mCapturePhotoUri = null;
            }
            return null;
        }

        if (requestCode == photoCaptureRequestCode) { // 拍摄获取照片
            // The path comes from the stored Uri, because a camera given EXTRA_OUTPUT writes there
            // rather than into the returned intent.
            picPath = ToolUtils.getPicPathFromUri(mActivity, mCapturePhotoUri);
            if (picPath != null) {
                picPath = picPath.toString().replace("file://", "");
            }
        } else if (requestCode == photoPickupRequestCode) { // pickup get
            // For a gallery result, data must not be null here; a missing Uri yields a null path.
            if (data.getData() != null) {
                picPath = ToolUtils.getPicPathFromUri(mActivity, data.getData());
            }
        }
        return picPath;
    }

    /**
     * A static call with no dialog listener; without storage permission it shows the dialog and
     * starts nothing.
     */
    public static void pickupVideo(Activity activity, int requestCode) {
        // check permission
        if (!PermissionUtils.hasStoragePermission()) {
            SimpleDialogUtils.showSetStoragePermissionDialog(activity);
            return;
        }

        Intent intent = new Intent(IMAGE_PICKER_ACTION, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        intent.setType("video/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public static void pickupAudio(Activity activity, int requestCode) {
        // check permission
        if (!PermissionUtils.hasStoragePermission()) {
            SimpleDialogUtils.showSetStoragePermissionDialog(activity);
            return;
        }

        Intent intent = new Intent(IMAGE_PICKER_ACTION, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        intent.setType("audio/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Called when the picker is cancelled or a permission dialog is closed or cancelled.
     */
    public interface PickDialogListener {
        void onPickerDialogClosed();
    }
}

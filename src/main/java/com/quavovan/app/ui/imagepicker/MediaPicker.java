/*
 * Lets an activity get an image either from the gallery or from the camera through a two-item list
 * dialog, then turns the activity result into a file path. Choosing the camera first requests the
 * camera permission on API level M and above. startCamera inserts an empty MediaStore image row
 * whose Uri the camera writes into. The request codes stored by showPhotoDialog are the ones
 * getImagePath later matches, so both calls must go to the same picker, and the capture Uri must
 * survive activity recreation through the save and restore methods. Static helpers start video and
 * audio pickers with the caller's request code.
 */
package com.quavovan.app.ui.imagepicker;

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

public class MediaPicker {
    private static final String IMAGE_PICKER_ACTION = Intent.ACTION_PICK;
    /**
     * Assigned only after the dialog is built; the item callback reads it when an item is tapped,
     * by which time it is set.
     */
    private Activity mActivity;
    private MaterialDialog mDialog;
    private PickDialogListener mPickDialogListener;

    /**
     * The Uri of the MediaStore row created for the current capture. It is null until startCamera
     * runs, and again after a cancelled capture's row is deleted.
     */
    private Uri mCapturePhotoUri;
    private static final String STATE_CAPTURE_PHOTO_URI = "capture_photo_uri";
    /**
     * These defaults match the no-argument showPhotoDialog; the two-argument overload replaces
     * them.
     */
    private int photoCaptureRequestCode = 8000;
    private int photoPickupRequestCode = 7998;

    /**
     * Set to true when a permission dialog was shown in place of the picker, and to false when the
     * picker itself opens.
     */
    private boolean isShowPermissionDialog = false;

    public boolean isShowPermissionDialog() {
        return isShowPermissionDialog;
    }

    public void setPickDialogListener(PickDialogListener pickDialogListener) {
        this.mPickDialogListener = pickDialogListener;
    }

    public MediaPicker(Activity context) {
        mDialog = new MaterialDialog
                .Builder(context)
                .items(context.getResources().getStringArray(R.array.image_picker))
                .theme(Theme.LIGHT)
                .backgroundColorRes(R.color.theme_window_background)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int position, CharSequence text) {
                        // Only positions 0 and 1 are acted on; tapping any other item does
                        // nothing.
                        switch (position) {
                            case 0:
                                Intent pickIntent = new Intent(IMAGE_PICKER_ACTION, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                mActivity.startActivityForResult(pickIntent, photoPickupRequestCode);
                                break;
                            case 1:
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                                    new RxPermissions(mActivity)
                                            .request(android.Manifest.permission.CAMERA)
                                            .subscribe(new Consumer<Boolean>() {
                                                @Override
                                                public void accept(Boolean granted) {
                                                        // A denied camera permission calls
                                                        // gotoApplicationDetail with this app's package name
                                                        // instead of opening the camera.
                                                        if (!granted) {
                                                            AndroidUtil.gotoApplicationDetail(mActivity, mActivity.getPackageName());
                                                        } else {
                                                            startCamera(false);
                                                        }
                                                    }
                                            });
                                } else {
                                    startCamera(false);
                                }
                                break;

                        }
                    }
                })
                .build();
        mActivity = context;
    }

    /**
     * Inserts an empty image row into external MediaStore and passes its Uri as EXTRA_OUTPUT, so
     * the photo is later read through mCapturePhotoUri rather than from the result intent. A
     * SecurityException from the insert or the launch shows the camera permission dialog instead,
     * and closing that dialog notifies the listener.
     */
    public void startCamera(Boolean isFrontCamera){
        try {
            ContentValues values = new ContentValues();
            mCapturePhotoUri = mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // isFrontCamera is a Boolean, so a null argument would throw NullPointerException when
            // unboxed here; the dialog always passes false.
            if (isFrontCamera) {
                takePhotoIntent.putExtra("camerasensortype", 2);
            }
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturePhotoUri); //没有数据返回,需要指定一个Uri来保存
            mActivity.startActivityForResult(takePhotoIntent, photoCaptureRequestCode);
        } catch (SecurityException e) {
            isShowPermissionDialog = true;
            Dialog dialog = SimpleDialogUtils.showCameraPermissionDialog(mActivity);
            setCloseListener(dialog);
        }
    }

    /**
     * Stores the request codes before anything else so that getImagePath matches results from this
     * launch. Without storage permission, a settings dialog is shown and the picker does not open.
     */
    public void showPhotoDialog(int capture, int pickUp) {
        photoCaptureRequestCode = capture;
        photoPickupRequestCode = pickUp;
        if (!PermissionUtils.hasStoragePermission()) {
            isShowPermissionDialog = true;
            Dialog dialog = SimpleDialogUtils.showSetStoragePermissionDialog(mActivity);
            setCloseListener(dialog);
        } else {
            isShowPermissionDialog = false;
            mDialog.show();
            // The cancel listener is set again on every show, replacing the previous one on the
            // same dialog. It fires when the picker is cancelled, not when an item is chosen.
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
        showPhotoDialog(8000, 7998);
    }

    /**
     * Both dismissing and cancelling the given dialog call onPickerDialogClosed.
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
        outState.putParcelable(STATE_CAPTURE_PHOTO_URI, mCapturePhotoUri);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mCapturePhotoUri = savedInstanceState.getParcelable(STATE_CAPTURE_PHOTO_URI);
        }
    }

    public String getImagePath(Intent intent, int requestCode, int resultCode) {
        String imagePath = null;
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == photoCaptureRequestCode && mCapturePhotoUri != null) {
                mActivity.getContentResolver().delete(mCapturePhotoUri, null, null);
                mCapturePhotoUri = null;
            }
            return imagePath;
        }

        if (requestCode == photoCaptureRequestCode) {
            imagePath = ToolUtils.getPicPathFromUri(mActivity, mCapturePhotoUri);
            if (imagePath != null) {
                imagePath = imagePath.toString().replace("file://", "");
            }
        } else if (requestCode == photoPickupRequestCode) {
            if (intent.getData() != null)
                imagePath = ToolUtils.getPicPathFromUri(mActivity, intent.getData());
        }
        return imagePath;
    }

    /**
     * Static, so it touches none of the picker's state. Without storage permission it only shows
     * the settings dialog, with no close listener. The result returns under the caller's request
     * code.
     */
    public static void pickupVideo(Activity activity, int requestCode) {
        if (!PermissionUtils.hasStoragePermission()) {
            SimpleDialogUtils.showSetStoragePermissionDialog(activity);
        } else {
            Intent pickIntent = new Intent(IMAGE_PICKER_ACTION, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            pickIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            pickIntent.setType("video/*");
            activity.startActivityForResult(pickIntent, requestCode);
        }
    }

    /**
     * Follows the same flow as pickupVideo, but for audio items and without the quality extra.
     */
    public static void pickupAudio(Activity activity, int requestCode) {
        if (!PermissionUtils.hasStoragePermission()) {
            SimpleDialogUtils.showSetStoragePermissionDialog(activity);
        } else {
            Intent pickIntent = new Intent(IMAGE_PICKER_ACTION, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
            pickIntent.setType("audio/*");
            activity.startActivityForResult(pickIntent, requestCode);
        }
    }

    /**
     * Called when the picker dialog is cancelled, or when a permission dialog shown by
     * showPhotoDialog or startCamera is dismissed or cancelled.
     */
    public interface PickDialogListener {
        // 取消light dialog 时的
        void onPickerDialogClosed();
    }
}

/*
 * Lets subclasses replace the account avatar. showAvatarPickerDialog offers the camera or the
 * gallery through MediaPicker, the picked image goes to the crop screen, and the cropped file is
 * uploaded through EditAvatarPresenter. Request codes tie each onActivityResult back to its step:
 * capture or pick leads to crop, and crop leads to upload. updateAvatar skips the picker for a
 * ready bitmap by first writing it to a temporary file. The picker's state is saved and restored,
 * so a result that arrives after the activity is recreated can still be resolved.
 */
package com.quavovan.app.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.quavovan.app.MyApplication;
import com.quavovan.app.R;
import com.quavovan.app.presentation.PresenterFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.presentation.presenter.EditAvatarPresenter;
import com.quavovan.app.ui.activity.imagepicker.CropActivity;
import com.quavovan.app.ui.activity.imagepicker.MediaPicker;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.image.ImageManageUtil;
import com.quavovan.app.view.IUserIconView;

/**
 * Base of the screens that change the account's avatar: a photo from the gallery or the camera
 * is cropped square and uploaded; onUploadIconFinish hears the new avatar's URL.
 */
public class EditAvatarActivity extends BaseToolbarSwipBackActivity implements IUserIconView {

    /**
     * The three codes must differ, because onActivityResult tells the steps apart only by them.
     */
    private static final int REQUEST_CAPTURE = 8000;
    private static final int REQUEST_PICKUP = 7998;
    private static final int REQUEST_CROP = 8002;

    private EditAvatarPresenter mEditAvatarPresenter;
    private MediaPicker mMediaPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEditAvatarPresenter = PresenterFactory.createEditAvatarPresenter(this);
        // After recreation the picker is rebuilt at once from the saved bundle, because the
        // capture or pick result can arrive before any dialog is shown again.
        if (savedInstanceState != null) {
            mMediaPicker = new MediaPicker(this);
            mMediaPicker.onRestoreInstanceState(savedInstanceState);
        }
    }

    public void showAvatarPickerDialog() {
        // Created lazily on first use; later calls reuse the same picker.
        if (mMediaPicker == null) {
            mMediaPicker = new MediaPicker(this);
        }
        mMediaPicker.showPhotoDialog(REQUEST_CAPTURE, REQUEST_PICKUP);
    }

    /**
     * Uploads the bitmap as the avatar. fromThirdAccount: the picture of a WeChat or QQ account,
     * taken over without a loading dialog.
     */
    public void updateAvatar(Bitmap bitmap, boolean fromThirdAccount) {
        // Every call overwrites the same avatar.jpg in the temporary directory.
        String path = MyApplication.getApplication().getTempStorageDir() + "/avatar.jpg";
        if (!ImageManageUtil.saveBitmap(bitmap, path)) {
            ToastUtils.showToast(R.string.account_setting_head_image_not_found);
            return;
        }
        // A third-account picture is uploaded without a loading dialog; a picture from any other
        // source shows one.
        uploadAvatar(path, !fromThirdAccount);
    }

    private void uploadAvatar(String path, boolean showLoading) {
        if (showLoading) {
            showLoadingDialog(R.string.progress_saving_dialog);
        }
        mEditAvatarPresenter.executeUploadAvatar(path);
    }

    @Override
    public void onUploadIconFinish(String imagePath) {
        // Hiding is harmless when no dialog was shown, as after a third-account upload.
        hideLoadingDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CROP) {
            // The path is read before the result code is checked, but it is used only when the
            // result is RESULT_OK and the path is not null.
            String path = CropActivity.getCropPathFromActivityResult(data);
            if (resultCode == Activity.RESULT_OK && path != null) {
                uploadAvatar(path, true);
            }
        } else if (mMediaPicker != null && (requestCode == REQUEST_CAPTURE || requestCode == REQUEST_PICKUP)) {
            String path = mMediaPicker.getImagePath(data, requestCode, resultCode);
            if (path != null) {
                // The cropped image comes back to onActivityResult under REQUEST_CROP.
                Navigator.getInstance().gotoCropPhoto(this, path, REQUEST_CROP);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMediaPicker != null) {
            // State is saved only once a picker has been created.
            mMediaPicker.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEditAvatarPresenter.stop();
    }
}

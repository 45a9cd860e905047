/*
 * Runs a picking flow with no screen of its own and ends it with finish(). For images, a
 * MediaPicker dialog chooses camera or gallery, and the picker turns the result into a path. For
 * videos, the storage permission is checked and the system video picker is opened.
 * onActivityResult builds a MediaFile from the path and sets it as the result; a video is first
 * given its duration and cover by readVideo. When no path comes back, no result is set, so the
 * caller gets RESULT_CANCELED.
 */
package com.quavovan.app.ui.activity.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;

import com.quavovan.app.MyApplication;
import com.quavovan.app.model.MediaFile;
import com.quavovan.app.ui.activity.imagepicker.MediaPicker;
import com.quavovan.app.ui.base.BaseActivity;
import com.quavovan.app.ui.dialog.SimpleDialogUtils;
import com.quavovan.app.util.PermissionUtils;
import com.quavovan.app.util.ToolUtils;
import com.quavovan.app.util.VideoUtils;
import com.quavovan.app.util.image.ImageManageUtil;

/**
 * Picks an image (extra media_type 0: gallery or camera) or a video (1: gallery) for a chat
 * message and returns it as a MediaFile, which getMediaFileFromActivityResult reads; a video
 * comes with its duration and its first frame as cover. Closes with nothing when cancelled.
 */
public class PickupMediaActivity extends BaseActivity {

    /**
     * The same key is used to write the result in onActivityResult and to read it in
     * getMediaFileFromActivityResult.
     */
    private static final String EXTRA_KEY_MEDIA_FILE = "media_file";
    /**
     * The three request codes are distinct. REQUEST_VIDEO is handled here; the other two are
     * passed on to MediaPicker.
     */
    private static final int REQUEST_CAPTURE = 8000;
    private static final int REQUEST_PICKUP = 7998;
    private static final int REQUEST_VIDEO = 7999;

    private int mMediaType;
    private MediaPicker mMediaPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra means 0, an image.
        mMediaType = getIntent().getIntExtra("media_type", 0);
        // When recreated, for example after the process was killed while the camera was open, only
        // the picker's state is restored. No dialog is shown again, because the pending result
        // will still arrive in onActivityResult.
        if (savedInstanceState != null) {
            if (mMediaType == 0) {
                mMediaPicker = new MediaPicker(this);
                mMediaPicker.onRestoreInstanceState(savedInstanceState);
            }
            return;
        }
        if (mMediaType == 0) {
            mMediaPicker = new MediaPicker(this);
            mMediaPicker.setPickDialogListener(new MediaPicker.PickDialogListener() {
                @Override
                public void onPickerDialogClosed() {
                    finish();
                }
            });
            // Closing the picker dialog without a choice finishes this activity through the
            // listener above.
            mMediaPicker.showPhotoDialog(REQUEST_CAPTURE, REQUEST_PICKUP);
        } else if (!PermissionUtils.hasStoragePermission()) {
            // Without storage permission no picker opens, and dismissing the permission dialog
            // ends the activity with no result.
            Dialog dialog = SimpleDialogUtils.showSetStoragePermissionDialog(this);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
        } else {
            MediaPicker.pickupVideo(this, REQUEST_VIDEO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        // Only an accepted video result with data gives a path here. Every other result, including
        // a cancelled video pick, goes to the picker, which exists only for images.
        if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK && data != null) {
            path = ToolUtils.getPicPathFromUri(this, data.getData());
        } else if (mMediaPicker != null) {
            path = mMediaPicker.getImagePath(data, requestCode, resultCode);
        }
        // path stays null for a video that was cancelled or has no data, so the activity finishes
        // without a result.
        if (path != null) {
            MediaFile mediaFile = new MediaFile();
            mediaFile.setType(mMediaType);
            mediaFile.setPath(path);
            // Only videos get a duration and a cover; an image MediaFile carries just its type and
            // path.
            if (mMediaType == 1) {
                readVideo(mediaFile);
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_KEY_MEDIA_FILE, mediaFile));
        }
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMediaPicker != null) {
            mMediaPicker.onSaveInstanceState(outState);
        }
    }

    private void readVideo(MediaFile mediaFile) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mediaFile.getPath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The retriever reports the duration in milliseconds as text. A null value sets 0, and
            // text that does not parse throws NumberFormatException, a RuntimeException caught
            // below.
            mediaFile.setDuration(duration == null ? 0 : Long.parseLong(duration));
        } catch (RuntimeException e) {
            // the duration stays 0
        } finally {
            // release() has its own try, so a failure there cannot skip the cover step that
            // follows.
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing left to free
            }
        }
        Bitmap frame = VideoUtils.getFirstFrame(mediaFile.getPath());
        // The current time in the name keeps each cover from overwriting an earlier one in the
        // temp directory.
        String cover = MyApplication.getApplication().getTempStorageDir() + "/video_cover_" + System.currentTimeMillis() + ".jpg";
        // The cover is set only when a first frame was read and saved; otherwise the MediaFile has
        // no cover.
        if (frame != null && ImageManageUtil.saveBitmap(frame, cover)) {
            mediaFile.setCover(cover);
        }
    }

    /**
     * The picked file; null when nothing was picked.
     */
    public static MediaFile getMediaFileFromActivityResult(Intent data) {
        // A result Intent without the extra also gives null, because getSerializableExtra returns
        // null for a missing key.
        return data == null ? null : (MediaFile) data.getSerializableExtra(EXTRA_KEY_MEDIA_FILE);
    }
}

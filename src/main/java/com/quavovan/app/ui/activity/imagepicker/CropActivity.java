/*
 * Lets the user crop an image file and returns the saved crop to the caller. startActivity passes
 * a file path and an output size. onCreate decodes the file at half resolution, rotates it by its
 * EXIF orientation and shows it in the crop view. Save extracts a bitmap of the requested size on
 * a background thread, writes it as a PNG into the app's temp directory, and returns its path
 * under the same "path" key, which getCropPathFromActivityResult reads back. Cancel just finishes.
 */
package com.quavovan.app.ui.activity.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavovan.app.MyApplication;
import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.view.custom.CropView;
import com.quavovan.app.util.StatusBarUtil;
import com.quavovan.app.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropActivity extends BaseToolbarSwipBackActivity {

	/**
	 * The same key carries the source path in the start intent and the cropped file's path in the
	 * result.
	 */
	public static final String EXTRA_KEY_PATH = "path";
	private static final String EXTRA_KEY_SIZE = "size";

	/**
	 * Output size used when the start intent has no size extra.
	 */
	private static final int DEFAULT_CROP_SIZE = 800;

	@BindView(R.id.crop_view)
	CropView mCutView;

	private String mFilePath;
	private int mCropSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);
		StatusBarUtil.transparencyBar(this);

		Intent data = getIntent();
		mFilePath = data.getStringExtra(EXTRA_KEY_PATH);
		mCropSize = data.getIntExtra(EXTRA_KEY_SIZE, DEFAULT_CROP_SIZE);
		initView();
	}

	private void initView() {
	    // Orientation is read from the file's EXIF data before decoding, since the decoded bitmap
	    // has no orientation of its own.
	    int digree = readPictureDegree(mFilePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Halves each side, so a 4000x3000 photo decodes as 2000x1500, a quarter of the pixels.
        options.inSampleSize = 2;
        Bitmap decoded=BitmapFactory.decodeFile(mFilePath,options);
        // the file may not be decodable
        Bitmap rotated= decoded == null ? null : rotateBitmap(digree, decoded);
        // If decoding failed, the crop view is left without an image.
        if (null != rotated) {
            mCutView.setImageBitmap(rotated);
        }
    }
    
    /**
     * size becomes mCropSize, the size of the bitmap extracted on save.
     */
    public static void startActivity(Activity activity, int requestCode, int size, String filePath) {
		Intent intent = new Intent(activity, CropActivity.class);
		intent.putExtra(EXTRA_KEY_PATH, filePath);
		intent.putExtra(EXTRA_KEY_SIZE, size);
		activity.startActivityForResult(intent, requestCode);
	}
	
	public static String getCropPathFromActivityResult(Intent data) {
		// Returns null when the result came back without an intent, such as when the user
		// cancelled.
		if (null == data) return null;
		return data.getStringExtra(EXTRA_KEY_PATH);
	}
		
	@OnClick(R.id.cut_save)
	void saveImage() {
		// The dialog is shown on the UI thread here and hidden in onPostExecute, whether or not
		// the save worked.
		showLoadingDialog(R.string.crop_image_croping);
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... pros) {
				// Runs on a pool thread, so cropImage must not touch views other than reading the
				// crop.
				return cropInBackground(pros);
			}

			@Override
			protected void onPostExecute(String filePath) {
				// Back on the UI thread, where the dialog can be hidden and the activity finished.
				onCropResult(filePath);
			}
			
			protected String cropInBackground(Void... pros){
				return cropImage();
			}
			
			protected void onCropResult(String filePath){
				hideLoadingDialog();
				// A null path means extracting or writing the file failed.
				if (null == filePath) {
					ToastUtils.showToast(R.string.account_setting_head_image_not_found);
					return ;
				}
				
				Intent data = new Intent();
				data.putExtra(EXTRA_KEY_PATH, filePath);
				setResult(RESULT_OK, data);
				finish();
			}
			
			
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private String cropImage(){
		Bitmap bitmap = mCutView.extractBitmap(mCropSize);
		// save file
		String dirPath = ((MyApplication)getApplicationContext()).getTempStorageDir();
		String path = null;
		// A fixed name, so each save overwrites the previous crop in the temp directory.
		String filename = "crop.png";
		FileOutputStream out = null;

		try {
			File file = new File(dirPath, filename);
			out = new FileOutputStream(file);
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			// The extracted bitmap is released once written, since it is not used again.
			bitmap.recycle();

			// The path is set only after the write; any exception above leaves it null, which the
			// caller reports as a failure.
			path = file.getPath();
		} 
		catch (Exception e) {}
		finally {
			if (null != out) {
				// Closed in finally so the stream is released on both success and failure.
				try { out.close(); } catch (Exception e) {}
			}
		}
		return path;			
	}

	/**
	 * Overridden so the cancel button can be bound to it; it adds nothing to the base behaviour.
	 */
	@Override
	@OnClick(R.id.cut_cancel)
	public void finish() {
		super.finish();
	}

    public static int readPictureDegree(String path) {  
        // Stays 0 for a normal or unlisted orientation and when the file cannot be read.
        int degree  = 0;  
        try {  
                ExifInterface exifInterface = new ExifInterface(path);  
                int orientation = exifInterface.getAttributeInt(  
                        ExifInterface.TAG_ORIENTATION,   
                        ExifInterface.ORIENTATION_NORMAL);  
                switch (orientation) {  
                case ExifInterface.ORIENTATION_ROTATE_90:  
                    degree  = 90;  
                    break;  
                case ExifInterface.ORIENTATION_ROTATE_180:  
                    degree  = 180;  
                    break;  
                case ExifInterface.ORIENTATION_ROTATE_270:  
                    degree  = 270;  
                    break;  
                }  
        } catch (IOException e) {  
                // An unreadable file is treated as unrotated.
                e.printStackTrace();  
        }  
        return degree ;  
    }  
  public static Bitmap rotateBitmap(int angle , Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        // Rotation in degrees; for 90 and 270 the result swaps sides, so 2000x1500 becomes
        // 1500x2000.
        matrix.postRotate(angle);
        System.out.println("angle2=" + angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }
    
}

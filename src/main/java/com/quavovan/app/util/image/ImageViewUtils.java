/*
 * Loads images into views and bitmaps, routing each request by its string. Values starting with
 * "http" go through Universal Image Loader with the shared options, sometimes after convertCdnImg
 * appends a size query. Any other value is read as a local file path through getImageDrawable.
 * Glide serves the two blocking getImageBitmap calls. convertCdnImg and getPicSizeStr rewrite
 * URLs: they choose the query syntax from the host and keep an existing timestamp parameter after
 * the size parameter. All state is static: the display options are built once when the class loads
 * and are shared by every network load.
 */
package com.quavovan.app.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quavovan.app.MyApplication;
import com.quavovan.app.common.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageViewUtils {

	/**
	 * Suffix appended to a URL by getGiftFirstFrame.
	 */
	private static final String GIF_FIRST_FRAME = "@.src";
    public static final String SCHEMA_HTTP = "http";
    public static final String HOST_NAME_BASE = "media.example";
    private static final String HOST_NAME_TENCENT = "res.media.example";
    private static final String HOST_NAME_ALI_IMG = "img.media.example";
    private static final String HOST_NAME_ALI_AVATAR = "avatar.media.example";
    /**
     * Timestamp markers that convertCdnImg looks for, long form first; the text after the '?' is
     * re-attached behind QUERY_SEPARATOR.
     */
    private static final String URL_QUERY_TIME_STAMP = "?timestamp=";
    private static final String URL_QUERY_TIME_STAMP_SHORT = "?t=";
    /**
     * Parameter name that starts the resize query for every host other than HOST_NAME_TENCENT.
     */
    private static final String URL_QUERY_BLUR = "?x-oss-process";
    private static final String QUERY_SEPARATOR = "&";
	
	/**
	 * Shared by every ImageLoader call in this class; RGB_565 stores 2 bytes per pixel instead of
	 * ARGB_8888's 4 and has no alpha channel, so transparent areas are not kept.
	 */
	private static DisplayImageOptions options = null;
	
	private static final String LOG_TAG = "[ImageViewUtils] ";
	
	static {
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT) //设置图片的缩放类型，该方法可以有效减少内存的占用；
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	/**
	 * Decodes the file at full resolution, since inSampleSize 1 means no downsampling, then sets
	 * the bitmap on the view and returns it. Any exception, such as a missing file, is printed and
	 * null is returned with the view untouched. Null path or view returns null at once.
	 */
	public static Bitmap displayLocalImage(ImageView imageView, String localPath) {
		if (localPath == null || imageView == null) {
			return null;
		}
		Bitmap bitmap = null;
		try (FileInputStream fis = new FileInputStream(localPath)) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 1;
			bitmap = BitmapFactory.decodeStream(new BufferedInputStream(fis), null, opts);
			imageView.setImageBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * Sets an ImageUtil thumbnail, rotated when the degree ImageUtil reads is positive.
	 * OutOfMemoryError is swallowed silently and other exceptions are printed; either way the view
	 * keeps its previous image.
	 */
	public static void displayLocalImageThumbnail(ImageView imageView, String filePath) {
		try {
			Bitmap bitmap = ImageUtil.createImageThumbnail(filePath);
			int degree = ImageUtil.readPictureDegree(filePath);
			if (degree > 0) {
				bitmap = ImageUtil.rotateBitmap(degree, bitmap);
			}
			imageView.setImageBitmap(bitmap);
		} catch (OutOfMemoryError e) {
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 展示图片，网络图片会转换为指定尺寸的CDN地址
	 * @param url 图片url
	 * @param imgSize 图片size
	 * @param imageView
	 */
	public static void displayImg(String url, int imgSize, ImageView imageView) {
		// startsWith("http") also matches https; other values pass unchanged to the local-file
		// branch. A null url throws NullPointerException here, before the emptiness check in the
		// two-argument overload runs.
		if (url.startsWith(SCHEMA_HTTP)) {
			url = convertCdnImg(url, imgSize);
		}
		displayImg(url, imageView);
	}
	
    public static void displayImg(String url, int imgSize, ImageView imageView, ImageLoadingListener listener) {
        if (url.startsWith(SCHEMA_HTTP)) {
            url = convertCdnImg(url, imgSize);
        }
        displayImg(url, imageView, listener);
    }

	/**
	 * 展示图片
	 * @param avatarUrl 头像url，可以为空
	 * @param imageView
	 */
	public static void displayAvatra80(String avatarUrl, ImageView imageView) {
		// An empty or null avatar URL becomes "" through convertCdnImg before it reaches
		// ImageLoader.
		avatarUrl = convertCdnImg(avatarUrl, 80);
		ImageLoader.getInstance().displayImage(avatarUrl, imageView, options);
	}
	
    public static void displayAvatra80(String avatarUrl, ImageView imageView,
            ImageLoadingListener loadingListener) {
        avatarUrl = convertCdnImg(avatarUrl, 80);
        ImageLoader.getInstance().displayImage(avatarUrl, imageView, options, loadingListener);
    }

	/**
	 * 展示图片
	 * @param avatarUrl 头像url，可以为空
	 * @param imageView
	 */
	public static void displayAvatra300(String avatarUrl, ImageView imageView) {
		avatarUrl = convertCdnImg(avatarUrl, 300);
		ImageLoader.getInstance().displayImage(avatarUrl, imageView, options);
	}
	
	/**
	 * 展示图片，支持网络地址和本地文件路径
	 * @param url
	 * @param imageView
	 */
	public static void displayImg(String url, ImageView imageView) {
		
		// Empty input returns without touching the view.
		if (StringUtils.isEmpty(url)) {
			return;
		}
		
		if (url.startsWith(SCHEMA_HTTP)) {
			ImageLoader.getInstance().displayImage(url, imageView, options);
		} else {
			try {
				// A missing file makes getImageDrawable return null, which is set and clears the
				// view; read and decode failures, OutOfMemoryError included, are swallowed.
				imageView.setImageDrawable(getImageDrawable(url));
			} catch (Exception | Error e) {
			}
		}
	}
	
	/**
	 * 获取bitmap
	 * @param filePath
	 * @return
	 */
	public static Bitmap getImageBitmap(String filePath) throws Exception {
		// Blocks the calling thread until Glide has loaded the image and center-cropped it to
		// 100x100; Glide's future must be waited on from a background thread.
		RequestOptions requestOptions =  new RequestOptions();
		requestOptions.centerCrop();
		return Glide.with(MyApplication.getContext())
				.asBitmap()
				.load(filePath)
				.apply(requestOptions)
				.submit(100, 100)
				.get();
	}

    /**
     * 获取bitmap
     * @param filePath
     * @return
     */
    public static Bitmap getImageBitmap(File filePath) throws Exception {
        // A null or missing file returns null without starting a load; otherwise submit() with no
        // size loads at the image's original dimensions and blocks like the String overload.
        if (filePath==null||!filePath.exists()) {
            return null;
        }
    	return Glide.with(MyApplication.getContext())
                .asBitmap()
                .load(filePath)
				.submit()
                .get();
    }
	
	
	/**
	 * Fetches through ImageLoader without a target view, so the result reaches only the listener.
	 */
	public static void loadImgFromUrl(String url, ImageLoadingListener listener) {
		ImageLoader.getInstance().loadImage(url, listener);
	}
	
	/**
	 * 展示图片
	 * @param url 图片url，可以为空
	 * @param imageView
	 * @param loadingListener
	 */
	public static void displayImg(String url, ImageView imageView, ImageLoadingListener loadingListener) {
		if (StringUtils.isEmpty(url)) {
			return;
		}
		if (url.startsWith(SCHEMA_HTTP)) {
			ImageLoader.getInstance().displayImage(url, imageView, options, loadingListener);
		} else {
			try {
				BitmapDrawable drawable = getImageDrawable(url);
				imageView.setImageDrawable(drawable);
				// For local paths the listener runs synchronously on the calling thread. Any
				// failure ends in the empty catch and the listener is never called. A missing file
				// also fails here, because it yields a null drawable.
				loadingListener.onLoadingComplete(url , imageView , drawable.getBitmap());
			} catch (Exception e) {
			}
		}
	}

	public static String convertCdnImg(String url, int picSize) {

		if (StringUtils.isEmpty(url)) {
			return "";
		}

		// Example: ".../a.jpg?t=123", size 80, non-Tencent host. The long marker is absent and
		// "?t=" is found. The prefix is ".../a.jpg" and the suffix "t=123", since separation + 1
		// drops the '?'. The result is
		// ".../a.jpg?x-oss-process=image/resize,m_mfit,w_80,h_80&t=123".
		int separation = url.indexOf(URL_QUERY_TIME_STAMP);
		if(separation == -1) {
			separation = url.indexOf(URL_QUERY_TIME_STAMP_SHORT);
		}
		String cdnImgStr = "";

        String picSizeStr = getPicSizeStr(url, picSize);

		// Without a marker the whole size query is simply appended to the URL.
		if (separation == -1) {
		    //不包含时间戳参数
			cdnImgStr = url + picSizeStr;
		} else {
			String prefixStr = url.substring(0, separation);
			String suffixStr = url.substring(separation + 1);
			cdnImgStr = new StringBuffer(prefixStr).append(picSizeStr).append(QUERY_SEPARATOR + suffixStr).toString();
		}

		return cdnImgStr;
	}

	/**
	 *
	 * @param url 图片url
	 * @param picSize 期望大小
	 * @return 图片尺寸查询参数
	 */
	private static String getPicSizeStr(@NonNull String url, int picSize) {
		// The host test is a substring match on the whole URL. Both forms request a square of
		// picSize by picSize: 300 yields w_300,h_300 or w/300/h/300. The Tencent form also passes
		// q/85.
		String picSizeStr = "";
		//区分不同图片库的参数查询
		if (url.contains(HOST_NAME_TENCENT)) {//腾讯
			picSizeStr = String.format("?imageView2/1/w/%d/h/%d/q/85", picSize, picSize);
		} else {//阿里
			picSizeStr = String.format(URL_QUERY_BLUR + "=image/resize,m_mfit,w_%d,h_%d", picSize, picSize);
		}
		return picSizeStr;
	}

	/**
	 * 
	 * @param viewBackground
	 * @param uri
	 *            本地图片文件路径
	 */
	public static void displayBackgroundResourceImage(View viewBackground, String uri) {
		// Null arguments return at once; a missing file or a read failure leaves the current
		// background in place.
		if (uri == null || viewBackground == null) {
			return;
		}
		try {
			BitmapDrawable bitmapDrawble = getImageDrawable(uri);
			if (bitmapDrawble != null) {
				viewBackground.setBackground(bitmapDrawble);
			}
		} catch (Exception e) {
		}
	}

	public static void displayImage(ImageView imageView, String uri) {
		// A null uri hides the view. A missing file still makes it visible, because the null
		// drawable is skipped and the old image stays. Exceptions hide it.
		if (uri == null) {
			imageView.setVisibility(View.GONE);
			return;
		}
		try {
			BitmapDrawable bitmapDrawble = getImageDrawable(uri);
			if (bitmapDrawble != null) {
				imageView.setImageDrawable(bitmapDrawble);
			}
			imageView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			imageView.setVisibility(View.GONE);
		}
	}
	
	public static BitmapDrawable getImageDrawable(String imagePath) throws IOException {
		
		File file = new File(imagePath);
		if (!file.exists()) {
			return null;
		}
		
		// Reads the whole file into memory in 1024-byte chunks and decodes it with no
		// downsampling, so memory use grows with the full image size. Null comes back only when
		// the file does not exist. If the bytes are not a decodable image, decodeByteArray yields
		// null and the drawable wraps no bitmap.
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		try (InputStream input = new FileInputStream(file)) {
			for (int n = input.read(buffer); n != -1; n = input.read(buffer)) {
				output.write(buffer, 0, n);
			}
		}
		
		byte[] result = output.toByteArray();
		Bitmap bitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
		return new BitmapDrawable(bitmap);
	}

	/**
	 * Plain string concatenation; a null input gives "null" followed by the suffix.
	 */
	public static String getGiftFirstFrame(String giftUrl) {
		return giftUrl + GIF_FIRST_FRAME;
	}
}

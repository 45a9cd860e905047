package com.quavovan.app.controller;

import android.content.Context;
import android.graphics.Bitmap;

import com.quavovan.app.MyApplication;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.util.image.ImageManageUtil;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Folders of the app's files: caches of images and audio, downloaded background music, temporary
 * files. They lie in the app's external files folder, or its internal one without external
 * storage.
 */
public class Storage {

    private static final String ROOT = rootDirectory();
    public static final String DIRECTORY_CACHE = ROOT + "/cache";
    public static final String DIRECTORY_CACHE_IMAGES = DIRECTORY_CACHE + "/images";
    public static final String DIRECTORY_CACHE_AUDIO = DIRECTORY_CACHE + "/audio";
    public static final String DIRECTORY_BGM = ROOT + "/bgm";
    public static final String DIRECTORY_TEMP = ROOT + "/temp";

    private static final OkHttpClient sHttpClient = new OkHttpClient();

    private static String rootDirectory() {
        Context context = MyApplication.getContext();
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getPath();
    }

    public static void createDirectories() {
        for (String dir : new String[]{DIRECTORY_CACHE_IMAGES, DIRECTORY_CACHE_AUDIO, DIRECTORY_BGM, DIRECTORY_TEMP}) {
            new File(dir).mkdirs();
        }
    }

    /**
     * A new file name in the audio cache, made of the time and the tag; the file is not created.
     */
    private static File newCacheAudioFile(String tag, String extension) {
        File dir = new File(DIRECTORY_CACHE_AUDIO);
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + "_" + tag + extension);
    }

    public static File createNewCacheRAWFile() {
        return newCacheAudioFile("record", ".raw");
    }

    public static File createNewMp3CachePCMFile() {
        return newCacheAudioFile("mp3", ".pcm");
    }

    public static File createNewCacheWavFile(String tag) {
        return newCacheAudioFile(tag, ".wav");
    }

    public static File createNewCacheTempWavFile(String tag) {
        return newCacheAudioFile("temp_" + tag, ".wav");
    }

    public static File createNewCacheMp3File() {
        return newCacheAudioFile("record", ".mp3");
    }

    public static String getBGMMusicPath() {
        new File(DIRECTORY_BGM).mkdirs();
        return DIRECTORY_BGM;
    }

    /**
     * Path of the downloaded background music file of that name (title plus ".mp3"), or null
     * when it is not there.
     */
    public static String getBGMMusicFilePath(String fileName) {
        File file = new File(DIRECTORY_BGM, fileName);
        return file.exists() ? file.getPath() : null;
    }

    /**
     * Whether the background music of that title is downloaded.
     */
    public static boolean isFileExist(String title) {
        return getBGMMusicFilePath(title + ".mp3") != null;
    }

    /**
     * Saves the bitmap as a new JPEG in the image cache and returns its path.
     */
    public static String saveBitmapAsJpeg(Bitmap bitmap) {
        String path = new File(DIRECTORY_CACHE_IMAGES, System.currentTimeMillis() + ".jpg").getPath();
        ImageManageUtil.saveBitmap(bitmap, path);
        return path;
    }

    /**
     * The cached copy of a remote MP3 when there is one; otherwise the download into the cache
     * starts and the URL itself is returned, to be played from the network meanwhile. A local
     * path is returned as it is.
     */
    public static String getLocalCatchFilePathForMp3File(String url) {
        String path = getLocalCatchFilePathForMp3File(url, true);
        return path != null ? path : url;
    }

    /**
     * The cached copy of a remote MP3, or null when it is not cached yet; with download the
     * download into the cache starts in the background. A local path is returned as it is.
     */
    public static String getLocalCatchFilePathForMp3File(final String url, boolean download) {
        if (StringUtils.isEmpty(url) || !url.startsWith("http")) {
            return url;
        }
        File file = getMp3CacheFile(url);
        if (file.exists()) {
            return file.getPath();
        }
        if (download) {
            getLocalCatchFilePathForMp3File(url, new Consumer<File>() {
                @Override
                public void accept(File file) {
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    Timber.e(throwable, "MP3 download failed: %s", url);
                }
            });
        }
        return null;
    }

    /**
     * Downloads the MP3 into the cache, unless it is there, on an I/O thread; the file or the
     * error comes back on the main thread.
     */
    public static void getLocalCatchFilePathForMp3File(final String url, Consumer<File> onSuccess, Consumer<Throwable> onError) {
        Single.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return downloadMp3(url);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess, onError);
    }

    private static File downloadMp3(String url) throws IOException {
        File file = getMp3CacheFile(url);
        if (file.exists()) {
            return file;
        }
        // The download goes to a part file first, so a broken download never counts as cached.
        File part = new File(file.getPath() + ".part");
        try (Response response = sHttpClient.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
            }
        }
        if (!part.renameTo(file)) {
            throw new IOException("Cannot move " + part + " to " + file);
        }
        return file;
    }

    private static File getMp3CacheFile(String url) {
        new File(DIRECTORY_CACHE_AUDIO).mkdirs();
        return new File(DIRECTORY_CACHE_AUDIO, md5(url) + ".mp3");
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

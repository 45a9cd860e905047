package com.quavovan.app.logic.upload;

import android.content.Context;

import com.quavovan.app.logic.BaseLogic;
import com.quavovan.app.logic.LogicCallback;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Uploads files to the file store; each callback gets the uploaded file's URL.
 */
public class FileUploadLogic extends BaseLogic {

    /**
     * Hears the percent of a file sent so far, on the upload's thread.
     */
    public interface ProgressListener {
        void onProgress(int percent);
    }

    public FileUploadLogic(Context context) {
        super(context);
    }

    public void uploadAvatar(String path, LogicCallback<String> callback) {
        uploadPhoto(path, callback);
    }

    public void uploadPhoto(String path, LogicCallback<String> callback) {
        addSubscription(upload(path, null), callback);
    }

    /**
     * The URL of the file at path once it is stored; listener may be null.
     */
    Observable<String> upload(String path, final ProgressListener listener) {
        final File file = new File(path);
        return mRestClient.upload(file.getName(), new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (Source source = Okio.source(file)) {
                    long sent = 0;
                    for (long read; (read = source.read(sink.buffer(), 8192)) != -1; ) {
                        sink.flush();
                        sent += read;
                        if (listener != null) {
                            listener.onProgress((int) (sent * 100 / file.length()));
                        }
                    }
                }
            }
        });
    }
}

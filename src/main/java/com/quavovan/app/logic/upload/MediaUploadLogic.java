package com.quavovan.app.logic.upload;

import android.content.Context;

import com.quavovan.app.logic.BaseLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.model.MediaFile;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;

/**
 * Uploads a media file, and its cover when that is a local file, to the file store.
 */
public class MediaUploadLogic extends BaseLogic {

    public MediaUploadLogic(Context context) {
        super(context);
    }

    /**
     * The callback gets a copy of file with the uploaded URLs as path and cover; file itself is
     * left as it is. listener hears the progress of the file, and may be null.
     */
    public void upload(final MediaFile file, FileUploadLogic.ProgressListener listener, LogicCallback<MediaFile> callback) {
        final FileUploadLogic fileUploadLogic = LogicFactory.getFileUploadLogic(mContext);
        Observable<MediaFile> upload = fileUploadLogic.upload(file.getPath(), listener).map(new Function<String, MediaFile>() {
            @Override
            public MediaFile apply(String url) {
                MediaFile uploaded = new MediaFile();
                uploaded.setType(file.getType());
                uploaded.setDuration(file.getDuration());
                uploaded.setCover(file.getCover());
                uploaded.setPath(url);
                return uploaded;
            }
        });
        if (file.getCover() != null && new File(file.getCover()).isFile()) {
            upload = upload.flatMap(new Function<MediaFile, Observable<MediaFile>>() {
                @Override
                public Observable<MediaFile> apply(final MediaFile uploaded) {
                    return fileUploadLogic.upload(uploaded.getCover(), null).map(new Function<String, MediaFile>() {
                        @Override
                        public MediaFile apply(String url) {
                            uploaded.setCover(url);
                            return uploaded;
                        }
                    });
                }
            });
        }
        addSubscription(upload, callback);
    }
}

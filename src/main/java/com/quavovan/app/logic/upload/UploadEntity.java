package com.quavovan.app.logic.upload;

import com.quavovan.app.model.MediaFile;

/**
 * One upload of a BaseUploadService: the data that goes with the file, the file (local until the
 * upload finishes, then with the uploaded URLs), the percent sent and the status.
 */
public class UploadEntity<T> {

    long id;
    MediaFile mediaFile;
    int percent;
    private int status;
    private final T data;

    public UploadEntity(T data) {
        this.data = data;
    }

    public long getId() {
        return id;
    }

    public T getData() {
        return data;
    }

    public MediaFile getMediaFile() {
        return mediaFile;
    }

    public int getPercent() {
        return percent;
    }

    /**
     * 1 when the upload failed.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}

/*
 * Holds one media item's kind, location, cover, length and pixel size; it is Serializable, so
 * every field belongs to its serialized form.
 */
package com.quavovan.app.model;

import java.io.Serializable;

/**
 * A picked or recorded media file. type 0 image, 1 video, 2 audio; duration in milliseconds.
 */
public class MediaFile implements Serializable {
    private int type;
    /**
     * A local file path before upload; MediaUploadLogic's copy holds the uploaded URL here and in
     * cover instead.
     */
    private String path;
    private String cover;
    private long duration;
    /**
     * width and height have no setters and no constructor sets them, so they stay 0 unless
     * deserialization restores them.
     */
    private int width;
    private int height;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

/*
 * A bean for one music track with private fields behind a getter and setter each, so every read
 * and write goes through an accessor that only returns or assigns.
 */
package com.quavovan.app.data.db.po;

/**
 * A background music track; path is set once the file is on the device.
 */
public class Music {

    /**
     * Boxed and null until set, unlike musicId, which is a primitive and starts at 0.
     */
    private Long id;
    private long musicId;
    private String name;
    private String url;
    /**
     * Stays null until set; url and path are kept apart, so a track can have a url with no path.
     */
    private String path;
    private long duration;
    private int status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getMusicId() {
        return musicId;
    }

    public void setMusicId(long musicId) {
        this.musicId = musicId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

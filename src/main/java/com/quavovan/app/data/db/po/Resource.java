package com.quavovan.app.data.db.po;

/**
 * A downloadable resource: version is the latest one, localVersion the one on the device, and
 * autoDownload null or true lets it update by itself.
 */
public class Resource {

    private Long id;
    private Integer version;
    private Integer localVersion;
    private Boolean autoDownload;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Integer getLocalVersion() {
        return localVersion;
    }

    public void setLocalVersion(Integer localVersion) {
        this.localVersion = localVersion;
    }

    public Boolean getAutoDownload() {
        return autoDownload;
    }

    public void setAutoDownload(Boolean autoDownload) {
        this.autoDownload = autoDownload;
    }
}

/*
 * A bean for one peer with an accessor pair per private field, each only returning or assigning.
 */
package com.quavovan.app.data.db.po;

/**
 * A chat peer, keyed by the peer's uid.
 */
public class User {

    private Long id;
    private String name;
    private String avatarUrl;
    /**
     * Starts at 0 and is only changed through setUpdateTime; no unit is fixed here.
     */
    private long updateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}

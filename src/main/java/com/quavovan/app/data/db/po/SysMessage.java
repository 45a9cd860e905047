/*
 * A bean for one system message with an accessor pair per private field; beginTime and status are
 * plain values with no checks.
 */
package com.quavovan.app.data.db.po;

/**
 * A system message of one user; status 0 means not yet handled.
 */
public class SysMessage {

    /**
     * Boxed, so null until set; uid starts at 0.
     */
    private Long id;
    private long uid;
    private long beginTime;
    private int status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

package com.quavovan.app.data.db.po;

/**
 * A cached channel; no code reads or writes more than its key.
 */
public class Channel {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}

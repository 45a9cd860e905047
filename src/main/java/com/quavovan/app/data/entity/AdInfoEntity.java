package com.quavovan.app.data.entity;

import com.quavovan.app.util.UrlUtils;

public class AdInfoEntity {
    public long id;
    public String title;
    public String pic;
    public String url;

    /**
     * True for an http(s) url, which opens in the web page; any other url is an in-app link.
     */
    public boolean isWebUrl() {
        return UrlUtils.isWebUrl(url);
    }
}

package com.quavovan.app.util;

public class UrlUtils {

    public static boolean isWebUrl(String url) {
        return NetworkUtil.isHttpProtocol(url);
    }

    /**
     * The URL with https turned to http; null stays null.
     */
    public static String toHttp(String url) {
        if (url != null && url.toLowerCase().startsWith("https://")) {
            return "http://" + url.substring("https://".length());
        }
        return url;
    }
}

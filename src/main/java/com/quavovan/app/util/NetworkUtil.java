package com.quavovan.app.util;

public class NetworkUtil {

    /**
     * Whether the URL is an http or https one.
     */
    public static boolean isHttpProtocol(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}

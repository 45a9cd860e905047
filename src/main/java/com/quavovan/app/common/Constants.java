package com.quavovan.app.common;

/**
 * API endpoint of the current environment; ApiLogic sets both fields together.
 */
public class Constants {
    /**
     * Base URL of the API, for Retrofit.
     */
    public static String REMOTE_API_HOST;
    /**
     * Host name of the API.
     */
    public static String REMOTE_API_DOMAIN;
}

/*
 * Holds mutable fields for a running-activity count and top Activity.
 */
package com.quavovan.app.controller;

import android.app.Activity;

/**
 * app上下文全局
 *
 */

public class AppContext {

    public int runningActCount;
    public Activity topActivity;
}

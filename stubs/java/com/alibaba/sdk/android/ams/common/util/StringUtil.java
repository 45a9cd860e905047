// Stand-in for the Alibaba Cloud SDK's StringUtil: the one check the app calls.
package com.alibaba.sdk.android.ams.common.util;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}

package com.quavovan.app.common.util;

import com.alibaba.fastjson.JSON;

public class ObjectCopyUtil {

    /**
     * Copies the properties of src that cls has under the same names, through JSON; null gives
     * null.
     */
    public static <T> T copyObject(Object src, Class<T> cls) {
        if (src == null) {
            return null;
        }
        return JSON.parseObject(JSON.toJSONString(src), cls);
    }
}

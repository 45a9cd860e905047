package com.quavovan.app.util;

import android.content.Context;

import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;

/**
 * Place names for display.
 */
public class CityUtils {

    /**
     * "Province City"; the province alone when the city is empty or repeats it (such as 北京);
     * the blank mark when both are empty.
     */
    public static String getLocationName(Context context, String province, String city) {
        if (StringUtils.isEmpty(province)) {
            return StringUtils.isEmpty(city) ? context.getString(R.string.blank_field_value) : city;
        }
        if (StringUtils.isEmpty(city) || city.equals(province)) {
            return province;
        }
        return province + " " + city;
    }
}

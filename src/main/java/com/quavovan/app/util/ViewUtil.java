/*
 * Multiplies dp by the screen density, so 8 dp at density 2 gives 16 pixels.
 */
package com.quavovan.app.util;

import android.content.Context;

public class ViewUtil {

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}

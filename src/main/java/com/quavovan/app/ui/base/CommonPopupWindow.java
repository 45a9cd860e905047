package com.quavovan.app.ui.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A focusable popup around a content view; a touch outside it closes it once setOutsideTouchable
 * is on.
 */
public class CommonPopupWindow extends PopupWindow {

    /**
     * A menu that rises from the bottom of the screen.
     */
    public static final int TYPE_BOTTOM = 2;

    public CommonPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height, true);
        // A background is what lets the popup see touches outside it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setType(int type) {
        if (type == TYPE_BOTTOM) {
            setAnimationStyle(android.R.style.Animation_InputMethod);
        }
    }
}

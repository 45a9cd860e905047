package com.quavovan.app.event.remind;

/**
 * Tells the home tabs whether the "mine" tab shows its tip.
 */
public class IfNeedShowMineTipEvent {
    public boolean needShow;

    public IfNeedShowMineTipEvent(boolean needShow) {
        this.needShow = needShow;
    }
}

/*
 * Holds one share target: its platform, icon resource, label, and an optional type code.
 */
package com.quavovan.app.ui.popupwindow;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareItem {

    public static final int OTHER_TYPE_FOLLOWED_LIST = 2;
    public SHARE_MEDIA shareMedia = SHARE_MEDIA.MORE;
    public int resourceId;
    public String name;
    public int otherType = 0;

    public ShareItem(SHARE_MEDIA shareMedia, int resourceId, String name) {
        this.shareMedia = shareMedia;
        this.resourceId = resourceId;
        this.name = name;
    }

    /**
     * Leaves shareMedia at MORE, so PopupShare sends taps on such items to onShareOther, with
     * otherType set from type.
     */
    public ShareItem(int type, int resourceId, String name)
    {
        this.resourceId = resourceId;
        this.name = name;
        this.otherType = type;
    }
}

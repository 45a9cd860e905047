/*
 * An item with a price, pay type and level limit, plus the user's usage info. isNoUse decides from
 * that info whether the item is unavailable to the user.
 */
package com.quavovan.app.data.entity.mp;

public class MpItemEntity {

    public long id;

    public int orderNum;

    public String description;

    public String title;

    public String type;

    public String typeDesc;

    public String pic;

    public String previewUrl; // 如果是gif，这表示库连接

    public double price;

    public int status;

    public String payType;

    public String useTips;

    public MpUsingInfoEntity usingInfo;

    public int levelLimit;

    public long relatedResourceId;

    /**
     * True when there is no usage info, or when an expiry is set (greater than 0) and has passed
     * in epoch milliseconds. expireTime 0 means no expiry, so such an item stays usable. E.g. an
     * expireTime of 1000 is long past, giving true.
     */
    public boolean isNoUse() {
        return usingInfo == null || (usingInfo.expireTime > 0 && usingInfo.expireTime < System.currentTimeMillis());
    }

    public boolean isNotForSell(){

        return false;
    }
}

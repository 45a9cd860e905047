/*
 * Shop item record with prices, type, limits, times and an optional usingInfo. It implements the
 * adapter library's MultiItemEntity, so list adapters can choose a layout for each item.
 */
package com.quavovan.app.data.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MPItemEntity implements MultiItemEntity {
    public static final long ITEM_TYPE_DONATE_CARD = 50;
    public static final long ITEM_TYPE_STICKY_TOP_CARD = 51;

    public long id;
    public String title;
    public String description;
    public String payType;
    public double price;
    public double sourcePrice;
    public String pic;
    public String previewUrl;
    public int propertyType;
    public int status;
    public String type;//道具类型
    public String typeDesc;
    public int orderNum;
    public long relatedResourceId;
    public String useTips;
    public long createTime;
    public long lastUpdateTime;
    public long expireTime;
    public int levelLimit;

    public MPItemUsingInfoInfoEntity usingInfo;

    /**
     * Returns propertyType, so items with equal propertyType share a view type; the string type
     * field plays no part in this.
     */
    @Override
    public int getItemType() {
        return propertyType;
    }
}

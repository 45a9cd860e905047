/*
 * Recharge product record with totalFee, display text, sort order, a recommend flag, type and
 * status; its detail is held both as a JSON string and as a ProductDetailEntity object.
 */
package com.quavovan.app.data.entity;

public class RechargeProductEntity {
    public String description;
    public long totalFee;
    public String productDetailTips;
    public long id;
    public boolean recommend;
    public int sort;
    public int productType;
    public String productDetailJsonStr;
    public ProductDetailEntity productDetail;
    public int status;
    public long createTime;
    public long lastUpdateTime;
}

/*
 * Pairs a coin count with a sale price, both stored as long values.
 */
package com.quavovan.app.data.entity;

public class ProductDetailEntity {
    /**
     * 币数量
     */
    public long coin;

    /**
     * 商品售价
     */
    public long money;
}

/*
 * Wraps a single MPItemEntity, held in the mhItem field, as the exchange result.
 */
package com.quavovan.app.data.entity;

public class ExchangeMHItemResultEntity {
    public MPItemEntity mhItem;
}

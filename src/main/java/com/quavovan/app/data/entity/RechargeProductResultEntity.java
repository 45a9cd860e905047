/*
 * Pairs a RechargeProductEntity with an OrderResult as one result.
 */
package com.quavovan.app.data.entity;

import com.quavovan.app.data.entity.pay.OrderResult;

public class RechargeProductResultEntity {
    public RechargeProductEntity rechargeProduct;
    public OrderResult orderResult;

}

/*
 * Data of RestClient.queryOrder: the pay order found for the order number given.
 */
package com.quavovan.app.data.entity.pay;

public class QueryOrderResultEntity {
    public OrderResult.PayOrder payOrder;
}

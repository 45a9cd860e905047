package com.quavovan.app.data.entity.pay;

import java.util.List;

/**
 * One page of the user's recharge orders (ApiService.payHistory), shown by PayHistoryActivity.
 */
public class PayHistoryResultEntity {
    public String context;
    public boolean hasMore;
    public List<OrderResult.PayOrder> list;
}

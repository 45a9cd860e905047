package com.quavovan.app.logic.pay;

import android.content.Context;

import com.quavovan.app.data.entity.RechargeProductListResultEntity;
import com.quavovan.app.data.entity.RechargeProductResultEntity;
import com.quavovan.app.data.entity.pay.PayHistoryResultEntity;
import com.quavovan.app.data.entity.pay.QueryOrderResultEntity;
import com.quavovan.app.logic.BaseLogic;
import com.quavovan.app.logic.LogicCallback;

/**
 * Recharge: the products on sale, an order for one, and the order's state.
 */
public class PayLogic extends BaseLogic {

    public PayLogic(Context context) {
        super(context);
    }

    public void getRechargeProductList(LogicCallback<RechargeProductListResultEntity> callback) {
        addSubscription(mRestClient.rechargeProductList(), callback);
    }

    /**
     * The result carries the new order and the parameters that pay it through WeChat.
     */
    public void rechargeProduct(long productId, LogicCallback<RechargeProductResultEntity> callback) {
        addSubscription(mRestClient.rechargeProduct(productId), callback);
    }

    /**
     * status is what the client saw of the payment: 1 paid, 2 paying.
     */
    public void queryOrder(int status, String orderNo, LogicCallback<QueryOrderResultEntity> callback) {
        addSubscription(mRestClient.queryOrder(status, orderNo), callback);
    }

    /**
     * One page of the user's recharge orders, newest first; context is null for the first page.
     */
    public void getPayHistory(int size, String context, LogicCallback<PayHistoryResultEntity> callback) {
        addSubscription(mRestClient.payHistory(size, context), callback);
    }
}

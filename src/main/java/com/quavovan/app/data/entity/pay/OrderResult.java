package com.quavovan.app.data.entity.pay;

/**
 * A new pay order and the parameters that pay it through WeChat.
 */
public class OrderResult {
    public PayOrder order;
    public WechatParams wechatParams;

    /**
     * status 3: paid.
     */
    public static class PayOrder {
        public String orderNo;
        public int status;
        /** Price in fen and creation time in ms, shown in the recharge history. */
        public long totalFee;
        public long createTime;
    }
}

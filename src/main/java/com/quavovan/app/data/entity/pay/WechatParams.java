package com.quavovan.app.data.entity.pay;

/**
 * The signed parameters of a WeChat pay request, as the server made them.
 */
public class WechatParams {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}

// Stand-in for the old WeChat SDK's PayResp: the answer to a PayReq.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    /** Command type of pay requests and responses. */
    public static final int TYPE = 5;

    @Override
    public int getType() {
        return TYPE;
    }
}

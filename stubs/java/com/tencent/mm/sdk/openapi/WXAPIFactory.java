// Stand-in for the old WeChat SDK: sign-in and pay are not rebuilt; WeChat is not installed and every payment fails.
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    /** Intent extras of the answer delivered to the calling app's WXPayEntryActivity. */
    public static final String EXTRA_RESP_TYPE = "wxapi_resp_type";
    public static final String EXTRA_RESP_ERR_CODE = "wxapi_resp_err_code";

    /** The pay answer: -1, a failed payment. */
    public static final int ERR_PAY_FAILED = -1;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            /** A pay request is answered unpaid at once, through the app's wxapi.WXPayEntryActivity. */
            @Override
            public boolean sendReq(BaseReq req) {
                if (req.getType() != PayResp.TYPE) {
                    return false;
                }
                String pkg = context.getPackageName();
                Intent intent = new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
                        .putExtra(EXTRA_RESP_TYPE, PayResp.TYPE)
                        .putExtra(EXTRA_RESP_ERR_CODE, ERR_PAY_FAILED)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra(EXTRA_RESP_TYPE, 0) != PayResp.TYPE) {
                    return false;
                }
                BaseResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_RESP_ERR_CODE, ERR_PAY_FAILED);
                handler.onResp(resp);
                return true;
            }
        };
    }
}

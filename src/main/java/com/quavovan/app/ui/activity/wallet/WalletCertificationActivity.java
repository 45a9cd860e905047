package com.quavovan.app.ui.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavovan.app.R;
import com.quavovan.app.common.CommonIntentExtra;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.ToastUtils;

import java.text.DecimalFormat;

/**
 * Real-name certification before a withdrawal: takes the user's real name and identity card
 * number and hands them back to WalletWithdrawActivity (request 1001, RESULT_OK, extras real_name
 * and identity_num), which sends them with the withdrawal.
 */
public class WalletCertificationActivity extends BaseToolbarSwipBackActivity {

    private EditText etRealName;
    private EditText etIdentityNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_certification);
        setTitle("实名认证");

        // The amount is in hundredths, as everywhere in the wallet: 5000 shows "50.00".
        long money = getIntent().getLongExtra(CommonIntentExtra.EXTRA_WITHDRAWAL_MONEY_COUNT, 0);
        ((TextView) findViewById(R.id.tv_money)).setText("提现金额：" + new DecimalFormat("0.00").format(money / 100.0) + "元");

        etRealName = (EditText) findViewById(R.id.et_real_name);
        etIdentityNum = (EditText) findViewById(R.id.et_identity_num);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSubmit();
            }
        });
    }

    /**
     * A name and an 18-character identity number (17 digits, then a digit or X) are required.
     */
    private void onClickSubmit() {
        String realName = etRealName.getText().toString().trim();
        String identityNum = etIdentityNum.getText().toString().trim();
        if (StringUtils.isEmpty(realName)) {
            ToastUtils.showToast("请输入真实姓名");
            return;
        }
        if (!identityNum.matches("\\d{17}[\\dXx]")) {
            ToastUtils.showToast("请输入正确的身份证号");
            return;
        }
        Intent data = new Intent();
        data.putExtra(CommonIntentExtra.EXTRA_REAL_NAME, realName);
        data.putExtra(CommonIntentExtra.EXTRA_IDENTITY_NUM, identityNum);
        setResult(RESULT_OK, data);
        finish();
    }
}

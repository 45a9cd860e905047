package com.quavovan.app.ui.activity.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.quavovan.app.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.data.net.RestClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    @Test
    public void payHistoryListsTheUsersUnpaidOrder() throws Exception {
        serverRule.logIn("13800000001");
        RestClient.getInstance(RuntimeEnvironment.getApplication()).rechargeProduct(1).blockingFirst();

        Activity activity = Robolectric.buildActivity(PayHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_item_list);
        ServerRule.idleUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);

        assertEquals("充值6.00元", ((TextView) list.getChildAt(0).findViewById(R.id.tv_money)).getText().toString());
        assertEquals("未支付", ((TextView) list.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void certificationReturnsNameAndIdentityNumberOnlyWhenValid() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletCertificationActivity.class)
                .putExtra("extra_withdrawal_money_count", 5000L);
        Activity activity = Robolectric.buildActivity(WalletCertificationActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals("提现金额：50.00元", ((TextView) activity.findViewById(R.id.tv_money)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_real_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.et_identity_num)).setText("1234");

        activity.findViewById(R.id.btn_submit).performClick();
        assertNull(shadow.getResultIntent());

        ((EditText) activity.findViewById(R.id.et_identity_num)).setText("11010519491231002X");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("张三", shadow.getResultIntent().getStringExtra("real_name"));
        assertEquals("11010519491231002X", shadow.getResultIntent().getStringExtra("identity_num"));
    }
}

/*
 * Drives the wallet screens through Robolectric: the wallet itself, recharge through WeChat Pay,
 * withdrawal with its WeChat binding and certification, and the payment history. Each test logs in
 * first and reads screen state only after ServerRule.idleUntil sees the asynchronous answers land.
 * The first test hooks RxJava through recordAnswers to learn the order in which the wallet's
 * detail and exchange answers arrived. It replays that order to predict the coins and money the
 * screen holds, and removes the hook before calling RestClient directly.
 */
package com.quavovan.app.ui.activity.wallet;

import static com.quavovan.app.ui.activity.SelectArticleActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quavovan.app.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.data.entity.wallet.WalletDetailEntity;
import com.quavovan.app.data.entity.wallet.WalletExchangeMoneyEntity;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Records each answer that reaches a screen's callback on the main thread, in order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<Object> recordAnswers() {
        // Copy-on-write, so the wait condition can stream the list while new answers are appended.
        List<Object> answers = new CopyOnWriteArrayList<>();
        // The hook is global. It wraps only LambdaObserver subscribers, the kind created by
        // subscribe with lambdas, and hands every other observer back unchanged, so those answers
        // are not recorded.
        RxJavaPlugins.setOnObservableSubscribe((observable, observer) -> !(observer instanceof LambdaObserver) ? observer : new Observer() {
            public void onSubscribe(Disposable d) {
                observer.onSubscribe(d);
            }

            public void onNext(Object answer) {
                // Each answer is forwarded before it is recorded, so once it appears in the list
                // the screen's callback has already run on it.
                observer.onNext(answer);
                answers.add(answer);
            }

            public void onError(Throwable e) {
                observer.onError(e);
            }

            public void onComplete() {
                observer.onComplete();
            }
        });
        return answers;
    }

    @Test
    public void walletExchangesTheCoinsOnOpenAndListsTheChange() throws Exception {
        serverRule.logIn("13800000001");
        List<Object> answers = recordAnswers();
        Activity activity;
        try {
            activity = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.rv_item_list);
            // Waits for both the detail answer and the exchange answer, and for the second row to
            // show the +6.00 change.
            ServerRule.idleUntil(() -> answers.stream().anyMatch(WalletDetailEntity.class::isInstance)
                    && answers.stream().anyMatch(WalletExchangeMoneyEntity.class::isInstance)
                    && list.getChildCount() > 1 && "+6.00元".equals(text(list.getChildAt(1), R.id.tv_change_detail)));
            assertEquals("金币兑换零钱", text(list.getChildAt(1), R.id.tv_source_desc));
        } finally {
            // Removing the hook in finally keeps it out of the RestClient calls below and out of
            // later tests.
            RxJavaPlugins.reset();
        }
        // The exchange made on open leaves the server holding no coins.
        assertEquals(0, RestClient.getInstance(app).walletDetail().blockingFirst().coin);
        // The detail and the exchange race: the screen keeps what each answer gives, in the order
        // they came, and the test computes the same.
        long coin = 0;
        long money = 0;
        double rate = 0;
        // Example: a detail with 600 coins followed by an exchange consuming 600 leaves 0. If the
        // exchange arrives first, the later detail overwrites coin and money with whatever it
        // reported.
        for (Object answer : answers) {
            if (answer instanceof WalletDetailEntity) {
                WalletDetailEntity detail = (WalletDetailEntity) answer;
                coin = detail.coin;
                money = detail.money;
                rate = detail.exchangeRate;
            } else if (answer instanceof WalletExchangeMoneyEntity) {
                // max keeps coin at 0 when the exchange consumed more than the detail reported.
                coin = Math.max(0, coin - ((WalletExchangeMoneyEntity) answer).consumeCoin);
                money += ((WalletExchangeMoneyEntity) answer).incrMoney;
            }
        }

        click(activity.findViewById(R.id.vg_exchange));
        // Under 10 coins the dialog gives the minimum-amount message. Otherwise it shows coin
        // times rate to two places; for example, 20 coins at a rate of 0.01 shows 0.20.
        assertEquals(coin < 10 ? "满10金币才能兑换" : String.format("确定将%d金币兑换为%.2f元吗？", coin, coin * rate),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        click(activity.findViewById(R.id.vg_recharge));
        Intent recharge = shadowOf(app).getNextStartedActivity();
        assertEquals(WalletRechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // The recharge screen is started with the money replayed above as extra_money.
        assertEquals(money, recharge.getLongExtra("extra_money", 0));
    }

    @Test
    public void rechargeOrderStaysUnpaidWhateverWeChatPayAnswers() throws Exception {
        serverRule.logIn("13800000001");
        // extra_money counts hundredths of a yuan, as the withdrawal test pairs 500 with ￥5.00.
        Intent intent = new Intent(app, WalletRechargeActivity.class).putExtra("extra_money", 600L);
        ActivityController<WalletRechargeActivity> recharge = Robolectric.buildActivity(WalletRechargeActivity.class, intent).setup();
        GridView products = recharge.get().findViewById(R.id.gridview);
        // The recharge grid offers three products; the first, 6元, starts selected.
        ServerRule.idleUntil(() -> products.getChildCount() == 3);
        assertEquals("6元", text(products.getChildAt(0), R.id.tv_money));
        assertEquals(View.VISIBLE, products.getChildAt(0).findViewById(R.id.iv_selected_flag).getVisibility());

        click(recharge.get().findViewById(R.id.tv_wechat_pay));
        // Waits for the pay click to start an activity, whose intent is then fed to
        // WXPayEntryActivity as the payment reply.
        ServerRule.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent answer = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        // A reply without the error-code extra must give the failure toast. It must also leave no
        // dialog showing after pause and resume, and leave the order at status 1.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        recharge.pause().resume();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, RestClient.getInstance(app).payHistory(10, null).blockingFirst().list.get(0).status);

        // The tests alone make WeChat Pay answer paid: the screen asks the server, which has no payment.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer.putExtra(WXAPIFactory.EXTRA_RESP_ERR_CODE, 0)).setup();
        ServerRule.idleUntil(() -> "订单失败".equals(ShadowToast.getTextOfLatestToast()));
        // showedToast checks every toast shown, so the earlier success toast still counts after
        // the failure toast became the latest.
        assertTrue(ShadowToast.showedToast("支付成功"));
    }

    @Test
    public void withdrawStopsUntilWeChatIsBound() throws Exception {
        // This user's WeChat is not bound, so withdrawal stops at the binding toast and binding
        // stops at the install toast, with no activity started.
        serverRule.logIn("13800000002");
        Intent intent = new Intent(app, WalletWithdrawActivity.class).putExtra("extra_money", 600L);
        Activity activity = Robolectric.buildActivity(WalletWithdrawActivity.class, intent).setup().get();
        GridView amounts = activity.findViewById(R.id.gv_item_list);
        // Four amounts are offered; the first, 1元, is selected here.
        ServerRule.idleUntil(() -> amounts.getChildCount() == 4);
        assertEquals("1元", text(amounts.getChildAt(0), R.id.tv_money));
        amounts.performItemClick(amounts.getChildAt(0), 0, 0);

        click(activity.findViewById(R.id.iv_withdraw));
        assertEquals("请先绑定微信", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.iv_bind_wechat));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A user whose WeChat is bound withdraws from the wallet, certified by name and a valid identity number. */
    @Test
    public void withdrawalFromTheWalletGoesThroughCertificationAndTakesTheMoney() throws Exception {
        serverRule.logIn("13800000001");
        // Exchanging the coins beforehand gives the wallet 6.00 yuan to withdraw.
        RestClient.getInstance(app).walletExchangeMoney().blockingFirst();
        Activity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        RecyclerView list = wallet.findViewById(R.id.rv_item_list);
        ServerRule.idleUntil(() -> list.getChildCount() > 0 && "6.00".equals(text(list.getChildAt(0), R.id.tv_money_count)));
        // The withdraw button on the wallet's first row starts WalletWithdrawActivity, whose
        // intent is taken back through getNextStartedActivity.
        click(list.getChildAt(0).findViewById(R.id.btn_withdraw));
        Activity withdraw = Robolectric.buildActivity(WalletWithdrawActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        GridView amounts = withdraw.findViewById(R.id.gv_item_list);
        ServerRule.idleUntil(() -> amounts.getChildCount() == 4);

        // The second amount exceeds the 6.00 balance, so the withdraw button refuses it with a
        // toast.
        amounts.performItemClick(amounts.getChildAt(1), 1, 1);
        click(withdraw.findViewById(R.id.iv_withdraw));
        assertEquals("账户余额不足以提现", ShadowToast.getTextOfLatestToast());
        amounts.performItemClick(amounts.getChildAt(0), 0, 0);
        // the button takes one tap in two seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(withdraw.findViewById(R.id.iv_withdraw));
        // The chosen 1.00 amount goes to certification, which hands its answer back as an activity
        // result.
        Intent certify = shadowOf(app).getNextStartedActivity();
        Activity certification = Robolectric.buildActivity(WalletCertificationActivity.class, certify).setup().get();
        ShadowActivity shadow = shadowOf(certification);
        assertEquals("提现金额：1.00元", text(certification.getWindow().getDecorView(), R.id.tv_money));
        ((EditText) certification.findViewById(R.id.et_real_name)).setText("张三");
        ((EditText) certification.findViewById(R.id.et_identity_num)).setText("1234");
        click(certification.findViewById(R.id.btn_submit));
        // A four-digit identity number is refused: no result intent is set.
        assertNull(shadow.getResultIntent());
        ((EditText) certification.findViewById(R.id.et_identity_num)).setText("11010519491231002X");
        click(certification.findViewById(R.id.btn_submit));
        // The two activities were built separately, so the certification result is passed to the
        // withdraw screen by hand.
        shadowOf(withdraw).receiveResult(certify, shadow.getResultCode(), shadow.getResultIntent());

        // The success dialog and the balance falling from ￥6.00 to ￥5.00 both arrive
        // asynchronously.
        ServerRule.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && "￥5.00".equals(text(withdraw.getWindow().getDecorView(), R.id.tv_money)));
        assertTrue(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().startsWith("提现成功"));
        // 500 hundredths matches the ￥5.00 shown, and the newest change-log entry is the -1.00
        // withdrawal.
        assertEquals(500, RestClient.getInstance(app).walletDetail().blockingFirst().money);
        assertEquals("-1.00元", RestClient.getInstance(app).walletChangeLogs(10, null).blockingFirst().list.get(0).changeDetail);
    }

    @Test
    public void payHistoryListsTheUsersUnpaidOrder() throws Exception {
        serverRule.logIn("13800000001");
        // Orders product 1 without paying for it, so the history holds one unpaid order.
        RestClient.getInstance(RuntimeEnvironment.getApplication()).rechargeProduct(1).blockingFirst();

        Activity activity = Robolectric.buildActivity(PayHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_item_list);
        // Waits for both the adapter data and a laid-out row.
        ServerRule.idleUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);

        assertEquals("充值6.00元", ((TextView) list.getChildAt(0).findViewById(R.id.tv_money)).getText().toString());
        assertEquals("未支付", ((TextView) list.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
    }
}

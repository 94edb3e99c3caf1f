/*
 * Runs the deposit and recharge payment page end to end. The page fetches an amount or a list of
 * recharge options and posts pay/pay with the chosen amount, type and provider. It then hands the
 * server's answer to the Alipay or WeChat SDK classes and, after payment, reads the updated rider.
 * Before clicking pay, tests pick the provider with the radio buttons and set the SDK classes'
 * static hooks. They play the provider's paid notice with markPaid, and deliver WeChat results by
 * building WXPayEntryActivity from the captured intent.
 */
package com.nk.lq.bike.views.user.wallet.deposit;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nk.lq.bike.R;
import com.nk.lq.bike.views.user.authentication.EditInfoActivity;
import com.nk.lq.bike.views.user.wallet.WalletTestBase;
import com.nk.lq.bike.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DepositActivityTest extends WalletTestBase {

    /**
     * The cz extra chooses the recharge form (true) or the deposit form (false).
     */
    private DepositActivity open(boolean recharge) {
        return start(DepositActivity.class, new Intent().putExtra("cz", recharge));
    }

    /**
     * Parses the body of the latest pay/pay request as JSON so money, moneyType and payment can be
     * read.
     */
    private JsonObject payRequest() {
        return JsonParser.parseString(server.lastRequest("pay/pay").body).getAsJsonObject();
    }

    /**
     * Checking a radio button picks the provider before bt_cz is clicked. With none checked the
     * page goes to WeChat, as the second test's first click shows.
     */
    private void check(DepositActivity page, int radio) {
        ((RadioButton) page.findViewById(radio)).setChecked(true);
    }

    @Test
    public void depositPaidByAlipayOpensDepositOk() {
        cacheUser(PHONE);
        DepositActivity page = open(false);
        // The server offers the deposit as 29900 hundredths, which the page shows as 299.
        await(() -> "299".equals(text(page, R.id.txt_money)));
        assertFalse(page.loadingDialog.isShowing());
        check(page, R.id.rdo_alipay);
        // Makes the next Alipay payment succeed. Without it the attempt fails, as the second
        // test's Alipay click shows.
        PayTask.setNextPaymentPaid();
        click(page, R.id.bt_cz);
        Intent ok = awaitStarted(DepositOkActivity.class);
        server.markPaid(server.lastTradeNo());
        JsonObject body = payRequest();
        // For the deposit the page sends money 29900, moneyType 1 and payment 2 with Alipay. The
        // WeChat recharge below sends moneyType 2 and payment 1.
        assertEquals(29900, body.get("money").getAsInt());
        assertEquals(1, body.get("moneyType").getAsInt());
        assertEquals(2, body.get("payment").getAsInt());
        // The order string given to the Alipay SDK must begin with the server's trade number as
        // out_trade_no.
        assertTrue(PayTask.lastOrderInfo.startsWith("out_trade_no=" + server.lastTradeNo() + "&"));
        assertEquals(29900f, cachedUser().getDeposit(), 0);
        assertEquals("1", cachedUser().getDepositType());
        assertTrue(page.isFinishing());

        // The success screen is started from the intent captured above. Its button opens
        // EditInfoActivity and closes the success screen.
        DepositOkActivity done = start(DepositOkActivity.class, ok);
        assertEquals("实名认证", text(done, R.id.bt_authentication));
        click(done, R.id.bt_authentication);
        assertEquals(EditInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(done.isFinishing());
    }

    @Test
    public void unpaidOrNoWechatLeavesThePageToPayAgain() {
        cacheUser(PHONE);
        DepositActivity page = open(false);
        await(() -> "299".equals(text(page, R.id.txt_money)));
        // With no provider checked the click goes to WeChat. The page keeps its loading dialog up
        // until WXPayEntryActivity delivers a result.
        click(page, R.id.bt_cz);
        Intent answer = awaitStarted(WXPayEntryActivity.class);
        assertTrue(page.loadingDialog.isShowing());
        // A result delivered without setNextPaymentPaid counts as cancelled: the dialog closes,
        // 支付取消 is shown, and bt_cz becomes clickable again.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        await(() -> !page.loadingDialog.isShowing());
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(page.btCz.isClickable());

        // An Alipay attempt without setNextPaymentPaid fails and also leaves the page open.
        check(page, R.id.rdo_alipay);
        click(page, R.id.bt_cz);
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()) && !page.loadingDialog.isShowing());

        check(page, R.id.rdo_wxpay);
        // wxAppInstalled is a static shared by all tests, so it is restored in finally even if the
        // click throws.
        WXAPIFactory.wxAppInstalled = false;
        try {
            click(page, R.id.bt_cz);
        } finally {
            WXAPIFactory.wxAppInstalled = true;
        }
        // The installed-app check runs before any order is placed, so only the two earlier
        // attempts reached pay/pay. None of them changed the cached deposit.
        assertEquals("您还没有安装微信，请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.requests().stream().filter(r -> r.path.equals("pay/pay")).count());
        assertFalse(page.isFinishing());
        assertEquals(0f, cachedUser().getDeposit(), 0);
        assertEquals("0", cachedUser().getDepositType());
    }

    @Test
    public void rechargePaidByWechatGrowsTheBalance() {
        // Options are in hundredths and the grid shows them in yuan, so 5000 appears as 50, two to
        // a row.
        server.addRecharge("50元", 5000, "");
        server.addRecharge("100元", 10000, "");
        server.addRecharge("200元", 20000, "");
        server.setBalance(PHONE, 1250);
        cacheUser(PHONE);
        DepositActivity page = open(true);
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        await(() -> grid.getChildCount() == 3);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        TextView first = (TextView) grid.getChildAt(0);
        TextView second = (TextView) grid.getChildAt(1);
        assertEquals("50", first.getText().toString());
        // The selected option is marked only by its text color. The first option starts selected,
        // and clicking the second moves the color to it.
        int selected = first.getCurrentTextColor();
        assertTrue(selected != second.getCurrentTextColor());
        second.performClick();
        await(() -> ((TextView) grid.getChildAt(1)).getCurrentTextColor() == selected);
        assertTrue(((TextView) grid.getChildAt(0)).getCurrentTextColor() != selected);

        // Makes the next WeChat payment report success.
        WXAPIFactory.setNextPaymentPaid();
        click(page, R.id.bt_cz);
        Intent answer = awaitStarted(WXPayEntryActivity.class);
        server.markPaid(server.lastTradeNo());
        JsonObject body = payRequest();
        // The second option, 10000 hundredths, is sent with moneyType 2 and payment 1.
        assertEquals(10000, body.get("money").getAsInt());
        assertEquals(2, body.get("moneyType").getAsInt());
        assertEquals(1, body.get("payment").getAsInt());
        // The PayReq given to the WeChat SDK must carry the trade number as prepayId, the server's
        // app id and the fixed package value.
        PayReq req = (PayReq) WXAPIFactory.lastReq;
        assertEquals(server.lastTradeNo(), req.prepayId);
        assertEquals(server.wxAppId, req.appId);
        assertEquals("Sign=WXPay", req.packageValue);

        // Delivering the paid result leads to RechargeOkActivity. The balance grows from 1250 by
        // 10000 to 11250 hundredths, shown as 112.5.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        Intent ok = awaitStarted(RechargeOkActivity.class);
        assertEquals(11250f, cachedUser().getMoney(), 0);
        assertEquals(11250f, server.user(PHONE).getMoney(), 0);
        RechargeOkActivity done = start(RechargeOkActivity.class, ok);
        assertEquals("账户余额(元)：112.5", text(done, R.id.deposit_ok_money));
    }
}

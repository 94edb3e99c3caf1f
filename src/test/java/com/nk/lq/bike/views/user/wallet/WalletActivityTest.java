/*
 * Drives the wallet screen against the test server. Each test seeds a rider's balance or deposit
 * on the server, caches that rider locally, starts WalletActivity and reads its labels. It then
 * clicks the screen's buttons and takes intents from the started-activity queue to check which
 * screen each click opened. The first test covers a rider with a deposit. The second covers a
 * rider without one, including a click that must only show a toast and start nothing.
 */
package com.nk.lq.bike.views.user.wallet;

import android.content.Intent;
import android.view.Menu;

import com.nk.lq.bike.R;
import com.nk.lq.bike.views.user.wallet.card.CardActivity;
import com.nk.lq.bike.views.user.wallet.deposit.DepositActivity;
import com.nk.lq.bike.views.user.wallet.detail.PayListActivity;
import com.nk.lq.bike.views.user.wallet.refunds.RefundsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WalletActivityTest extends WalletTestBase {

    /**
     * Takes the next queued started intent and returns its class name. It throws a
     * NullPointerException when nothing was started, because nextStarted gives null then.
     */
    private String next() {
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void showsCachedUserAndOpensItsScreens() {
        // Amounts are in hundredths, so 1250 shows as 12.5元 and 29900 shows as 299元, as the
        // assertions below check.
        server.setBalance(PHONE, 1250);
        server.setDeposit(PHONE, 29900);
        // Seeding comes before cacheUser. The second test calls cacheUser again after changing the
        // server, so the wallet works from what was cached at that point.
        cacheUser(PHONE);
        WalletActivity wallet = start(WalletActivity.class, null);
        assertEquals("12.5元", text(wallet, R.id.tv_balance));
        assertEquals("299元", text(wallet, R.id.tv_deposit));
        assertEquals("退押", text(wallet, R.id.bt_deposit));
        assertEquals("购买", text(wallet, R.id.btn_card));

        // With a deposit, the deposit button leads to refunds. The recharge button opens
        // DepositActivity with the cz extra set to true, the same flag DepositActivityTest passes
        // to open the recharge form.
        click(wallet, R.id.bt_deposit);
        assertEquals(RefundsActivity.class.getName(), next());
        click(wallet, R.id.btn_recharge);
        Intent recharge = nextStarted();
        assertEquals(DepositActivity.class.getName(), recharge.getComponent().getClassName());
        assertTrue(recharge.getBooleanExtra("cz", false));
        click(wallet, R.id.btn_card);
        assertEquals(CardActivity.class.getName(), next());
        // The menu item is fired through the toolbar's menu with performIdentifierAction, which
        // runs the item's handler without a view click.
        Menu menu = wallet.toolbar.getMenu();
        assertEquals("明细", menu.getItem(0).getTitle());
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        assertEquals(PayListActivity.class.getName(), next());
    }

    @Test
    public void depositButtonFollowsTheDeposit() {
        cacheUser(PHONE);
        WalletActivity wallet = start(WalletActivity.class, null);
        // Without a deposit, the same button reads 充值 and opens DepositActivity with cz false. The
        // default of true passed to getBooleanExtra makes the check fail if the extra is missing.
        assertEquals("充值", text(wallet, R.id.bt_deposit));
        assertEquals("0元", text(wallet, R.id.tv_deposit));
        click(wallet, R.id.bt_deposit);
        Intent deposit = nextStarted();
        assertEquals(DepositActivity.class.getName(), deposit.getComponent().getClassName());
        assertFalse(deposit.getBooleanExtra("cz", true));

        // a paid deposit type without an amount left has nothing to refund
        server.user(PHONE).setDepositType("1");
        // The changed rider (deposit type 1, amount still 0) must be cached again before the click
        // can see it.
        cacheUser(PHONE);
        // A click on the whole deposit row with nothing to refund must only show a toast, and
        // assertNull proves no activity was queued.
        click(wallet, R.id.layout_deposit);
        assertEquals("没有可退的押金", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}

/*
 * Covers the ride-card page reached from the wallet. Plans and balances are seeded on the server,
 * and the page loads the plan list and posts card/buy for the selected plan. A successful purchase
 * finishes the page and updates the cached rider, and the wallet shows the new card once it is
 * brought back to the front. The second test covers an empty list, a refused purchase and a failed
 * load.
 */
package com.nk.lq.bike.views.user.wallet.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nk.lq.bike.R;
import com.nk.lq.bike.bean.CardBean;
import com.nk.lq.bike.http.HttpClientReset;
import com.nk.lq.bike.util.PreferenceStore;
import com.nk.lq.bike.views.user.wallet.WalletActivity;
import com.nk.lq.bike.views.user.wallet.WalletTestBase;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class CardActivityTest extends WalletTestBase {

    /**
     * Starts the CardActivity the wallet queued and waits until the list holds the expected number
     * of rows and the loading dialog has closed. An empty plan list counts as one row, the
     * adapter's empty view.
     */
    private CardActivity open(int rows) {
        CardActivity page = start(CardActivity.class, awaitStarted(CardActivity.class));
        await(() -> page.recycler_view.getChildCount() == rows && !page.loadingDialog.isShowing());
        return page;
    }

    @Test
    public void buyingACardShowsInTheWallet() {
        // Card lengths are in seconds and prices in hundredths, so 30*86400 with 1500 shows as
        // 30天/15元.
        CardBean month = server.addCard("月卡", 30 * 86400, 1500, "30天畅骑");
        server.addCard("周卡", 7 * 86400, 500, "7天畅骑");
        // A balance of 2000 covers the 1500 card and leaves 500, shown as 5元.
        server.setBalance(PHONE, 2000);
        cacheUser(PHONE);
        // A controller rather than a started activity, so the wallet can later be driven through
        // pause, stop, restart and resume to redraw.
        ActivityController<WalletActivity> wallet = controller(WalletActivity.class);
        click(wallet.get(), R.id.btn_card);
        CardActivity page = open(2);
        View first = page.recycler_view.getChildAt(0);
        assertEquals("30天/15元", text(first, R.id.txt_money));
        assertEquals("30天畅骑", text(first, R.id.txt_time));
        assertEquals("7天/5元", text(page.recycler_view.getChildAt(1), R.id.txt_money));

        // Paying without selecting a row buys the first plan. The regex pulls the card_id out of
        // the request body to prove it.
        click(page, R.id.btn_pay);
        await(page::isFinishing);
        assertEquals(month.getId(), server.lastRequest("card/buy").body.replaceAll(".*\"card_id\":\"(\\d+)\".*", "$1"));
        assertEquals(server.user(PHONE).getCardId(), cachedUser().getCardId());
        assertEquals(500f, cachedUser().getMoney(), 0);
        assertFalse(page.loadingDialog.isShowing());

        // Bringing the wallet back to the front makes it show the purchase: 续费 on the button, 30
        // days left, and a 5元 balance.
        wallet.pause().stop().restart().start().resume();
        assertEquals("续费", text(wallet.get(), R.id.btn_card));
        assertEquals("剩余30天", text(wallet.get(), R.id.txt_card_time));
        assertEquals("使用中", text(wallet.get(), R.id.txt_card_state));
        assertEquals("5元", text(wallet.get(), R.id.tv_balance));
    }

    @Test
    public void refusedBuyOrEmptyOrFailedLoad() {
        cacheUser(PHONE);
        // No plans exist yet, so the list holds only the empty view, and paying sends no card/buy
        // request.
        WalletActivity wallet = controller(WalletActivity.class).get();
        click(wallet, R.id.btn_card);
        CardActivity empty = open(1);
        RecyclerView.Adapter<?> adapter = empty.recycler_view.getAdapter();
        assertSame(((CardAdapter) adapter).emptyView, empty.recycler_view.getChildAt(0));
        click(empty, R.id.btn_pay);
        assertNull(server.lastRequest("card/buy"));

        // a selected second card, refused for want of balance
        server.addCard("月卡", 30 * 86400, 1500, "");
        CardBean week = server.addCard("周卡", 7 * 86400, 500, "");
        click(wallet, R.id.layout_card);
        CardActivity page = open(2);
        // Selecting the second row sends the week card's id. With no balance the server refuses,
        // so the page shows the toast, stays open, and the cached card stays 0.
        page.recycler_view.getChildAt(1).performClick();
        page.findViewById(R.id.btn_pay).performClick();
        // The loading dialog must already be showing when the click returns, before the answer is
        // awaited.
        assertTrue(page.loadingDialog.isShowing());
        await(() -> !page.loadingDialog.isShowing());
        assertTrue(server.lastRequest("card/buy").body.contains("\"card_id\":\"" + week.getId() + "\""));
        assertEquals("余额不足，请充值", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertEquals(0, cachedUser().getCardId());

        // Points the API base URL at port 1 on localhost, where nothing is expected to listen, and
        // resets the HTTP client so the next load uses it. The load must fail into the empty
        // layout with the dialog closed.
        PreferenceStore.putString("api_base_url", "http://127.0.0.1:1/");
        HttpClientReset.reset();
        click(wallet, R.id.layout_img_card);
        CardActivity failed = start(CardActivity.class, awaitStarted(CardActivity.class));
        await(() -> failed.layout_empty.getVisibility() == View.VISIBLE && !failed.loadingDialog.isShowing());
    }
}

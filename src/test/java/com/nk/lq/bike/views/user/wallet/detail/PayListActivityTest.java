/*
 * Checks the payment history screen's paging against the server. Rows arrive ten at a time, newest
 * first. Scrolling to the footer requests the next page, with the id of the last shown row as
 * start, and a page shorter than ten ends the list. The test also covers the 查询 button and the
 * start-date picker writing its date into the label.
 */
package com.nk.lq.bike.views.user.wallet.detail;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nk.lq.bike.R;
import com.nk.lq.bike.views.user.wallet.WalletTestBase;
import com.nk.lq.bike.widget.LoadingFooter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PayListActivityTest extends WalletTestBase {

    private JsonObject lastPage() {
        return JsonParser.parseString(server.lastRequest("user/consumptions").body).getAsJsonObject();
    }

    /**
     * Returns the text of the row bound at an adapter position, or null while that position has no
     * view holder because it is not laid out.
     */
    private static String row(PayListActivity page, int position) {
        RecyclerView.ViewHolder holder = page.recyclerViewPay.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.txt_pay_name)).getText().toString();
    }

    @Test
    public void pagesOfTenUntilAShortPage() {
        cacheUser(PHONE);
        // Twelve payments are added oldest first, so 骑行消费12 is the newest and is listed first.
        for (int i = 1; i <= 12; i++) {
            server.pay(PHONE, "骑行消费" + i, i * 100, "余额");
        }
        PayListActivity page = start(PayListActivity.class, null);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar now = Calendar.getInstance();
        // The default range ends today and starts three months earlier, both formatted as
        // yyyy-MM-dd.
        assertEquals(day.format(now.getTime()), text(page, R.id.tv_end_pay));
        now.add(Calendar.MONTH, -3);
        assertEquals(day.format(now.getTime()), text(page, R.id.tv_start_pay));

        PayListAdapter adapter = (PayListAdapter) page.recyclerViewPay.getAdapter();
        await(() -> adapter.getDataCount() == 10);
        // The first page is requested with start 0 and limit 10, both sent as strings.
        assertEquals("0", lastPage().get("start").getAsString());
        assertEquals("10", lastPage().get("limit").getAsString());
        assertEquals("骑行消费12", adapter.payList.get(0).getPayName());
        // A full page of ten keeps the footer in Loading, waiting for more.
        assertEquals(LoadingFooter.State.Loading, adapter.footerView.getState());

        // Records the adapter's insert notifications. Exactly one is expected while the second
        // page arrives, which shows the rows were appended rather than the list redrawn.
        List<String> inserted = insertions(adapter);
        page.recyclerViewPay.scrollToPosition(adapter.getItemCount() - 1);
        await(() -> adapter.getDataCount() == 12);
        assertEquals("[10+2]", inserted.toString());
        // The second request's start is the id of the tenth row, the last one shown. It returns
        // the two remaining rows, fewer than ten, so the footer switches to TheEnd.
        assertEquals(adapter.payList.get(9).getId(), lastPage().get("start").getAsString());
        assertEquals("骑行消费1", adapter.payList.get(11).getPayName());
        assertEquals(LoadingFooter.State.TheEnd, adapter.footerView.getState());
        // Scrolling to the end lays out the last rows, so their text is read from the views and
        // not only from payList.
        page.recyclerViewPay.scrollToPosition(11);
        await(() -> row(page, 11) != null);
        assertEquals("骑行消费2", row(page, 10));
        assertEquals("骑行消费1", row(page, 11));
        // Only two requests were made, because reaching TheEnd stops further loading.
        assertEquals(2, server.requests().stream().filter(r -> r.path.equals("user/consumptions")).count());

        // 查询 starts again from the first page instead of appending it; scrolling down loads the rest
        server.pay(PHONE, "骑行消费13", 1300, "余额");
        click(page, R.id.bt_find_pay);
        await(() -> adapter.getDataCount() == 10);
        // The third consumptions request is the one checked for start 0. The count dropping back
        // to 10 shows the old rows were replaced, not added to.
        assertEquals("0", server.requests().stream().filter(r -> r.path.equals("user/consumptions")).skip(2)
                .findFirst().map(r -> JsonParser.parseString(r.body).getAsJsonObject().get("start").getAsString()).orElse(null));
        page.recyclerViewPay.scrollToPosition(adapter.getItemCount() - 1);
        await(() -> adapter.getDataCount() == 13);
        // After scrolling again, all thirteen rows are present, newest first.
        for (int i = 0; i < 13; i++) {
            assertEquals("骑行消费" + (13 - i), adapter.payList.get(i).getPayName());
        }

        click(page, R.id.tv_start_pay);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 0 appears as 01 in the label. The looper is idled
        // so the button's callback has run before the label is read.
        picker.updateDate(2026, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026-01-05", text(page, R.id.tv_start_pay));
    }
}

/*
 * Checks the trip history page. Each row shows the date, bike number, duration and cost, and rows
 * come newest first, ten at a time. The next page is keyed by the last order id. A date range set
 * with two pickers is reloaded from the start when find is clicked.
 */
package com.nk.lq.bike.views.user.trip;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.nk.lq.bike.AppTestBase;
import com.nk.lq.bike.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StrokeActivityTest extends AppTestBase {
    static final String PHONE = "13800000003";

    /**
     * Logs in as PHONE, the account the trips below are added to, before starting the page.
     */
    private StrokeActivity open() {
        login(PHONE);
        return start(StrokeActivity.class, null);
    }

    private static TripAdapter trips(StrokeActivity a) {
        return (TripAdapter) a.recyclerView.getAdapter();
    }

    @Test
    public void rowsShowDateBikeDurationAndCost() {
        // Nine January trips of 60 seconds and cost 100 are followed by two in February. The
        // newest, added last, must be row 0.
        for (int i = 0; i < 9; i++) {
            server.addTrip(PHONE, "2026-01-0" + (i + 1) + " 08:00:00", "10000000" + i, 60, 100);
        }
        server.addTrip(PHONE, "2026-02-01 09:30:00", "100000021", 3661, 250);
        server.addTrip(PHONE, "2026-02-02 10:00:00", "100000022", 601, 150);
        StrokeActivity a = open();
        await(() -> trips(a).getDataCount() == 10);
        assertEquals("{\"start\":\"0\",\"limit\":\"10\"}", server.lastRequest("user/mytrips").body);
        View row = a.recyclerView.getChildAt(0);
        assertEquals("使用时间：2026-02-02 10:00:00", text(row, R.id.txt_trip_date));
        assertEquals("车辆编号：100000022", text(row, R.id.txt_trip_order));
        // 601 s (10 min 1 s) is shown as 11 minutes, and 3661 s (61 min 1 s) as 1 hour 2 minutes,
        // so a started minute counts in full.
        assertEquals("使用时长：11分钟", text(row, R.id.txt_trip_time));
        // A cost of 150 shows as 1.5 and 250 as 2.5, one hundredth of the stored amount.
        assertEquals("使用费用：1.5元", text(row, R.id.txt_trip_money));
        row = a.recyclerView.getChildAt(1);
        assertEquals("使用时长：1小时2分钟", text(row, R.id.txt_trip_time));
        assertEquals("使用费用：2.5元", text(row, R.id.txt_trip_money));

        // The 11th trip must arrive as one insertion after the first ten, and its request must
        // start at the order id of row 9.
        String lastId = trips(a).trips.get(9).getOrderId();
        List<String> inserted = insertions(trips(a));
        a.recyclerView.scrollToPosition(10);
        await(() -> trips(a).getDataCount() == 11);
        assertEquals("[10+1]", inserted.toString());
        assertTrue(server.lastRequest("user/mytrips").body.contains("\"start\":\"" + lastId + "\""));
    }

    @Test
    public void dateRangeDefaultsPickersAndFindReloads() {
        server.addTrip(PHONE, "2026-02-02 10:00:00", "100000022", 601, 150);
        StrokeActivity a = open();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar day = Calendar.getInstance();
        // The range defaults to today as the end and three months earlier as the start, both as
        // yyyy-MM-dd, computed here from the same clock.
        assertEquals(format.format(day.getTime()), a.tvEnd.getText().toString());
        day.add(Calendar.MONTH, -3);
        assertEquals(format.format(day.getTime()), a.tvStart.getText().toString());

        a.tvStart.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 0 is January and month 11 is December.
        picker.updateDate(2025, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> true);
        assertEquals("2025-01-05", a.tvStart.getText().toString());
        a.tvEnd.performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2025, 11, 31);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> true);
        assertEquals("2025-12-31", a.tvEnd.getText().toString());

        // Waits for the first load of the single seeded trip before adding another, so the find
        // click makes the second mytrips request.
        await(() -> trips(a).getDataCount() == 1);
        server.addTrip(PHONE, "2026-02-03 10:00:00", "100000023", 60, 100);
        a.btFind.performClick();
        await(() -> server.requests().stream().filter(r -> r.path.equals("user/mytrips")).count() == 2);
        await(() -> trips(a).getDataCount() >= 2);
        // Find resets paging: the reload starts at "0" with limit 10, and the newly added trip
        // comes first.
        assertEquals("{\"start\":\"0\",\"limit\":\"10\"}", server.lastRequest("user/mytrips").body);
        assertEquals(2, trips(a).getDataCount());
        assertEquals("100000023", trips(a).trips.get(0).getBid());
    }
}

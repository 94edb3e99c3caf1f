/*
 * Checks the credit page: the score as text and bar progress, the band label drawn over the bar, a
 * paged history of score changes, and the rules menu item. Credit entries are added on the test
 * server before the page opens. The page shows ten entries at first and loads the rest with the
 * last shown entry id as the start of its next request.
 */
package com.nk.lq.bike.views.user.credit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.nk.lq.bike.AppTestBase;
import com.nk.lq.bike.R;
import com.nk.lq.bike.base.BaseH5Activity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyCreditActivityTest extends AppTestBase {
    static final String PHONE = "13800000002";

    private MyCreditActivity open() {
        cacheUser(PHONE);
        return start(MyCreditActivity.class, null);
    }

    /** The text the bar draws over its thumb. */
    private static String label(MyCreditActivity a) {
        final String[] drawn = new String[1];
        // Draws the bar onto an off-screen canvas whose drawText keeps only the last string. The
        // result is whatever text the bar paints last, or null if it paints none.
        a.skb_credit_level.draw(new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn[0] = text;
            }
        });
        return drawn[0];
    }

    @Test
    public void showsScoreHistoryAndRules() {
        // Eleven +60 entries and one -5 give 11 * 60 - 5 = 655, which the page must show both as
        // text and as bar progress.
        for (int i = 0; i < 11; i++) {
            server.addCredit(PHONE, 60, "骑行" + i);
        }
        server.addCredit(PHONE, -5, "违停");
        MyCreditActivity a = open();
        assertEquals("655", a.txt_credit.getText().toString());
        assertEquals(655, a.skb_credit_level.getProgress());
        assertEquals("信用优秀", label(a));

        // The first page holds ten of the twelve entries, and the -5 entry added last is row 0, so
        // the newest entry comes first.
        await(() -> a.adapter.getDataCount() == 10);
        View loss = a.recycler_view.getChildAt(0);
        TextView credit = loss.findViewById(R.id.txt_credit_credit);
        assertEquals("-5", credit.getText().toString());
        // A loss keeps its minus sign and is drawn in red, while a gain gets a leading plus and is
        // drawn in dark grey.
        assertEquals(Color.parseColor("#F44336"), credit.getCurrentTextColor());
        assertEquals("违停", ((TextView) loss.findViewById(R.id.txt_credit_desc)).getText().toString());
        credit = a.recycler_view.getChildAt(1).findViewById(R.id.txt_credit_credit);
        assertEquals("+60", credit.getText().toString());
        assertEquals(Color.parseColor("#333333"), credit.getCurrentTextColor());

        // The id of the tenth row must be sent as the start of the next request. Scrolling to
        // position 10 triggers that request, and the remaining two rows must arrive as one
        // insertion.
        String lastId = a.adapter.items.get(9).getCid();
        List<String> inserted = insertions(a.adapter);
        a.recycler_view.scrollToPosition(10);
        await(() -> a.adapter.getDataCount() == 12);
        assertEquals("[10+2]", inserted.toString());
        assertTrue(server.lastRequest("user/credits").body.contains("\"start\":\"" + lastId + "\""));

        assertEquals("规则", a.toolbar.getMenu().getItem(0).getTitle());
        a.toolbar.getMenu().performIdentifierAction(a.toolbar.getMenu().getItem(0).getItemId(), 0);
        Intent page = nextStarted();
        assertEquals(BaseH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("信用规则", page.getStringExtra("name"));
        assertEquals("https://app.vendor.example/html/xinyong.html", page.getStringExtra("url"));
    }

    /** Each bound belongs to the band below it. */
    @Test
    public void bandBoundsAreStrict() {
        // Scores pair with labels by index. 701 is in the top band but 700 falls to the band
        // below, and the same holds at 600, 500 and 300.
        int[] scores = {701, 700, 601, 600, 501, 500, 301, 300};
        String[] labels = {"信用极好", "信用优秀", "信用优秀", "信用良好", "信用良好", "信用一般", "信用一般", "信用较差"};
        for (int i = 0; i < scores.length; i++) {
            server.user(PHONE).setCreditLine(scores[i]);
            // open() caches the user again and starts a new page each round, so every label is
            // read from the server record changed just before.
            assertEquals(String.valueOf(scores[i]), labels[i], label(open()));
        }
    }
}

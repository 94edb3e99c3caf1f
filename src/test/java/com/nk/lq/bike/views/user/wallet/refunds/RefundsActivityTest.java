/*
 * Covers the refund flow for a rider with a deposit. The refund button opens a confirmation
 * dialog. Declining only closes it, and confirming sends order/moneyback and replaces the dialog
 * with a result dialog.
 */
package com.nk.lq.bike.views.user.wallet.refunds;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nk.lq.bike.R;
import com.nk.lq.bike.views.user.wallet.WalletTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class RefundsActivityTest extends WalletTestBase {

    /**
     * Clicks the refund button and returns the newly opened confirmation dialog, after checking
     * its question text.
     */
    private Dialog confirm(RefundsActivity page) {
        click(page, R.id.bt_refunds);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否要申请退款?", ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        return dialog;
    }

    @Test
    public void confirmedRefundShowsTheResult() {
        server.setDeposit(PHONE, 29900);
        cacheUser(PHONE);
        RefundsActivity page = start(RefundsActivity.class, null);
        Dialog dialog = confirm(page);
        // Declining closes the dialog. The single moneyback request counted at the end proves that
        // declining sent nothing.
        dialog.findViewById(R.id.tv_no).performClick();
        assertFalse(dialog.isShowing());

        dialog = confirm(page);
        dialog.findViewById(R.id.tv_yes).performClick();
        Dialog asked = dialog;
        // Waits until the latest dialog is no longer the confirmation, then reads the result
        // message from the first child of its content view. The server's deposit must drop to 0.
        await(() -> ShadowDialog.getLatestDialog() != asked);
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals("退押金申请已提交，押金将原路退回", ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals("order/moneyback")).count());
        assertEquals(0f, server.user(PHONE).getDeposit(), 0);
    }
}

/*
 * Tests the fault report page, which takes a bike code from the scanner, a photo from the camera
 * and a typed description. scan() and photo() stand in for the two activities the page starts for
 * a result: they check each request code and then hand a result back. photo() writes a PNG into
 * the file the capture intent names. The first test follows a full report to common/uploadfault
 * and the stored upload. The second checks the code rule, and checks that posting validates the
 * code, then the image, then the description before any upload token is requested.
 */
package com.nk.lq.bike.views.main.fault;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;

import com.nk.lq.bike.AppTestBase;
import com.nk.lq.bike.R;
import com.nk.lq.bike.views.user.update.UserInfoActivityTest;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import zxing.android.view.QrCodeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UploadFaultActivityTest extends AppTestBase {

    private void scan(UploadFaultActivity page, String code) {
        click(page, R.id.iv_scan_qr);
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(3638, started.requestCode);
        assertEquals(QrCodeActivity.class.getName(), started.intent.getComponent().getClassName());
        // The code goes back in the "code" extra with RESULT_OK, as the scanner would return it.
        shadowOf(page).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("code", code));
    }

    private void photo(UploadFaultActivity page) throws Exception {
        UserInfoActivityTest.cameraReady();
        click(page, R.id.img_camera);
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(3600, started.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        // The image goes into the file the capture intent provides, so the result intent is null
        // and the page reads the file itself.
        UserInfoActivityTest.writePng(new FileOutputStream(UserInfoActivityTest.providedFile(started.intent)));
        shadowOf(page).receiveResult(started.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void scannedCodePhotoAndTextAreReported() throws Exception {
        String uid = cacheUser("13800000010").getUid();
        UploadFaultActivity page = start(UploadFaultActivity.class, new Intent());
        scan(page, "http://www.rideshare.example/?b=123456789");
        // The share link is cut down to its nine digits.
        assertEquals("123456789", text(page, R.id.et_scan_code));
        photo(page);
        ((EditText) page.findViewById(R.id.tv_decs)).setText("刹车失灵");
        click(page, R.id.bt_post_gz);
        await(page::isFinishing);
        assertEquals(page.getString(R.string.fault_success), ShadowToast.getTextOfLatestToast());
        JSONObject body = new JSONObject(server.lastRequest("common/uploadfault").body);
        assertEquals("123456789", body.getString("Qrcode"));
        assertEquals("刹车失灵", body.getString("Context"));
        String key = body.getJSONArray("Pictures").getString(0);
        // The picture key is hbike/, the uid, an underscore, fourteen digits and .png.
        assertTrue(key, key.matches("hbike/" + uid + "_\\d{14}\\.png"));
        // Removing the stored bytes proves the upload was not empty and leaves nothing behind for
        // later tests.
        assertTrue(UploadManager.STORED.remove(key).length > 0);
    }

    @Test
    public void codeRuleAndChecksInOrder() throws Exception {
        cacheUser("13800000010");
        UploadFaultActivity page = start(UploadFaultActivity.class, new Intent());
        scan(page, "http://other.example/?b=123456789");
        assertEquals(page.getString(R.string.qr_code_invalid), ShadowToast.getTextOfLatestToast());
        // A rejected code leaves the field empty.
        assertEquals("", text(page, R.id.et_scan_code));
        scan(page, "987654321");
        assertEquals("987654321", text(page, R.id.et_scan_code));

        ((EditText) page.findViewById(R.id.et_scan_code)).setText("12345678");
        click(page, R.id.bt_post_gz);
        assertEquals(page.getString(R.string.fault_error_code), ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_scan_code)).setText("123456789");
        click(page, R.id.bt_post_gz);
        assertEquals(page.getString(R.string.fault_error_img), ShadowToast.getTextOfLatestToast());
        photo(page);
        click(page, R.id.bt_post_gz);
        assertEquals(page.getString(R.string.fault_error_desc), ShadowToast.getTextOfLatestToast());
        // No upload token was requested, so every failed check stopped the post before any upload.
        assertNull(server.lastRequest("common/qntokenleqi"));
    }
}

/*
 * Checks the profile page. It covers the masked phone shown as the default nickname, the real-name
 * row that opens only while the name or id is missing, and nickname editing with local length
 * checks. It also covers replacing the avatar from the camera or the album. The avatar tests
 * answer the picker's activity request with a real red PNG and wait for the page to upload it and
 * save the new address in the cached user. They then read the centre pixel of the image shown on
 * this page, a reopened one and the main page, to prove the stored picture replaced the
 * placeholder.
 */
package com.nk.lq.bike.views.user.update;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import com.nk.lq.bike.AppTestBase;
import com.nk.lq.bike.R;
import com.nk.lq.bike.bean.UserInfoBean;
import com.nk.lq.bike.util.PreferenceStore;
import com.nk.lq.bike.views.main.MainActivity;
import com.nk.lq.bike.views.user.authentication.EditInfoActivity;
import com.qiniu.android.storage.UploadManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Objects;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Native graphics, so the pixels of the picture Glide shows can be read. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoActivityTest extends AppTestBase {
    static final String PHONE = "13800000007";

    /**
     * Opaque red in ARGB. shownPixel returns 0 when no picture is shown, and 0 can never equal
     * this value.
     */
    static final int RED = 0xFFFF0000;

    /** Writes a real 8x8 red PNG where the camera or album hands it over. */
    public static void writePng(OutputStream out) throws Exception {
        // Fills all 64 pixels, with i % 8 as the column and i / 8 as the row.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64; i++) {
            image.setRGB(i % 8, i / 8, RED);
        }
        // The try block closes the caller's stream, so the file is complete before the result is
        // delivered.
        try (OutputStream o = out) {
            ImageIO.write(image, "png", o);
        }
    }

    /** The centre pixel of the picture an ImageView shows (a cross-fade's last layer), 0 for none. */
    static int shownPixel(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Glide cross-fades from the placeholder, so the loaded picture is the second layer, index
        // 1.
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        // getCurrent unwraps container drawables to the one actually drawn. Anything other than a
        // Glide bitmap, including null, counts as no picture.
        drawable = drawable == null ? null : drawable.getCurrent();
        if (!(drawable instanceof GlideBitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((GlideBitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** A device with its storage mounted. */
    public static void cameraReady() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The file behind the camera's FileProvider output uri (external-path "."). */
    public static File providedFile(Intent camera) {
        Uri uri = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The uri path must start with /external/. That prefix is dropped and the rest is resolved
        // under external storage, so /external/a.jpg maps to a.jpg in the storage directory.
        return new File(Environment.getExternalStorageDirectory(), uri.getPath().substring("/external/".length()));
    }

    private UserInfoActivity open() {
        return start(UserInfoActivity.class, new Intent());
    }

    @Test
    public void profileShowsUserAndOpensRealNameOnlyWhileIncomplete() {
        // cacheUser returns the cached bean. It is edited below and written back under
        // "login_user", so the second page sees a complete profile.
        UserInfoBean user = cacheUser(PHONE);
        UserInfoActivity page = open();
        // With no nickname set, the phone number is shown with its middle four digits masked.
        assertEquals("138****0007", text(page, R.id.tv_nickName));
        assertEquals(PHONE, text(page, R.id.tv_bind_phone));
        click(page, R.id.rl_name);
        assertEquals(EditInfoActivity.class.getName(), nextStarted().getComponent().getClassName());

        user.setName("张三");
        user.setIdCar("110101199001011234");
        PreferenceStore.putObject("login_user", user);
        page = open();
        assertEquals("张三", text(page, R.id.tv_use_name));
        assertEquals("已认证", text(page, R.id.tv_use_idcard));
        // Once the name and id are both set, clicking either row must start nothing.
        click(page, R.id.rl_use);
        click(page, R.id.rl_name);
        assertNull(nextStarted());
    }

    private void submitNick(UserInfoActivity page, String nick) {
        click(page, R.id.rl_nick);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.etName)).setText(nick);
        // Draining the looper runs the positive button's handler and any toast it posts before the
        // caller asserts.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(app.getMainLooper()).idle();
    }

    @Test
    public void nicknameOfOneToTenCharsIsSaved() {
        cacheUser(PHONE);
        UserInfoActivity page = open();
        submitNick(page, "新名字");
        await(() -> "新名字".equals(text(page, R.id.tv_nickName)));
        assertEquals("新名字", server.user(PHONE).getNickName());
        assertEquals("新名字", PreferenceStore.getObject("login_user", UserInfoBean.class).getNickName());
    }

    @Test
    public void emptyOrLongNicknameIsRefused() {
        cacheUser(PHONE);
        UserInfoActivity page = open();
        // Whitespace alone counts as empty, and eleven characters is one over the limit of ten.
        // Neither may send an update request.
        submitNick(page, "  ");
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        submitNick(page, "12345678901");
        assertEquals("昵称不能超过10位", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("user/update"));
    }

    /** Picks the picker's item, answers its request with a PNG, and waits for the saved avatar. */
    private String pickAvatar(UserInfoActivity page, int item, int requestCode, String phone) throws Exception {
        // Item 0 is the camera and item 1 the album. Each must start an activity for result with
        // the given request code.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        Intent data = null;
        // The camera writes to the file behind its EXTRA_OUTPUT uri and returns no data, while the
        // album returns the picture's uri in the result data.
        if (item == 0) {
            writePng(new FileOutputStream(providedFile(started.intent)));
        } else {
            File file = new File(app.getCacheDir(), "album.png");
            writePng(new FileOutputStream(file));
            data = new Intent().setData(Uri.fromFile(file));
        }
        // The previous avatar is read first, so the wait below ends only once the cached avatar
        // has really changed.
        String before = server.user(phone).getAvatar();
        shadowOf(page).receiveResult(started.intent, Activity.RESULT_OK, data);
        await(() -> !Objects.equals(before, PreferenceStore.getObject("login_user", UserInfoBean.class).getAvatar()));
        // The server's avatar is the upload key prefixed with the server base URL. The key must
        // name the user id and a 14-digit suffix, and UploadManager.STORED must hold non-empty
        // bytes under it.
        String key = server.user(phone).getAvatar().substring(server.baseUrl().length());
        assertTrue(key, key.matches("hbike/" + server.user(phone).getUid() + "_\\d{14}\\.png"));
        assertTrue(UploadManager.STORED.get(key).length > 0);
        assertEquals(server.user(phone).getAvatar(), PreferenceStore.getObject("login_user", UserInfoBean.class).getAvatar());
        // the page shows the stored picture, not the placeholder, and again when reopened
        await(() -> shownPixel(page.findViewById(R.id.iv_use_icon)) == RED);
        // A new page must load the same picture from the saved address, not only show the one just
        // picked.
        UserInfoActivity reopened = open();
        await(() -> shownPixel(reopened.findViewById(R.id.iv_use_icon)) == RED);
        return key;
    }

    @Test
    public void avatarFromCameraIsUploadedAndSaved() throws Exception {
        cacheUser(PHONE);
        cameraReady();
        UserInfoActivity page = open();
        click(page, R.id.rl_photo);
        // 1414 is the request code the camera item is expected to use.
        pickAvatar(page, 0, 1414, PHONE);
        // Uploading must first fetch a token from this endpoint.
        assertNotNull(server.lastRequest("common/qntokenleqi"));
        // The main page's head icon must show the new picture too.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> shownPixel(main.findViewById(R.id.iv_head_icon)) == RED);
    }

    @Test
    public void photoRowAsksPermissionsFirstAndOpensOnePicker() throws Exception {
        cacheUser(PHONE);
        UserInfoActivity page = open();
        // With CAMERA denied, the row must request permissions with code 100 and open no picker.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        click(page, R.id.rl_photo);
        assertEquals(100, shadowOf(page).getLastRequestedPermission().requestCode);
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        // granted: the picker opens
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not answer a permission request by itself, so the grant is delivered
        // directly, and exactly one picker must then open.
        page.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // The album path uses request code 9.
        pickAvatar(page, 1, 9, PHONE);
    }
}

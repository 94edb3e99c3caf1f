/*
 * Tests MainActivity, the map page, against the ApiServer with a faked GPS fix, connectivity,
 * sensors and download manager. open() logs in, sets a fix at LAT/LNG, starts the page, and waits
 * for the location, the header and the page's remaining requests. Tests then check the header's
 * credit band, level and registration step, the car markers and routes, when cars are searched
 * again, and the drawer and menu pages. Further tests cover the adverts and welcome image, the
 * update dialog and download, the offline banner, sharing and back handling. App.lastLocation is
 * static, so putBack resets it after each test.
 */
package com.nk.lq.bike.views.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.database.Cursor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.nk.lq.bike.AppTestBase;
import com.nk.lq.bike.R;
import com.nk.lq.bike.application.App;
import com.nk.lq.bike.base.BaseH5Activity;
import com.nk.lq.bike.bean.UserInfoBean;
import com.nk.lq.bike.util.PreferenceStore;
import com.nk.lq.bike.views.login.LoginActivity;
import com.nk.lq.bike.views.main.message.MessageActivity;
import com.nk.lq.bike.views.user.coupon.MyCouponActivity;
import com.nk.lq.bike.views.user.credit.MyCreditActivity;
import com.nk.lq.bike.views.user.set.SettingActivity;
import com.nk.lq.bike.views.user.trip.StrokeActivity;
import com.nk.lq.bike.views.user.update.UserInfoActivity;
import com.nk.lq.bike.views.user.wallet.WalletActivity;
import com.nk.lq.bike.widget.FlowViewHorizontal;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import host.DownloadsProvider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {
    /**
     * Fixed position for the GPS fix; cars are placed 0.001 degrees east or north of it.
     */
    static final double LAT = 30.2741, LNG = 120.1551;
    static final String PHONE = "13800000001";
    /**
     * Set by open or by the test itself, and read by every helper below.
     */
    MainActivity main;

    @After
    public void putBack() {
        App.lastLocation = new double[]{0, 0};
    }

    void fixAt(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        // Set as the GPS provider's last known location on the shadow LocationManager, stamped
        // with the current time.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Logged in as the login page leaves it (token and user cached), at a fix, header drawn. */
    MainActivity open() {
        cacheUser(PHONE);
        fixAt(LAT, LNG);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both the stored location and the drawn nickname are awaited, so the first fix and the
        // user load have both landed.
        await(() -> App.getInstance().location != null && main.tvNiceName.length() > 0);
        // Lets the start's other requests finish, so later request counts and dialogs are not
        // mixed up with them.
        awaitQuiet();
        return main;
    }

    void idle() {
        shadowOf(app.getMainLooper()).idle();
    }

    void idleFor(Duration duration) {
        shadowOf(app.getMainLooper()).idleFor(duration);
    }

    LatLng centre() {
        return map().getCameraPosition().target;
    }

    AMap map() {
        return main.mMapView.getMap();
    }

    /** The car markers' titles (the centre marker has none). */
    List<String> carTitles() {
        return map().getMapScreenMarkers().stream().map(Marker::getTitle).filter(Objects::nonNull).collect(Collectors.toList());
    }

    long count(String path) {
        // Compares whole paths, so "search/search" and "welcome.png" each count only their own
        // requests.
        return server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    void tap(double lat, double lng) {
        // The coordinate is projected to a screen point for the current camera; a down and an up
        // at that point and time make one tap on the map view.
        Point p = map().getProjection().toScreenLocation(new LatLng(lat, lng));
        long t = SystemClock.uptimeMillis();
        main.mMapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        main.mMapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    void click(int id) {
        click(main, id);
    }

    void menu(int row) {
        // Scrolling first lays the row out; without it findViewHolderForAdapterPosition can return
        // null for a row off screen.
        main.useListRecycler.scrollToPosition(row);
        idle();
        main.useListRecycler.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
    }

    String started() {
        Intent intent = nextStarted();
        // null when nothing was started since the last call, since each call takes one intent off
        // the queue.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Refreshes and waits until the header shows the server's user. */
    void refresh() {
        click(R.id.iv_refresh);
        // The whole user is compared as Gson JSON, so the wait ends only when every cached field
        // matches the server's copy, not just one.
        String want = new Gson().toJson(server.user(PHONE));
        await(() -> want.equals(new Gson().toJson(PreferenceStore.getObject("login_user", UserInfoBean.class))));
    }

    /** Runs the drawer's slide, which only moves on draws. */
    void slide() {
        // Twenty rounds of 50 ms give the drawer one second; computeScroll advances it because
        // nothing is drawn.
        for (int i = 0; i < 20; i++) {
            idleFor(Duration.ofMillis(50));
            main.drawerLayout.computeScroll();
        }
    }

    int step() throws Exception {
        // step is private in FlowViewHorizontal, so it is read by reflection.
        Field step = FlowViewHorizontal.class.getDeclaredField("step");
        step.setAccessible(true);
        return step.getInt(main.fvh_register);
    }

    void network(int type) {
        // A negative type means no active network at all; any other type is a connected network of
        // that type.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void firstFixCentresMapLoadsUserAndDrawsHeader() {
        UserInfoBean user = server.user(PHONE);
        user.setNickName("骑手");
        user.setLevel(1);
        user.setCreditLine(701);
        login(PHONE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // no fix yet: the client reports an error, nothing is stored and the map stays
        idleFor(Duration.ofSeconds(3));
        assertNull(App.getInstance().location);
        assertEquals(39.90923, centre().latitude, 1e-9);

        fixAt(LAT, LNG);
        idleFor(Duration.ofSeconds(1));
        // A credit line of 701 gives the top band; a credit line of 700, in the next test, already
        // falls to the band below.
        await(() -> App.getInstance().location != null && "信用极好".equals(main.txt_user_credit_level.getText().toString()));
        assertEquals(LAT, centre().latitude, 1e-9);
        assertEquals(LNG, centre().longitude, 1e-9);
        // The first fix zooms to 18.
        assertEquals(18f, map().getCameraPosition().zoom, 0);
        // Stored longitude first, as {LNG, LAT}.
        assertArrayEquals(new double[]{LNG, LAT}, App.lastLocation, 1e-9);
        assertEquals("骑手", main.tvNiceName.getText().toString());
        // Level 1 shows the level label; with the default user of the next test it is hidden.
        assertEquals(View.VISIBLE, main.txt_user_level.getVisibility());
    }

    @Test
    public void headerFollowsCreditBandsLevelAndRegistrationSteps() throws Exception {
        open();
        UserInfoBean user = server.user(PHONE);
        // Example bands: 700, 600, 500 and 300 give four different texts, in falling order.
        int[] lines = {700, 600, 500, 300};
        String[] bands = {"信用优秀", "信用良好", "信用一般", "信用较差"};
        for (int i = 0; i < lines.length; i++) {
            user.setCreditLine(lines[i]);
            refresh();
            assertEquals(bands[i], main.txt_user_credit_level.getText().toString());
        }
        assertEquals(View.GONE, main.txt_user_level.getVisibility());
        // With no deposit and no ID number, the registration flow is at step 1.
        assertEquals(1, step());
        server.setDeposit(PHONE, 29900);
        user.setIdCar("110101199001011234");
        refresh();
        // A deposit and an ID number move it to step 2 with the register panel still shown; adding
        // a name makes it step 3 and hides the panel.
        assertEquals(2, step());
        assertEquals(View.VISIBLE, main.layout_register.getVisibility());
        user.setName("张三");
        refresh();
        assertEquals(3, step());
        assertEquals(View.GONE, main.layout_register.getVisibility());
    }

    @Test
    public void settledCameraShowsNearbyCarsAndTapsDrawRoutes() {
        server.addCar("A1", "100000001", "AA:00:00:00:00:01", "k", "p", 0, LNG + 0.001, LAT);
        server.addCar("B2", "100000002", "AA:00:00:00:00:02", "k", "p", 0, LNG, LAT + 0.001);
        open();
        await(() -> carTitles().size() == 2);
        assertTrue(carTitles().contains("A1") && carTitles().contains("B2"));
        // The search request sends the camera centre as Location, longitude first.
        assertTrue(server.lastRequest("search/search").body.contains("\"Location\":[" + LNG + "," + LAT + "]"));

        tap(LAT, LNG + 0.001);
        // Tapping A1's marker draws one route, starting at the user's latitude and ending at A1's
        // longitude.
        await(() -> map().getPolylines().size() == 1);
        List<LatLng> route = map().getPolylines().get(0).getPoints();
        assertEquals(LAT, route.get(0).latitude, 1e-9);
        assertEquals(LNG + 0.001, route.get(route.size() - 1).longitude, 1e-9);
        // Tapping the same marker again removes the route; a third tap draws it again.
        tap(LAT, LNG + 0.001);
        assertTrue(map().getPolylines().isEmpty());
        tap(LAT, LNG + 0.001);
        await(() -> map().getPolylines().size() == 1);
        // Tapping B2 replaces the route rather than adding one, so there is still exactly one
        // polyline, now leading to B2's latitude.
        tap(LAT + 0.001, LNG);
        await(() -> map().getPolylines().size() == 1
                && map().getPolylines().get(0).getPoints().get(10).latitude == LAT + 0.001);
    }

    @Test
    public void carsReloadOnlyAfterMovingOver100mAndAnEmptyAnswerClearsThem() throws Exception {
        server.addCar("A1", "100000001", "AA:00:00:00:00:01", "k", "p", 0, LNG + 0.001, LAT);
        open();
        await(() -> carTitles().size() == 1);
        long searches = count("search/search");
        // 0.0008 degrees of latitude is about 89 m, under 100 m, so no new search may be sent.
        map().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(LAT + 0.0008, LNG), 18));
        awaitQuiet();
        assertEquals(searches, count("search/search"));
        // 0.1 degrees is about 11 km; one search is sent, finds no car, and the empty answer
        // removes A1's marker.
        map().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(LAT + 0.1, LNG), 18));
        await(() -> carTitles().isEmpty());
        assertEquals(searches + 1, count("search/search"));
    }

    @Test
    public void loggedOutActionsAskForLogin() {
        server.addCar("A1", "100000001", "AA:00:00:00:00:01", "k", "p", 0, LNG + 0.001, LAT);
        fixAt(LAT, LNG);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> App.getInstance().location != null);
        awaitQuiet(); // the start's user load, refused without a token, toasts first
        // Without a token the drawer stays locked closed.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, main.drawerLayout.getDrawerLockMode(Gravity.START));
        // Each of these must show need_login and start LoginActivity; the toast is reset per
        // button so each one must show it itself.
        for (int id : new int[]{R.id.iv_refresh, R.id.iv_location, R.id.btn_message}) {
            ShadowToast.reset();
            click(id);
            assertEquals(app.getString(R.string.need_login), ShadowToast.getTextOfLatestToast());
            assertEquals(LoginActivity.class.getName(), started());
        }
        // tv_user starts LoginActivity too, instead of opening the locked drawer.
        click(R.id.tv_user);
        assertEquals(LoginActivity.class.getName(), started());
        // No car search is sent while logged out.
        assertEquals(0L, count("search/search"));
    }

    @Test
    public void drawerMenuAndHeaderOpenTheirPages() {
        open();
        // Logged in, the drawer is unlocked and tv_user opens it.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, main.drawerLayout.getDrawerLockMode(Gravity.START));
        click(R.id.tv_user);
        slide();
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.START));
        // Indexed by menu row; row 4 opens the share dialog instead of a page and is skipped.
        Class<?>[] pages = {WalletActivity.class, StrokeActivity.class, MyCouponActivity.class,
                MyCreditActivity.class, null, SettingActivity.class};
        for (int row : new int[]{0, 1, 2, 3, 5}) {
            menu(row);
            assertEquals(pages[row].getName(), started());
        }
        click(R.id.iv_head_icon);
        assertEquals(UserInfoActivity.class.getName(), started());
        click(R.id.txt_user_credit_level);
        assertEquals(MyCreditActivity.class.getName(), started());
        click(R.id.btn_message);
        assertEquals(MessageActivity.class.getName(), started());
    }

    @Test
    public void compassListensOnlyWhileShown() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ActivityController<MainActivity> page = Robolectric.buildActivity(MainActivity.class).setup();
        // The page is registered as a sensor listener while shown, removed on pause and registered
        // again on resume.
        assertTrue(shadowOf(sensors).hasListener(page.get()));
        page.pause();
        assertFalse(shadowOf(sensors).hasListener(page.get()));
        page.resume();
        assertTrue(shadowOf(sensors).hasListener(page.get()));
    }

    @Test
    public void refreshReloadsUserAndMyLocationRecentres() {
        open();
        server.user(PHONE).setNickName("新名字");
        refresh();
        assertEquals("新名字", main.tvNiceName.getText().toString());
        // The camera is first moved away and zoomed out, so the recentring below is visible.
        map().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(LAT + 0.05, LNG), 12));
        click(R.id.iv_location);
        assertEquals(LAT, centre().latitude, 1e-9);
        assertEquals(LNG, centre().longitude, 1e-9);
        // The location button recentres on the fix at zoom 17, while the first fix used 18.
        assertEquals(17f, map().getCameraPosition().zoom, 0);
    }

    @Test
    public void homeAdvertOpensItsLinkInTheWebPage() {
        // The first argument true makes this a home advert shown as a dialog; false, in the next
        // test, makes a welcome image.
        server.addAdvert(true, "骑行节", server.addFile("ad.png", new byte[]{1, 2, 3}), "http://127.0.0.1/ad.html");
        open();
        await(() -> ShadowDialog.getLatestDialog() != null);
        // Idled once more so the dialog is laid out before its sizes are read.
        idle();
        // 300dp wide, with 关闭 inside the window
        Dialog dialog = ShadowDialog.getLatestDialog();
        View close = dialog.findViewById(R.id.btn_close);
        int[] at = new int[2];
        close.getLocationInWindow(at);
        // The background is 300 dp wide in pixels at the display density, and the close button's
        // bottom lies inside the dialog's window.
        assertEquals(Math.round(300 * app.getResources().getDisplayMetrics().density), dialog.findViewById(R.id.layout_bg).getWidth());
        assertTrue(at[1] + close.getHeight() <= dialog.getWindow().getDecorView().getHeight());
        // Clicking the background opens the advert's link in BaseH5Activity, titled with the
        // advert's name.
        dialog.findViewById(R.id.layout_bg).performClick();
        Intent page = nextStarted();
        assertEquals(BaseH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/ad.html", page.getStringExtra("url"));
        assertEquals("骑行节", page.getStringExtra("name"));
    }

    @Test
    public void welcomeImageIsDownloadedOnceAndAHashAdvertShowsNothing() throws Exception {
        String url = server.addFile("welcome.png", new byte[]{1, 2, 3});
        server.addAdvert(false, "活动", url, "http://127.0.0.1/act.html");
        // A home advert whose image and link are "#" must show no dialog.
        server.addAdvert(true, "无", "#", "#");
        open();
        await(() -> !PreferenceStore.getString("welcome_img_title").isEmpty());
        assertEquals(url, PreferenceStore.getString("welcome_img_url"));
        assertEquals("http://127.0.0.1/act.html", PreferenceStore.getString("welcome_img_link"));
        assertEquals("活动", PreferenceStore.getString("welcome_img_title"));
        // The image has been downloaded to the saved path.
        assertTrue(new File(PreferenceStore.getString("welcome_img_path")).isFile());
        assertNull(ShadowDialog.getLatestDialog());

        // the same image URL again: nothing is fetched or stored
        server.addAdvert(false, "新活动", url, "http://127.0.0.1/new.html");
        // A second page start fetches the adverts again, now with a new title under the same image
        // URL.
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> count("common/adverti") == 2);
        awaitQuiet();
        // The title is unchanged and the image was fetched once, so an image URL already saved is
        // neither downloaded nor stored again.
        assertEquals("活动", PreferenceStore.getString("welcome_img_title"));
        assertEquals(1L, count("welcome.png"));
    }

    @Test
    public void newerVersionOnWifiIsDownloadedAndInstalled() {
        // Wi-Fi, so the update check may offer a dialog.
        network(ConnectivityManager.TYPE_WIFI);
        String apk = server.baseUrl() + "bike-9.apk";
        // The last argument 0 gives an optional update, with a cancelable dialog and a visible
        // negative button; 1, in the next test, makes it forced.
        server.setVersion("9.0.0", apk, "修复\\n改进", 0);
        open();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        // Accepting queues the APK in the system download manager.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        await(() -> downloads.getRequestCount() == 1);
        Cursor row = manager.query(new DownloadManager.Query());
        row.moveToFirst();
        // The one queued download's id, needed to fetch its request and to name it in the
        // completion broadcast.
        long id = row.getLong(row.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = downloads.getRequest(id);
        assertEquals(apk, shadowOf(request).getUri().toString());
        // the system finishes the download; its provider knows the file
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        ShadowContentResolver.registerProviderInternal("downloads", new DownloadsProvider(shadowOf(request).getDestination().getPath()));
        // The completion broadcast for this id must make the page start an install intent for the
        // file through the app's FileProvider.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.nk.lq.bike.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("bike-9.apk"));
    }

    @Test
    public void updateDialogOnlyOnWifiForANewerVersionAndForcedOnesStay() throws Exception {
        server.setVersion("9.0.0", server.baseUrl() + "bike-9.apk", "新版本", 1);
        // A newer version on a mobile network shows no dialog.
        network(ConnectivityManager.TYPE_MOBILE);
        open();
        await(() -> count("common/getappversion") == 1);
        // Waiting for quiet after the version answer means a missing dialog is a decision, not an
        // answer still under way.
        awaitQuiet();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        network(ConnectivityManager.TYPE_WIFI);
        // On Wi-Fi, "1.0.0" is not treated as newer, so again no dialog.
        server.setVersion("1.0.0", server.baseUrl() + "bike-1.apk", "旧版本", 0);
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> count("common/getappversion") == 2);
        awaitQuiet();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // "1.0.1" is newer, and the last argument 1 makes the dialog non-cancelable with its
        // negative button hidden.
        server.setVersion("1.0.1", server.baseUrl() + "bike-2.apk", "新版本", 1);
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void offlineBannerFollowsConnectivityBroadcasts() {
        open();
        // With no active network the connectivity broadcast shows the tvNet banner; a connected
        // Wi-Fi network hides it again.
        network(-1);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(View.VISIBLE, main.tvNet.getVisibility());
        network(ConnectivityManager.TYPE_WIFI);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(View.GONE, main.tvNet.getVisibility());
    }

    @Test
    public void shareSendsTheUsersLinkToWeChatSessionOrTimeline() {
        open();
        // Menu row 4 opens the share dialog each time.
        menu(4);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wx).performClick();
        // lastReq holds the last request sent through the WX API: tv_wx sends to the chat scene
        // with a link ending in the user's uid as code, and tv_pyq sends to the timeline scene.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("code=" + server.user(PHONE).getUid()));
        menu(4);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pyq).performClick();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) WXAPIFactory.lastReq).scene);

        // These flags on WXAPIFactory are static and outlive the test, so finally restores
        // wxAppInstalled.
        WXAPIFactory.wxAppInstalled = false;
        WXAPIFactory.lastReq = null;
        try {
            menu(4);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_wx).performClick();
            // With the app not installed, nothing is sent and a toast asks for it to be installed.
            assertNull(WXAPIFactory.lastReq);
            assertEquals("您还没有安装微信，请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        } finally {
            WXAPIFactory.wxAppInstalled = true;
        }
    }

    @Test
    public void backClosesDrawerThenShareDialogThenNeedsASecondPressWithin2s() {
        open();
        click(R.id.tv_user);
        slide();
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.START));
        // Back first closes the open drawer, then the share dialog, and only after that counts
        // towards leaving.
        main.onBackPressed();
        slide();
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.START));
        menu(4);
        Dialog share = ShadowDialog.getLatestDialog();
        main.onBackPressed();
        assertFalse(share.isShowing());
        main.onBackPressed();
        // The first press on the bare page only shows a toast; a second press right after, well
        // within two seconds, finishes the page.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}

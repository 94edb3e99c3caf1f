package com.nk.lq.bike.views.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.nk.lq.bike.AppTestBase;
import com.nk.lq.bike.R;
import com.nk.lq.bike.application.App;
import com.nk.lq.bike.bean.UserInfoBean;
import com.nk.lq.bike.util.PreferenceStore;
import com.nk.lq.bike.views.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import host.ApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {
    static final double LAT = 30.2741, LNG = 120.1551;
    static final String PHONE = "13800000001";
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
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Logged in as the login page leaves it (token and user cached), at a fix, header drawn. */
    MainActivity open() {
        login(PHONE);
        PreferenceStore.putObject("login_user", server.user(PHONE));
        fixAt(LAT, LNG);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> App.getInstance().location != null && main.tvNiceName.length() > 0);
        return main;
    }

    AMap map() {
        return main.mMapView.getMap();
    }

    List<String> carTitles() {
        List<String> titles = new ArrayList<>();
        for (Marker m : map().getMapScreenMarkers()) {
            if (m.getTitle() != null) {
                titles.add(m.getTitle());
            }
        }
        return titles;
    }

    int count(String path) {
        int n = 0;
        for (ApiServer.Request r : server.requests()) {
            n += r.path.equals(path) ? 1 : 0;
        }
        return n;
    }

    void tap(double lat, double lng) {
        Point p = map().getProjection().toScreenLocation(new LatLng(lat, lng));
        long t = SystemClock.uptimeMillis();
        main.mMapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        main.mMapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(app.getMainLooper()).idle();
    }

    String started() {
        Intent intent = nextStarted();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstFixCentresMapLoadsUserAndDrawsHeader() {
        UserInfoBean user = server.user(PHONE);
        user.setNickName("骑手");
        user.setLevel(1);
        user.setCreditLine(701);
        open();
        assertEquals(LAT, map().getCameraPosition().target.latitude, 1e-9);
        assertEquals(LNG, map().getCameraPosition().target.longitude, 1e-9);
        assertEquals(18f, map().getCameraPosition().zoom, 0);
        assertArrayEquals(new double[]{LNG, LAT}, App.lastLocation, 1e-9);
        assertTrue(count("user/info") >= 1);
        assertEquals("骑手", main.tvNiceName.getText().toString());
        assertEquals(View.VISIBLE, main.txt_user_level.getVisibility());
        assertEquals("信用极好", main.txt_user_credit_level.getText().toString());
    }

    @Test
    public void settledCameraShowsNearbyCarsAndTapsDrawRoutes() {
        server.addCar("A1", "100000001", "AA:00:00:00:00:01", "k", "p", 0, LNG + 0.001, LAT);
        server.addCar("B2", "100000002", "AA:00:00:00:00:02", "k", "p", 0, LNG, LAT + 0.001);
        open();
        await(() -> carTitles().size() == 2);
        assertTrue(carTitles().contains("A1") && carTitles().contains("B2"));
        assertEquals("[" + LNG + "," + LAT + "]",
                server.lastRequest("search/search").body.replaceAll(".*\"Location\":(\\[[^]]*]).*", "$1"));

        tap(LAT, LNG + 0.001);
        await(() -> map().getPolylines().size() == 1);
        List<LatLng> route = map().getPolylines().get(0).getPoints();
        assertEquals(LAT, route.get(0).latitude, 1e-9);
        assertEquals(LNG + 0.001, route.get(route.size() - 1).longitude, 1e-9);
        tap(LAT, LNG + 0.001);
        assertTrue(map().getPolylines().isEmpty());
        tap(LAT, LNG + 0.001);
        await(() -> map().getPolylines().size() == 1);
        tap(LAT + 0.001, LNG);
        await(() -> map().getPolylines().size() == 1
                && map().getPolylines().get(0).getPoints().get(10).latitude == LAT + 0.001);
    }
}

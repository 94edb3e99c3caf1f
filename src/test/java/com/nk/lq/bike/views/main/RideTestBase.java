/*
 * Sets up a rider who is ready to ride and the steps that take them from the main screen to a ride
 * in progress. Before each test the rider is logged in with a deposit, a balance, an ID number and
 * Bluetooth enabled. A LockDevice is built with the same MAC, key and code that car() registers on
 * the server. The helpers then run the real screens in order: the main screen, the scanner fed a
 * drawn QR frame, the unlock page, the lock advertising while the started BLE services run, and
 * the result handed back. ride() chains these steps. putBack() cancels the main screen's timer and
 * clears static Bluetooth and App state so that none of it carries into the next test.
 */
package com.nk.lq.bike.views.main;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nk.lq.bike.AppTestBase;
import com.nk.lq.bike.R;
import com.nk.lq.bike.application.App;
import com.nk.lq.bike.util.BluetoothUtils;
import com.nk.lq.bike.views.main.openlock.OpenLockAcitivity;
import com.peldevia.blelibrary.BLEService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

import host.LockDevice;
import zxing.android.view.QrCodeActivity;

import static org.robolectric.Shadows.shadowOf;

/** A rider ready to ride, bike 123456789 with its lock, and the host's camera and services. */
public abstract class RideTestBase extends AppTestBase {
    protected static final String PHONE = "13800000005";
    protected static final String KEY = "12,-7,33,200,5,6,7,8,9,10,11,12,13,14,15,16";
    protected static final String MAC = "C8:FD:19:00:00:01";
    protected LockDevice lock;
    protected ActivityController<MainActivity> main;
    protected Intent pageIntent;

    @Before
    public void rider() {
        login(PHONE);
        server.setDeposit(PHONE, 29900);
        server.setBalance(PHONE, 1000);
        server.user(PHONE).setIdCar("110101199001011234");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The MAC, key and "123456" match what car() passes to addCar, so the car the server
        // returns points at this lock.
        lock = new LockDevice(MAC, KEY, "123456", 80);
    }

    @After
    public void putBack() {
        // A timer that is still scheduled would keep firing after the test, so it is cancelled
        // here.
        if (main != null && main.get().refreshTimer != null) {
            main.get().refreshTimer.cancel();
        }
        BLEService.release(app);
        // This static field outlives the test, so it is reset by reflection.
        ReflectionHelpers.setStaticField(BluetoothUtils.class, "connectedDevice", null);
        App.electricity = 0;
    }

    protected void car(int lockType) {
        server.addCar("D1", "123456789", MAC, KEY, "123456", lockType, 116.40, 39.90);
    }

    protected MainActivity main() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The scan gate and the ride checks read the cached user, so the helper waits until the
        // main screen has loaded it.
        await(() -> cachedUser() != null);
        return main.get();
    }

    /** The idle lets ButterKnife take the next click. */
    protected void click(int id) {
        click(main.get(), id);
    }

    /** The scanner the main screen starts is shown the code and returns what it read. */
    protected void scan(String code) throws Exception {
        click(R.id.tv_scan_qr);
        IntentForResult started = shadowOf(main.get()).getNextStartedActivityForResult();
        QrCodeActivity qr = Robolectric.buildActivity(QrCodeActivity.class, started.intent).setup().get();
        Camera camera = ReflectionHelpers.getField(qr, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.width, size.height);
        // The buffer is sized to the NV21 preview layout: width*height luma bytes plus half as
        // many again for chroma. For 640x480 that is 307200 + 153600 = 460800 bytes. Only the luma
        // plane is written and the chroma bytes stay zero.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Dark QR modules become luma 0 and light ones 255, giving the decoder a clean
                // black-and-white image.
                frame[y * size.width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // Hands the scanner's result code and intent back to the main screen, as if the scanner
        // had finished.
        shadowOf(main.get()).receiveResult(started.intent, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
    }

    /** Scans the code and opens the unlock page the main screen asks for. */
    protected OpenLockAcitivity openPage(String code) throws Exception {
        scan(code);
        IntentForResult[] started = new IntentForResult[1];
        // The one-element array lets the lambda keep the intent it polls. Polling is needed
        // because the page starts only after the scanqrcode reply arrives.
        await(() -> (started[0] = shadowOf(main.get()).getNextStartedActivityForResult()) != null);
        pageIntent = started[0].intent;
        // Sends the main screen to the background while the page is in front; back() restarts and
        // resumes it.
        main.pause().stop();
        return Robolectric.buildActivity(OpenLockAcitivity.class, pageIntent).setup().get();
    }

    /** The finished page hands its result back and the main screen comes to the front. */
    protected void back(Activity page) {
        shadowOf(main.get()).receiveResult(pageIntent, shadowOf(page).getResultCode(), null);
        main.restart().resume();
    }

    /** The lock advertises to running scans; the BLE services the app started run. */
    protected void bluetooth() {
        lock.advertise();
        // Drains every service start that is queued. Only BLEService intents are created and run,
        // and the rest are dropped.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (BLEService.class.getName().equals(i.getComponent().getClassName())) {
                Robolectric.buildService(BLEService.class, i).create().startCommand(0, 0);
            }
        }
    }

    /** Scan, Bluetooth unlock and back on the main screen, riding. */
    protected MainActivity ride() throws Exception {
        car(1);
        main();
        OpenLockAcitivity page = openPage("123456789");
        bluetooth();
        await(page::isFinishing);
        back(page);
        // A ride counts as started once the cached user holds an order id other than "0".
        await(() -> !"0".equals(cachedUser().getOrderId()));
        return main.get();
    }
}

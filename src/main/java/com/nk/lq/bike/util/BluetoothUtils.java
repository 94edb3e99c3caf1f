/*
 * Finds a bike lock and hands it to the BLE library's service. connectDevice stores the car and
 * writes its key and password into the library's static Config. It then reuses the remembered
 * device when the MAC matches, or starts a scan whose callback picks the device by MAC. carBean
 * and connectedDevice are static and shared by connectDevice and the scan callback, so only one
 * lock is tracked at a time.
 */
package com.nk.lq.bike.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fitsleep.sunshinelibrary.utils.ToastUtils;
import com.nk.lq.bike.application.App;
import com.nk.lq.bike.bean.CarBean;
import com.nk.lq.bike.views.main.openlock.OpenLockAcitivity;
import com.peldevia.blelibrary.BLEService;

public class BluetoothUtils {
    static CarBean carBean;
    static String TAG = "BLEUtils";
    static BluetoothDevice connectedDevice;

    private static BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi,
                             byte[] scanRecord) {
            String address = device.getAddress();
            Log.d(TAG, address + " (device : " + device.getAddress() + ")");
            // carBean is set by connectDevice before any scan starts. A match stops scanning at
            // once, so later results are not handled again.
            if (carBean.getMac().equals(device.getAddress())) {
                // Remembered so that a later connectDevice for the same MAC skips the scan.
                connectedDevice = device;
                BluetoothAdapter.getDefaultAdapter().stopLeScan(scanCallback);
                Intent intent = new Intent(App.getInstance(),
                        BLEService.class);
                intent.putExtra("CONNECT_DEVICE", device);
                App.getInstance().startService(intent);
            }

        }
    };

    // A scan that finds no lock ends after 30 s, as the unlock page does.
    private static Handler scanHandler = new Handler(Looper.getMainLooper());
    private static Runnable stopScan = new Runnable() {
        @Override
        public void run() {
            BluetoothAdapter.getDefaultAdapter().stopLeScan(scanCallback);
        }
    };

    private static void startScan(Activity activity) {
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter
                .getDefaultAdapter();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up, scanning needs coarse location. Without it the permission is
            // requested and no scan runs, so connectDevice must be called again after it is
            // granted.
            if (activity.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION"},
                        123);
                return;
            }
        }
        bluetoothAdapter.startLeScan(scanCallback);
        // Removing the pending stop first means a repeated startScan restarts the 30 s window,
        // instead of an earlier timer cutting the new scan short.
        scanHandler.removeCallbacks(stopScan);
        scanHandler.postDelayed(stopScan, 30000);
    }

    public static void connectDevice(Activity activity, CarBean car) {
        carBean = car;
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The key and password are set before the scan or service start, so the library has them
        // for whichever lock is connected next.
        com.peldevia.blelibrary.config.Config.secretKey = com.peldevia.blelibrary.utils.ConvertUtils.parseSecretKey(car.getSecretKey()); // 用户密钥
        com.peldevia.blelibrary.config.Config.password = com.peldevia.blelibrary.utils.ConvertUtils.parsePassword(car.getPassword()); // 用户密码
        if (mBluetoothAdapter != null) {
            if (mBluetoothAdapter.isEnabled()) {
                if(connectedDevice==null||!car.getMac().equals(connectedDevice.getAddress())) {
                    // 第一步搜索自行车
                    startScan(activity);
                }else{
                    Intent intent = new Intent(App.getInstance(),
                            BLEService.class);
                    intent.putExtra("CONNECT_DEVICE", connectedDevice);
                    App.getInstance().startService(intent);
                }
            } else {
                // When Bluetooth is off, only the unlock page reacts: it asks to enable Bluetooth,
                // tells the user to scan again and closes itself. Other activities get no
                // feedback.
                if (activity instanceof OpenLockAcitivity) {
                    // 打开蓝牙
                    Intent intent = new Intent(
                            BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    activity.startActivityForResult(intent, 0);
                    ToastUtils.showToast("请打开蓝牙后重新扫码");
                    activity.finish();
                }
            }
        }
    }
}

/*
 * Keeps one BLE connection to a lock at a time. onStartCommand opens it, and the GATT callback
 * then discovers the service, finds the write characteristic and turns on notifications; each
 * reply is decrypted and broadcast. The GATT handle and write characteristic are static so
 * sendCommand and release work without binding. writeCharacteristic is set only when discovery
 * finds it and is cleared by closeGatt.
 */
package com.peldevia.blelibrary;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.peldevia.blelibrary.codec.Encoder;
import com.peldevia.blelibrary.config.Config;
import com.peldevia.blelibrary.utils.ConvertUtils;

/**
 * Connects to the lock given in CONNECT_DEVICE, reports each step on ACTION_CONNECT_STATE and
 * every decrypted notification on ACTION_DATA.
 */
public class BLEService extends Service {
    public static final String CONNECT_DEVICE = "CONNECT_DEVICE";
    public static final String ACTION_CONNECT_STATE = "com.nk.lq.bike.ble_connect_state_change";
    public static final String EXTRA_CONNECT_STATE = "com.nk.lq.bike.ble_connect_state";
    public static final String ACTION_DATA = "com.nk.lq.bike.ble_data";
    public static final String EXTRA_DATA_CMD = "com.nk.lq.bike.ble_data_cmd";
    public static final String EXTRA_DATA_BYTE = "com.nk.lq.bike.ble_data_byte";
    public static final String EXTRA_DATA_VALUE = "com.nk.lq.bike.ble_data_value";

    private static BluetoothGatt gatt;
    private static BluetoothGattCharacteristic writeCharacteristic;

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Progress goes out as numbered states in call order: 1 before connecting, 2 and 3
                // on connect, 4 and 6 when the service is found, 8 when the write characteristic
                // is found and 10 when notifications are on. 0 stands for any state other than
                // connected.
                sendState(2);
                sendState(3);
                if (!g.discoverServices()) {
                    // 5, 7 and 9 mark where setup stopped: at discovery, at the write
                    // characteristic or at notification setup.
                    sendState(5);
                }
            } else {
                sendState(0);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = status == BluetoothGatt.GATT_SUCCESS
                    ? g.getService(Config.SERVICE_UUID) : null;
            if (service == null) {
                sendState(5);
                return;
            }
            sendState(4);
            sendState(6);
            // Stored before the notification step, so writes can go out even if enabling
            // notifications fails, though no replies would then arrive.
            writeCharacteristic = service.getCharacteristic(Config.WRITE_UUID);
            if (writeCharacteristic == null) {
                sendState(7);
                return;
            }
            sendState(8);
            BluetoothGattCharacteristic notify = service.getCharacteristic(Config.NOTIFY_UUID);
            BluetoothGattDescriptor descriptor = notify == null
                    ? null : notify.getDescriptor(Config.NOTIFY_DESCRIPTOR_UUID);
            if (descriptor == null || !g.setCharacteristicNotification(notify, true)) {
                sendState(9);
                return;
            }
            // Replies reach onCharacteristicChanged only once this descriptor write succeeds,
            // which onDescriptorWrite then reports.
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if (!g.writeDescriptor(descriptor)) {
                sendState(9);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            sendState(status == BluetoothGatt.GATT_SUCCESS ? 10 : 9);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            sendData(characteristic.getValue());
        }

        // Android 13+ delivers the value here instead.
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            sendData(value);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BluetoothDevice device = intent.getParcelableExtra(CONNECT_DEVICE);
        // A new connection replaces the old one; close() drops it without a callback.
        if (gatt != null) {
            gatt.close();
        }
        sendState(1);
        // autoConnect false asks for a direct connection now rather than waiting for the device to
        // appear.
        gatt = device.connectGatt(this, false, callback);
        // If the process is killed, the system does not restart the service with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        closeGatt();
        super.onDestroy();
    }

    private void sendState(int state) {
        sendBroadcast(new Intent(ACTION_CONNECT_STATE).putExtra(EXTRA_CONNECT_STATE, state));
    }

    private void sendData(byte[] encrypted) {
        byte[] data = Encoder.decrypt(encrypted);
        String value = ConvertUtils.bytesToHex(data);
        // The command is the first two decrypted bytes as four hex digits, e.g. bytes 06 02 ...
        // give "0602"; the raw bytes and the full hex string go along with it.
        sendBroadcast(new Intent(ACTION_DATA)
                .putExtra(EXTRA_DATA_CMD, value.substring(0, 4))
                .putExtra(EXTRA_DATA_BYTE, data)
                .putExtra(EXTRA_DATA_VALUE, value));
    }

    private static void closeGatt() {
        if (gatt != null) {
            // disconnect and then close free the GATT client, and both fields are cleared so no
            // stale handle or characteristic outlives the connection.
            gatt.disconnect();
            gatt.close();
            gatt = null;
            writeCharacteristic = null;
        }
    }

    /**
     * Writes one encoded frame to the lock.
     */
    public static void sendCommand(Context context, byte[] frame) {
        // The frame must already come from Encoder, and discovery must have stored
        // writeCharacteristic. Delivery is reported by the GATT stack, not here.
        writeCharacteristic.setValue(frame);
        gatt.writeCharacteristic(writeCharacteristic);
    }

    /**
     * Disconnects, closes the GATT and stops the service.
     */
    public static void release(Context context) {
        closeGatt();
        // Closing first leaves onDestroy's own closeGatt with nothing left to close.
        context.stopService(new Intent(context, BLEService.class));
    }
}

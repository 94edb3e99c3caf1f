// Stand-in for a bike's Bluetooth lock: found by LE scans under its MAC, answers the lock protocol over GATT.
package host;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.robolectric.Shadows.shadowOf;

/**
 * Frames are 16 bytes, AES/ECB under the lock's key: [cmd hi, cmd lo, length, data..., token].
 * 0601 gets the token (0602), 050E the state (050F, 00 open), 0501 opens with password and token
 * (0502, 00 opened), 0201 the battery (0202); closing by hand reports 0508.
 */
public class LockDevice {
    private static final UUID SERVICE = uuid("fee7");
    private static final UUID WRITE = uuid("36f5");
    private static final UUID NOTIFY = uuid("36f6");
    private static final UUID CONFIG = uuid("2902");

    public final String mac;
    public boolean open;
    public int battery;
    private final byte[] key;
    private final byte[] password;
    private final byte[] token = new byte[4];
    private final BluetoothGattService service =
            new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
    private BluetoothGatt gatt;
    private BluetoothGattCallback central;

    /** key and password in the server's text forms: 16 comma-separated byte values, six digits. */
    public LockDevice(String mac, String key, String password, int battery) {
        this.mac = mac;
        this.battery = battery;
        String[] parts = key.split(",");
        this.key = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            this.key[i] = (byte) Integer.parseInt(parts[i].trim());
        }
        this.password = password.getBytes(StandardCharsets.US_ASCII);
        new SecureRandom().nextBytes(token);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        notify.addDescriptor(new BluetoothGattDescriptor(CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
    }

    /** Advertises once: every LE scan running now hears the lock. Returns how many did. */
    public int advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        List<BluetoothAdapter.LeScanCallback> scans = new ArrayList<>(shadowOf(adapter).getLeScanCallbacks());
        for (BluetoothAdapter.LeScanCallback scan : scans) {
            // Each running scan hears the lock once, at a fixed RSSI of -60 and with an empty scan
            // record, whereas a real advertiser repeats and carries its advertising data in that
            // record.
            scan.onLeScan(device, -60, new byte[0]);
        }
        return scans.size();
    }

    /** The rider closes the lock by hand; the connected central hears 0508. */
    public void close() {
        open = false;
        if (gatt != null && shadowOf(gatt).isConnected()) {
            send(central, gatt, frame(0x0508, (byte) 0));
        }
    }

    /** A central connects: the lock offers its service and accepts on the next turn of the looper. */
    private void accept(final BluetoothGatt g) {
        final ShadowBluetoothGatt shadow = shadowOf(g);
        final BluetoothGattCallback to = shadow.getGattCallback();
        gatt = g;
        central = to;
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                to.onConnectionStateChange(g, status, state);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                to.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                to.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                to.onCharacteristicWrite(g, c, status);
                byte[] answer = answer(c.getValue());
                if (answer != null) {
                    send(to, g, answer);
                }
            }
        });
        new Handler(Looper.getMainLooper()).post(() -> shadow.notifyConnection(mac));
    }

    private byte[] answer(byte[] encrypted) {
        byte[] f = aes(Cipher.DECRYPT_MODE, encrypted);
        int cmd = (f[0] & 0xFF) << 8 | f[1] & 0xFF;
        int n = f[2];
        if (n < 0 || n > 9) {
            return null;
        }
        boolean tokenOk = Arrays.equals(Arrays.copyOfRange(f, 3 + n, 7 + n), token);
        if (cmd != 0x0601 && !tokenOk) {
            return cmd == 0x0501 ? frame(0x0502, (byte) 1) : null;
        }
        switch (cmd) {
            case 0x0601:
                return frame(0x0602, token);
            case 0x050E:
                return frame(0x050F, (byte) (open ? 0 : 1));
            case 0x0501:
                boolean ok = Arrays.equals(Arrays.copyOfRange(f, 3, 3 + n), password);
                open |= ok;
                return frame(0x0502, (byte) (ok ? 0 : 1));
            case 0x0201:
                return frame(0x0202, (byte) battery);
            default:
                return null;
        }
    }

    private void send(BluetoothGattCallback to, BluetoothGatt g, byte[] value) {
        notify.setValue(value);
        // The central hears this whether or not it has written the CONFIG descriptor, unlike BLE,
        // where a peripheral sends notifications only after the client has enabled them through
        // that descriptor.
        to.onCharacteristicChanged(g, notify, value);
    }

    private byte[] frame(int cmd, byte... data) {
        byte[] f = new byte[16];
        f[0] = (byte) (cmd >> 8);
        f[1] = (byte) cmd;
        f[2] = (byte) data.length;
        System.arraycopy(data, 0, f, 3, data.length);
        return aes(Cipher.ENCRYPT_MODE, f);
    }

    private byte[] aes(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static UUID uuid(String shortId) {
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }
}

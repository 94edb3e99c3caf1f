/*
 * Base activity for screens that use the presenter framework; it also tracks connectivity, sets up
 * push and wraps runtime permission requests. Each lifecycle callback forwards to a
 * PresenterHolder: the presenter is restored or created in onCreate, attached in onPostCreate,
 * resumed and paused with the activity, and detached in onDestroy, where it is destroyed only if
 * the activity is finishing. The networkType field is shared by updateNetworkState,
 * onNetworkChanged and isNetworkAvailable. checkAndRequestPermissions remembers its request code
 * so that onRequestPermissionsResult can route the answer to onPermissionsGranted or
 * onPermissionsDenied.
 */
package com.nk.lq.bike.mvp;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.fitsleep.sunshinelibrary.utils.AppManager;
import com.fitsleep.sunshinelibrary.utils.LogUtil;
import com.fitsleep.sunshinelibrary.utils.NetUtil;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.PushService;
import com.nk.lq.bike.R;
import com.nk.lq.bike.broadcast.NetBroadcastReceiver;
import com.nk.lq.bike.service.GTPullIntentService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity<PresenterType extends Presenter> extends RxAppCompatActivity implements NetBroadcastReceiver.NetworkListener {
    private static final String tag = "BaseActivity";
    /**
     * Set to the most recently created activity in onCreate and cleared when that activity is
     * destroyed.
     */
    public static NetBroadcastReceiver.NetworkListener currentActivity;
    private PresenterHolder<PresenterType> presenterHolder = new PresenterHolder<PresenterType>(this);
    /**
     * Written by updateNetworkState and onNetworkChanged and read by isNetworkAvailable; it stays
     * 0 until onCreate first sets it.
     */
    protected int networkType;
    private NetBroadcastReceiver netReceiver;
    private Class pushServiceClass = PushService.class;
    /**
     * Replaced on each checkAndRequestPermissions call, so only the answer to the latest request
     * is acted on; 0x99 applies only if a result arrives before any request.
     */
    private int permissionRequestCode = 0x99;

    /**
     * An empty results array, such as from a cancelled request, counts as not granted.
     */
    private boolean allGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return grantResults.length > 0;
    }

    /**
     * Collects permissions that are not granted or for which a rationale should be shown. After
     * hasPermissions has returned false the list holds at least one entry, so the request made
     * from it is never empty.
     */
    private List<String> getDeniedPermissions(String[] requiredPermissions) {
        List<String> ret = new ArrayList<String>();
        for (String perm : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                ret.add(perm);
            }
        }
        return ret;
    }

    /**
     * Runs on each onCreate; the receiver registered here is unregistered in onDestroy, so each
     * activity instance holds one registration. GTPullIntentService is registered to receive the
     * push SDK's message callbacks.
     */
    private void initPush() {
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        netReceiver = new NetBroadcastReceiver();
        registerReceiver(netReceiver, filter);
        PushManager.getInstance().initialize(this.getApplicationContext(), pushServiceClass);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GTPullIntentService.class);
        String cid = PushManager.getInstance().getClientid(this.getApplicationContext());
        LogUtil.log(BaseActivity.class.getSimpleName(), "cid:" + cid);
    }

    /**
     * Cancel only closes the dialog; OK opens this app's page in system settings, where the user
     * can grant permissions by hand.
     */
    private void showPermissionDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.message_hint)
                .setMessage(R.string.to_settings)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        openAppSettings();
                    }
                }).show();
    }

    private void openAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onNetworkChanged(int type) {
        networkType = type;
        isNetworkAvailable();
    }

    /**
     * If every permission is already held, onPermissionsGranted runs synchronously and no system
     * dialog appears. Otherwise only the missing ones are requested, and the answer arrives later
     * in onRequestPermissionsResult.
     */
    public void checkAndRequestPermissions(String[] permissions, int requestCode) {
        this.permissionRequestCode = requestCode;
        if (hasPermissions(permissions)) {
            onPermissionsGranted(permissionRequestCode);
            return;
        }

        List<String> deniedPermissions = getDeniedPermissions(permissions);
        ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[deniedPermissions.size()]), permissionRequestCode);
    }

    public boolean hasPermissions(String[] permissions) {
        // Before API 23 permissions are granted at install time, so the check passes; an empty
        // array also yields true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void onPermissionsGranted(int requestCode) {
    }

    public void onPermissionsDenied(int requestCode) {
    }

    @Override
    public Resources getResources() {
        // Each call applies a default Configuration to the resources before returning them. Values
        // that setToDefaults fixes, such as a font scale of 1, therefore override the device
        // setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    public PresenterType getPresenter() {
        return presenterHolder.getPresenter();
    }

    public boolean updateNetworkState() {
        networkType = NetUtil.getNetworkState(this);
        return isNetworkAvailable();
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        presenterHolder.onActivityResult(requestCode, responseCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the presenter before any subclass code that runs after super.onCreate can call
        // getPresenter.
        presenterHolder.restoreState(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        currentActivity = this;
        updateNetworkState();
        initPush();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenterHolder.detachView();
        // During a recreation such as rotation, isFinishing is false. The presenter then stays
        // cached, and the new instance finds it through the id saved in onSaveInstanceState.
        if (isFinishing()) {
            presenterHolder.destroyPresenter();
        }
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
            netReceiver = null;
        }
        AppManager.getInstance().removeActivity(this);
        // A newer activity may already have replaced the reference in its own onCreate, so the
        // reference is cleared only if it still points here.
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenterHolder.pause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Attaching here rather than in onCreate means the subclass's own onCreate, including
        // setContentView, has finished first.
        presenterHolder.attachView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results carrying another request code, such as that of an earlier call, are ignored.
        if (requestCode == permissionRequestCode) {
            if (allGranted(grantResults)) {
                onPermissionsGranted(permissionRequestCode);
            } else {
                // A partial grant counts as denied too, and the settings dialog follows the
                // callback.
                onPermissionsDenied(permissionRequestCode);
                showPermissionDialog();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenterHolder.resume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenterHolder.saveState(outState);
    }

    // network types 1 to 4 count as connected
    public boolean isNetworkAvailable() {
        if (networkType == 1) {
            return true;
        } else if (networkType == 4
                || networkType == 3) {
            return true;
        } else if (networkType == 2) {
            return true;
        } else if (networkType == -1) {
            return false;
        }
        // Any other value, e.g. 0 or 5, counts as not connected.
        return false;
    }
}

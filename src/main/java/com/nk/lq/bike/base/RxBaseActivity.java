/*
 * Base for the app's activities. onCreate sets a light status bar, inflates getLayoutId, binds
 * views, calls the subclass's initData and then builds three broadcast receivers. The receivers
 * are registered in onResume and unregistered in onPause, so BLE connection changes, BLE data and
 * progress commands are handled only while the activity is in the foreground. Connection state 10
 * sends the token command. Data "0202" stores a value in App.electricity, and "0508" uploads the
 * position of the car saved under "using_car". setupToolbar wires the optional toolbar's back
 * arrow to finishActivity.
 */
package com.nk.lq.bike.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nk.lq.bike.R;
import com.nk.lq.bike.api.CommonApi;
import com.nk.lq.bike.application.App;
import com.nk.lq.bike.bean.CarBean;
import com.nk.lq.bike.bean.http.BaseSubscriber;
import com.nk.lq.bike.util.LogUtils;
import com.nk.lq.bike.util.PreferenceStore;
import com.nk.lq.bike.mvp.BaseActivity;
import com.nk.lq.bike.mvp.Presenter;
import com.peldevia.blelibrary.BLEService;
import com.peldevia.blelibrary.BleCommand;

public abstract class RxBaseActivity<T extends Presenter> extends BaseActivity<T> {


    /**
     * getClass() is resolved at runtime, so the tag is the concrete subclass's name.
     */
    public String TAG = getClass().getSimpleName();

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    BroadcastReceiver connectReceiver;
    BroadcastReceiver dataReceiver;
    BroadcastReceiver progressReceiver;


    /**
     * Called at the end of onCreate. The receivers therefore exist before onResume registers them.
     */
    private void initReceivers() {
        connectReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onBleConnectStateChanged(intent);
            }
        };

        dataReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onBleData(intent);
            }
        };

        progressReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onProgressDialog(intent);
            }
        };
    }

    public abstract void initData(Bundle savedInstanceState);

    public void setupToolbar(String title, boolean display_back) {
        // The toolbar binding is optional, so layouts without one skip all action bar setup here.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            setTitle(title);
            // setSupportActionBar has just been called, so an action bar exists at this point.
            getSupportActionBar().setDisplayHomeAsUpEnabled(display_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivity();
                }
            });
        }
    }

    public String getResourceString(int resId) {
        return getResources().getString(resId);
    }

    protected void onBleConnectStateChanged(Intent intent) {
        if (intent != null) {
            // A missing extra reads as 0. Like every value other than 10, it falls through to the
            // empty default.
            int connected = intent.getIntExtra("com.nk.lq.bike.ble_connect_state", 0);
            switch (connected) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                default:
                    break;
                case 10://发送指令--获取TOKEN
                    BLEService.sendCommand(this, BleCommand.tokenCommand());
                    LogUtils.log(TAG, "发送指令--获取TOKEN");
                    break;
            }
        }
    }

    protected void onBleData(Intent intent) {
        if (intent != null) {
            // The broadcast must carry this extra, because a switch on a null string throws.
            String cmd = intent.getStringExtra("com.nk.lq.bike.ble_data_cmd");
            byte[] value = intent.getByteArrayExtra("com.nk.lq.bike.ble_data_byte");
            intent.getStringExtra("com.nk.lq.bike.ble_data_value");
            switch (cmd) {
                case "0202":
                    // Needs at least four bytes. The fourth byte becomes App.electricity, which is
                    // later sent with the "0508" upload.
                    App.electricity = value[3];
                    break;
                case "0602":
                case "0502":
                    break;
                case "0508":
                    // With no car saved under "using_car", nothing is uploaded.
                    CarBean carBean = PreferenceStore.getObject("using_car", CarBean.class);
                    if (carBean != null)
                        CommonApi.uploadPosition(carBean.getDevId(), 0, carBean.getOrderId(), App.electricity, App.lastLocation)
                                .subscribe(new BaseSubscriber(this) {
                                    @Override
                                    public void onSuccess(String result) {
                                        // Clearing the saved car on success means a repeated
                                        // "0508" finds nothing and uploads nothing. The BLE
                                        // service is then stopped.
                                        PreferenceStore.putObject("using_car", null);
                                        stopService(new Intent(RxBaseActivity.this,BLEService.class));
                                    }
                                });
                    break;
            }
        }

    }


    protected void onProgressDialog(Intent intent) {
        if (intent != null) {
            String command = intent.getStringExtra("command");
            // Only "4" has an effect: it closes this activity.
            if ("3".equals(command)) {
            } else if ("4".equals(command)) {
                finish();
            } else if ("5".equals(command)) {
            }
        }
    }

    public abstract int getLayoutId();

    public void setLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Requests dark status bar icons on API 23 and above. Earlier versions keep their
            // default.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void finishActivity() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // finishAfterTransition exists from API 21 and plays the exit transition before
            // finishing. Older devices finish directly.
            finishAfterTransition();
        } else
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightStatusBar();
        setContentView(getLayoutId());
        // Binding happens before initData, so subclasses can use bound views, including toolbar,
        // inside initData.
        ButterKnife.bind(this);

        initData(savedInstanceState);
        initReceivers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (progressReceiver != null) {
            unregisterReceiver(progressReceiver);
        }
        if (connectReceiver != null) {
            unregisterReceiver(connectReceiver);
        }
        if (dataReceiver != null) {
            unregisterReceiver(dataReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each filter action must match exactly the action used by the sender of that broadcast.
        registerReceiver(progressReceiver, new IntentFilter("com.peldevia.notelockbike.api.PROGRESS_DIALOG"));
        registerReceiver(connectReceiver, new IntentFilter("com.nk.lq.bike.ble_connect_state_change"));
        registerReceiver(dataReceiver, new IntentFilter("com.nk.lq.bike.ble_data"));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}

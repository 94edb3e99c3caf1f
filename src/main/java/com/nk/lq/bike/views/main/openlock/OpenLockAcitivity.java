/*
 * Runs the bike unlock screen. It reads the car JSON from the "data" extra, stores it under
 * "using_car", and picks Bluetooth or remote unlock from the lock type. A Handler moves the
 * progress bar one step every 10 ms toward progressTarget, and it handles the timeout, success and
 * fail messages, each of which finishes the screen with RESULT_OK. On the Bluetooth path,
 * connection-state broadcasts trigger reconnects and, once ready, a token request; replies then
 * drive token, lock-state query, open command and battery query, raising progressTarget and
 * reporting to the presenter. Each step is appended to txt_msg with a timestamp prefix.
 */
package com.nk.lq.bike.views.main.openlock;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.fitsleep.sunshinelibrary.utils.ToastUtils;
import com.google.gson.Gson;
import com.nk.lq.bike.R;
import com.nk.lq.bike.application.App;
import com.nk.lq.bike.base.RxBaseActivity;
import com.nk.lq.bike.bean.CarBean;
import com.nk.lq.bike.mvp.BindPresenter;
import com.nk.lq.bike.util.BluetoothUtils;
import com.nk.lq.bike.util.PreferenceStore;
import com.peldevia.blelibrary.BLEService;
import com.peldevia.blelibrary.BleCommand;
import com.peldevia.blelibrary.config.Config;

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 开锁过程页
 */
@BindPresenter(presenterClass = OpenLockPresenter.class)
public class OpenLockAcitivity extends RxBaseActivity<OpenLockPresenter> {

    @BindView(R.id.img_gear_big)
    ImageView img_gear_big;

    @BindView(R.id.img_gear_small)
    ImageView img_gear_small;

    @BindView(R.id.txt_open_state)
    TextView txt_open_state;

    @BindView(R.id.pgb_open)
    ProgressBar pgb_open;
    @BindView(R.id.txt_msg)
    TextView txt_msg;

    CarBean carBean;
    Handler handler;
    /**
     * The level the progress tick climbs toward; the tick advances while the target is at least
     * the current progress, so a target of 10 stops the bar at 11 and a target of 99 carries it to
     * 100.
     */
    int progressTarget = 0;
    /**
     * What codes for the handler; code 0 is the progress tick.
     */
    final int msgTimeout = 1;
    final int msgSuccess = 2;
    final int msgFail = 3;
    /**
     * Time of the previous log line; 0 means none has been written, so the first prefix has no
     * gap.
     */
    long lastTimestamp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_lock;
    }

    /**
     * Spins the two gears in opposite directions about their centres, one turn per 1.5 s, with no
     * end.
     */
    private void startGearAnimation() {
        RotateAnimation animBig = new RotateAnimation(0f, 359f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animBig.setDuration(1500);
        animBig.setRepeatCount(Animation.INFINITE);
        animBig.setInterpolator(new LinearInterpolator());
        img_gear_big.startAnimation(animBig);

        RotateAnimation animSmall = new RotateAnimation(359f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animSmall.setDuration(1500);
        animSmall.setRepeatCount(Animation.INFINITE);
        animSmall.setInterpolator(new LinearInterpolator());
        img_gear_small.startAnimation(animSmall);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        stopService(new Intent(this, BLEService.class));
        txt_msg.setVisibility(View.GONE);
        startGearAnimation();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // There is no break here, so a timeout shows its toast and then runs the
                    // success branch, finishing with RESULT_OK.
                    case msgTimeout:
                        ToastUtils.showToast(getString(R.string.lock_open_timeout));
                    case msgSuccess:
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case msgFail:
                        ToastUtils.showToast(getString(R.string.lock_open_fail));
                        setResult(RESULT_OK);
                        finish();
                        break;
                    // The tick reschedules itself every 10 ms until progress reaches 100 and waits
                    // without advancing while progress is above the target; at target 99 it steps
                    // 98 to 99 to 100 and then stops.
                    case 0:
                        if (pgb_open.getProgress() < 100) {
                            if (progressTarget >= pgb_open.getProgress())
                                pgb_open.setProgress(pgb_open.getProgress() + 1);
                            sendEmptyMessageDelayed(0, 10);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        String data = getIntent().getStringExtra("data");
        // Without the extra, no car is parsed, no unlock starts and the progress tick is never
        // posted.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        carBean = new Gson().fromJson(data, CarBean.class);
        PreferenceStore.putObject("using_car", carBean);
        // Type 0 uses Bluetooth when the adapter is on and remote unlock otherwise, type 1 always
        // uses Bluetooth, and type 2 always uses remote; any other value only starts the tick. The
        // Bluetooth path arms a 30 s timeout with target 10, and the remote path sets target 99
        // with no timeout.
        switch (carBean.getLockType()) {
            case 0:
                //蓝牙已打开则通过蓝牙开锁，否则请求远程开锁
                if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    connectLock();
                    handler.sendEmptyMessageDelayed(msgTimeout, 30000);
                    progressTarget = 10;
                } else {
                    progressTarget = 99;
                    getPresenter().requestRemoteOpen(carBean.getDevId());
                }
                break;
            case 1:
                connectLock();
                handler.sendEmptyMessageDelayed(msgTimeout, 30000);
                progressTarget = 10;
                break;
            case 2:
                progressTarget = 99;
                getPresenter().requestRemoteOpen(carBean.getDevId());
                break;
            default:
                break;
        }
        // Starts the progress tick for every car that was parsed, whatever its lock type.
        handler.sendEmptyMessage(0);


    }

    @Override
    protected void onBleConnectStateChanged(Intent intent) {
        if (intent == null) return;
        // A missing state reads as 0 and is handled as a failure. States 0, 5, 7 and 9 reconnect
        // straight away, with no retry limit in this method; on the Bluetooth path the 30 s
        // timeout finishes the screen.
        switch (intent.getIntExtra("com.nk.lq.bike.ble_connect_state", 0)) {
            case 0:
                txt_msg.setText(txt_msg.getText() + "\n" + logTimePrefix() + "蓝牙连接失败或断开");
                connectLock();
                break;
            case 1:
                txt_msg.setText(txt_msg.getText() + "\n" + logTimePrefix() + "GATT通道--连接中");
                break;
            case 2:
                txt_msg.setText(txt_msg.getText() + "\n" + logTimePrefix() + "GATT通道--已连接");
                break;
            case 3:
                txt_msg.setText(txt_msg.getText() + "\n" + logTimePrefix() + "设备服务--连接中");
                break;
            case 4:
                txt_msg.setText(txt_msg.getText() + "\n" + logTimePrefix() + "设备服务--已连接");
                break;
            case 5:
                txt_msg.setText(txt_msg.getText() + "\n" + logTimePrefix() + "设备服务--连接失败");
                connectLock();
                break;
            case 6:
                txt_msg.setText(txt_msg.getText() + "\n" + logTimePrefix() + "写入Character--连接中");
                break;
            case 7:
                txt_msg.setText(txt_msg.getText() + "\n" + logTimePrefix() + "写入Character--连接失败");
                connectLock();
                break;
            case 8:
                txt_msg.setText(txt_msg.getText() + "\n" + logTimePrefix() + "响应Character--连接中");
                break;
            case 9:
                txt_msg.setText(txt_msg.getText() + "\n" + logTimePrefix() + "响应Character--连接失败");
                connectLock();
                break;
            // State 10 is the point where the link can take commands, so the token request starts
            // the command sequence.
            case 10: //触发发送指令
                txt_msg.setText(txt_msg.getText() + "\n" + logTimePrefix() + "连接成功--等待输入指令");
                BLEService.sendCommand(this, BleCommand.tokenCommand());
                txt_msg.setText(txt_msg.getText() + "\n" + logTimePrefix() + "发送指令--获取TOKEN");
                break;
        }
    }

    @Override
    protected void onBleData(Intent intent) {
        if (intent == null) return;
        // cmd must be present, because a switch on a null String throws a NullPointerException.
        String cmd = intent.getStringExtra("com.nk.lq.bike.ble_data_cmd");
        byte[] dataByte = intent.getByteArrayExtra("com.nk.lq.bike.ble_data_byte");
        String dataStr = intent.getStringExtra("com.nk.lq.bike.ble_data_value");
        // An unrecognised cmd leaves type at -1, and the default branch logs the raw value.
        int type = -1;
        switch (cmd) {
            case "0602":
                type = 0;
                break;
            case "050F":
                type = 1;
                break;
            case "0502":
                type = 2;
                break;
            case "0202":
                type = 3;
                break;
            case "0508":
                type = 4;
                break;
        }
        switch (type) {
            case 0:
                progressTarget = 90;
                // The token is bytes 3 to 6 of the reply, so the reply must be at least 7 bytes
                // long. It is kept in the static Config.token for the commands that follow.
                Config.token = new byte[]{dataByte[3], dataByte[4], dataByte[5], dataByte[6]};
                try {
                    txt_msg.setText(txt_msg.getText() + "\n" + logTimePrefix() + "获取token成功：" + new JSONArray(Config.token).toString());
                    // The lock-state query is sent only if building the log text succeeded,
                    // because it sits inside the same try block.
                    BLEService.sendCommand(this, BleCommand.lockStateCommand());
                    txt_msg.setText(txt_msg.getText() + "\n" + logTimePrefix() + "发送指令--查询锁状态");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                if (dataStr.startsWith("050F0100")) {//锁已打开
                    // A lock that is already open skips the open command: the timeout is cancelled
                    // and the result is reported at target 95.
                    progressTarget = 95;
                    txt_msg.setText(txt_msg.getText() + "\n" + logTimePrefix() + "锁状态——打开");
                    handler.removeMessages(msgTimeout);
                    getPresenter().reportOpenResult();
                } else {
                    txt_msg.setText(txt_msg.getText() + "\n" + logTimePrefix() + "锁状态——关闭");
                    BLEService.sendCommand(this, BleCommand.openLockCommand());
                    txt_msg.setText(txt_msg.getText() + "\n" + logTimePrefix() + "发送指令--开锁");
                }
                break;
            case 2:
                if (dataStr.startsWith("05020100")) {
                    // On a successful open, the timeout is cancelled, the bar is allowed to reach
                    // 100, a battery query is sent and the result is reported.
                    progressTarget = 100;
                    txt_msg.setText(txt_msg.getText() + "\n" + logTimePrefix() + "开锁成功：");
                    BLEService.sendCommand(this, BleCommand.batteryCommand());
                    handler.removeMessages(msgTimeout);
                    txt_msg.setText(txt_msg.getText() + "\n" + logTimePrefix() + "发送指令--获取电量");
                    getPresenter().reportOpenResult();
                } else {
                    txt_msg.setText(txt_msg.getText() + "\n" + logTimePrefix() + "开锁失败：");
                    //处理打开失败的结果
                    handler.removeMessages(msgTimeout);
                    // msgFail shows the failure toast and finishes, still with RESULT_OK.
                    handler.sendEmptyMessage(msgFail);
                }
                break;
            case 3: //获取电量
                txt_msg.setText(txt_msg.getText() + "\n" + logTimePrefix() + "获取电量：" + (int) dataByte[3]);
                // Stores the raw signed byte in the shared App.electricity.
                App.electricity = dataByte[3];
                break;
            case 4://设备报告已上锁
                txt_msg.setText(txt_msg.getText() + "\n" + logTimePrefix() + "设备已上锁");
                break;
            default:
                txt_msg.setText(txt_msg.getText() + "\n" + logTimePrefix() + "实际传输内容：" + dataStr);
                break;
        }

    }

    @Override
    protected void onProgressDialog(Intent intent) {
        if (intent == null) return;
        String command = intent.getStringExtra("command");
        // Command "3" is ignored, "4" finishes at once, and "5" posts msgSuccess after 300 ms; any
        // other value does nothing.
        if ("3".equals(command)) {
            //无需处理
        } else if ("4".equals(command)) {
            setResult(RESULT_OK);
            finish();
        } else if ("5".equals(command)) {
            handler.sendEmptyMessageDelayed(msgSuccess, 300);
        }
    }

    //日志时间前缀，附带距上一条的间隔
    public String logTimePrefix() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss:SSS");
        long now = System.currentTimeMillis();
        String date = format.format(now);
        if (lastTimestamp != 0) {
            date += "间隔：" + (now - lastTimestamp) + "毫秒";
        }
        lastTimestamp = now;
        return date + " ";
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the tick and any pending timeout, then releases the BLE service after the base
        // class tears down.
        handler.removeCallbacksAndMessages(null);
        BLEService.release(this);
    }

    public void scheduleOpenTimeout() {
        // Posts msgSuccess after 30 s, so when it fires the screen finishes with RESULT_OK and no
        // timeout toast; onDestroy cancels it if the screen closes first.
        handler.sendEmptyMessageDelayed(msgSuccess, 30 * 1000);
    }

    public void connectLock() {
        // Needs carBean, which is set only when initData found the "data" extra.
        BluetoothUtils.connectDevice(this, carBean);
    }
}

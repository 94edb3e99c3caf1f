/*
 * Forwards connectivity-change broadcasts to a NetworkListener as the integer network state from
 * NetworkUtils. Every other action is only logged.
 */
package com.nk.lq.bike.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.fitsleep.sunshinelibrary.utils.Logger;
import com.fitsleep.sunshinelibrary.utils.NetworkUtils;
import com.nk.lq.bike.mvp.BaseActivity;

public class NetBroadcastReceiver extends BroadcastReceiver {
    public NetworkListener listener;

    public NetBroadcastReceiver() {
        // The listener is captured once, from BaseActivity.currentActivity, which must be a
        // NetworkListener; later changes to that field do not reach an existing receiver.
        listener = BaseActivity.currentActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.print("broadcast", intent.getAction());
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            int netWorkState = NetworkUtils.getNetworkState(context);
            // 接口回调传过去状态的类型
            listener.onNetworkChanged(netWorkState);
        }
    }

    // 自定义接口
    public interface NetworkListener {
        void onNetworkChanged(int networkType);
    }
}

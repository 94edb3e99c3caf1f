/*
 * Turns server failure codes and request exceptions from BaseSubscriber into feedback for the
 * user.
 */
package com.nk.lq.bike.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fitsleep.sunshinelibrary.utils.AppManager;
import com.fitsleep.sunshinelibrary.utils.ToastUtils;
import com.nk.lq.bike.R;

import java.net.SocketTimeoutException;

public class ErrorHandler {

    public static void handleFailCode(Activity activity, String code, String msg){
        // An empty code is ignored. "500" logs the user out by closing all activities and clearing
        // the stored token and user. Any other code shows the server message when there is one.
        switch (code){
            case "":{
                break;
            }
            case "500":{
                //login out
                AppManager.getInstance().finishAllActivity();
                PreferenceStore.putString("token","");
                PreferenceStore.putObject("login_user",null);
                ToastUtils.showToast("账号过期，请重新登录");
                break;
            }
            default:{
                if (!TextUtils.isEmpty(msg)){
                    ToastUtils.showToast(msg);
                }
            }
        }
    }

    public static void showError(Context context,Throwable e){
        // Timeouts get their own message and are not logged. Other errors are logged;
        // IllegalStateException is kept from the user, and the rest show the generic error text.
        if (e instanceof SocketTimeoutException){
            ToastUtils.showToast(context.getResources().getString(R.string.er_timeout));
        }else {
            LogUtils.log("onError:返回错误信息", e.toString());
            if (e instanceof IllegalStateException){
                //不显示
            }else {
                ToastUtils.showToast(context.getResources().getString(R.string.error));
            }
        }
    }
}

/*
 * Registers the app with the WeChat SDK whenever this receiver gets a broadcast and logs the
 * action that triggered it; no action is checked, so any delivered intent registers.
 */
package com.nk.lq.bike.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fitsleep.sunshinelibrary.utils.LogUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		// 将该app注册到微信
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        LogUtil.log(AppRegister.class.getSimpleName(),"action:"+intent.getAction());
        api.registerApp("YOUR_WECHAT_APP_ID");
	}
}

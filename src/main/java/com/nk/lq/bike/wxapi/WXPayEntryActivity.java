/*
 * Receives WeChat SDK callbacks, turns each into a boolean pay extra on a WX_PAY broadcast plus a
 * toast, then finishes. Both onCreate and onNewIntent pass the incoming intent to handleIntent
 * with this activity as handler, which calls onReq or onResp.
 */
package com.nk.lq.bike.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fitsleep.sunshinelibrary.utils.LogUtil;
import com.fitsleep.sunshinelibrary.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI wxApi;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    	wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent pointing at the newest callback when the running activity is reused.
		setIntent(intent);
        wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	    // Any request, as opposed to a response, is reported as a failed payment.
	    Intent intent = new Intent("com.peldevia.notelockbike.api.WX_PAY");
        intent.putExtra("pay", false);
        ToastUtil.show("支付失败");
        sendBroadcast(intent);
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		String result = "";
        Intent intent = new Intent("com.peldevia.notelockbike.api.WX_PAY");
        LogUtil.log(WXPayEntryActivity.class.getSimpleName(),"code:"+resp.errCode+" msg:"+resp.errStr);
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            // -2 is the user cancelling and -1 a general error; every other code, including 0,
            // counts as success, so errCode 0 broadcasts pay true.
            if (resp.errCode == -2) {
                result = "支付取消";
                intent.putExtra("pay", false);
            }else if(resp.errCode != -1){
                intent.putExtra("pay", true);
                result = "支付成功";
            }else{
                intent.putExtra("pay", false);
                result = "支付失败";
            }
        }else{
            result = "支付失败";
            intent.putExtra("pay", false);
        }
        ToastUtil.show(result);
        sendBroadcast(intent);
        finish();
	}

}

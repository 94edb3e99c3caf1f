// Stand-in for the WeChat app behind IWXAPI: keeps requests and answers payments (cancelled unless a test paid).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

class WXApi implements IWXAPI {
    private static final String EXTRA_ERR_CODE = "wx_pay_resp_err_code";
    private static final String EXTRA_PREPAY_ID = "wx_pay_resp_prepay_id";

    private final Context context;
    private String appId;

    WXApi(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return WXAPIFactory.wxAppInstalled;
    }

    @Override
    public boolean isWXAppInstalled() {
        // Reads the test flag instead of looking for the WeChat package on the device, as the SDK
        // does.
        return WXAPIFactory.wxAppInstalled;
    }

    /** A payment's result comes back later to the app's wxapi.WXPayEntryActivity. */
    @Override
    public boolean sendReq(BaseReq req) {
        if (!WXAPIFactory.wxAppInstalled) {
            return false;
        }
        // The request is kept without any argument check; a PayReq is answered at once with
        // errCode 0 if a test called setNextPaymentPaid, otherwise -2 (cancelled).
        WXAPIFactory.lastReq = req;
        if (req instanceof PayReq) {
            int errCode = WXAPIFactory.nextPaymentPaid ? 0 : -2;
            WXAPIFactory.nextPaymentPaid = false;
            String pkg = context.getPackageName();
            final Intent answer = new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(EXTRA_ERR_CODE, errCode)
                    .putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
            new Handler(Looper.getMainLooper()).post(() -> context.startActivity(answer));
        }
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        // Only intents carrying this stub's own extras are recognised, and each becomes a PayResp;
        // onReq is never called.
        if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
            return false;
        }
        PayResp resp = new PayResp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
        resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
        handler.onResp(resp);
        return true;
    }
}

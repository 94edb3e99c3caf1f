// Stand-in for the WeChat SDK's WXAPIFactory; also holds the stand-in WeChat app's state for tests.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {
    /** Stand-in only: whether the WeChat app is on the device. */
    public static volatile boolean wxAppInstalled = true;
    /** Stand-in only: the last request WeChat received. */
    public static volatile BaseReq lastReq;
    /**
     * WXApi.sendReq reads this flag and then clears it, so one setNextPaymentPaid call covers only
     * one payment.
     */
    static volatile boolean nextPaymentPaid;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApi(context, appId);
    }

    /** Stand-in only, for a test's own call: WeChat pays the next PayReq instead of the user cancelling it. */
    public static void setNextPaymentPaid() {
        nextPaymentPaid = true;
    }
}

/*
 * Application subclass that stores itself as a static singleton on creation, sets up the WeChat
 * API and other libraries, and registers a callback that sends the user back to LoginActivity. It
 * also holds public static fields for battery level and last location, which start at 0 and {0,0}.
 */
package com.nk.lq.bike.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.fitsleep.sunshinelibrary.utils.a;
import com.fitsleep.sunshinelibrary.utils.f;
import com.fitsleep.sunshinelibrary.utils.r;
import com.nk.lq.bike.util.AppContext;
import com.nk.lq.bike.views.login.LoginActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class App extends Application {

    public static int electricity = 0;
    public AMapLocation location = null;
    public static double[] lastLocation = new double[]{0,0};

    private long timestamp = 0;
    private int retryCount = 0;
    private String pendingId = null;
    private static App instance;
    private IWXAPI wxApi;

    /**
     * Returns null until onCreate has run, so static initializers that call it, such as the one in
     * Constants.StoragePaths, must not run earlier.
     */
    public static App getInstance(){
        return instance;
    }

    private void initLibraries(){
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            AppContext.setApplication(this);
            r.a(this);
            f.a().a(this);
    }

    public void setTimestamp(long ts){
        this.timestamp = ts;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initLibraries();

        // The callback starts LoginActivity from the given activity and then finishes that
        // activity; a null activity is ignored.
        a.a().a(new a.a_2() {
            @Override
            public void a(Activity activity) {
                if (activity != null){
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    activity.finish();
                }
            }
        });
    }
}

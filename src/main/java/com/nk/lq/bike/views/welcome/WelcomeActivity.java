/*
 * Splash screen that shows an optional stored background image, asks for four runtime permissions,
 * then moves on to the main screen when a token is stored or to login otherwise. The shared
 * Handler drives the flow: a successful permission result schedules message 0 three seconds later,
 * a failed result cancels it, and a tap on the background cancels it and posts message 1 at once.
 * The handler must exist before requestPermission runs, because the permission callbacks, the tap
 * handler and onDestroy all use it.
 */
package com.nk.lq.bike.views.welcome;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fitsleep.sunshinelibrary.utils.ActivityUtils;
import com.fitsleep.sunshinelibrary.utils.ImageUtils;
import com.fitsleep.sunshinelibrary.utils.MPermissionsActivity;
import com.fitsleep.sunshinelibrary.utils.ScreenUtils;
import com.nk.lq.bike.R;
import com.nk.lq.bike.base.BaseH5Activity;
import com.nk.lq.bike.util.PreferenceStore;
import com.nk.lq.bike.views.login.LoginActivity;
import com.nk.lq.bike.views.main.MainActivity;

public class WelcomeActivity extends MPermissionsActivity {

    @BindView(R.id.layout_bg)
    RelativeLayout layout_bg;

    /**
     * Created in onCreate before permissions are requested; every other method dereferences it.
     */
    Handler handler;

    /**
     * Set only by a tap; it tells the handler to also open the stored link page after navigating.
     */
    boolean bannerClicked;

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // Message 0 is the timed advance, delivered after 3000 ms unless cancelled by a tap, a
        // failed permission result or onDestroy.
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
        // Cancelling the pending advance leaves the user on this screen with no navigation.
        handler.removeMessages(0);
    }

    @OnClick(R.id.layout_bg)
    void onClick() {
        // The flag is set before posting so the handler sees it when message 1 arrives.
        bannerClicked = true;
        handler.removeMessages(0);
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setup(this);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        // An empty path or a bitmap that fails to load keeps the layout's own background.
        String url = PreferenceStore.getString("welcome_img_path");
        if (!TextUtils.isEmpty(url)) {
            Bitmap bitmap = ImageUtils.loadBitmap(url);
            if (bitmap != null) {
                layout_bg.setBackground(new BitmapDrawable(bitmap));
            }
        }


        // The handler ignores msg.what, so message 0 and message 1 take the same path and differ
        // only through bannerClicked.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Permissions are checked again on each message; without all four, no navigation
                // happens, but the banner branch below still runs.
                if (hasPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CAMERA})) {
                    // A non-empty token goes to MainActivity; an empty or absent one goes to
                    // LoginActivity.
                    if (!TextUtils.isEmpty(PreferenceStore.getString("token"))) {
                        ActivityUtils.startActivity(WelcomeActivity.this, MainActivity.class);
                    } else {
                        ActivityUtils.startActivity(WelcomeActivity.this, LoginActivity.class);
                    }

                    finish();
                }
                // This runs after the main or login screen is started, so after a tap the web page
                // opens on top of it, titled with welcome_img_title and only when a link is
                // stored.
                if (bannerClicked) {
                    String urlString = PreferenceStore.getString("welcome_img_link");
                    if (!TextUtils.isEmpty(urlString)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("name", PreferenceStore.getString("welcome_img_title"));
                        bundle.putString("url", urlString);
                        ActivityUtils.startActivity(WelcomeActivity.this, BaseH5Activity.class, bundle);
                    }
                }
            }
        };

        //权限申请
        requestPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CAMERA},
                100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash early drops the timed advance, so no screen starts after it.
        handler.removeMessages(0);
    }
}

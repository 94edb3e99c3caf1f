/*
 * Runs the main map screen of a vehicle-rental client. It shows the user's position, nearby cars
 * as markers, a riding route to a tapped car, and a side drawer with account state and a menu.
 * Location fixes from the AMap client are stored on App and posted to the handler, whose first fix
 * centres the camera and loads user info through the presenter. Camera moves of more than 100
 * metres reload nearby cars while no order is open. updateUserInfo reads the stored login_user to
 * drive the registration progress bar and to start or stop a 5-second timer that reports the car
 * in use. Results from QR scanning, lock opening and broadcast commands come back through
 * onActivityResult and onProgressDialog.
 */
package com.nk.lq.bike.views.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.bumptech.glide.Glide;
import com.fitsleep.sunshinelibrary.listener.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.AnimUtils;
import com.fitsleep.sunshinelibrary.utils.DensityUtils;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.Logger;
import com.fitsleep.sunshinelibrary.utils.ToastUtils;
import com.fitsleep.sunshinelibrary.view.AlertView;
import com.google.gson.Gson;
import com.nk.lq.bike.R;
import com.nk.lq.bike.application.App;
import com.nk.lq.bike.base.BaseH5Activity;
import com.nk.lq.bike.base.RxBaseActivity;
import com.nk.lq.bike.bean.AdvertBean;
import com.nk.lq.bike.bean.CarBean;
import com.nk.lq.bike.bean.GetuiBean;
import com.nk.lq.bike.bean.OrderInfoBean;
import com.nk.lq.bike.bean.UserInfoBean;
import com.nk.lq.bike.bean.VersionBean;
import com.nk.lq.bike.util.BluetoothUtils;
import com.nk.lq.bike.util.DecimalUtils;
import com.nk.lq.bike.util.DialogUtils;
import com.nk.lq.bike.util.LogUtils;
import com.nk.lq.bike.util.RouteCallback;
import com.nk.lq.bike.util.RoutePlanner;
import com.nk.lq.bike.util.PreferenceStore;
import com.nk.lq.bike.util.TimeUtils;
import com.nk.lq.bike.util.UpdateDownloader;
import com.nk.lq.bike.mvp.BindPresenter;
import com.nk.lq.bike.views.login.LoginActivity;
import com.nk.lq.bike.views.main.fault.UploadFaultActivity;
import com.nk.lq.bike.views.main.message.MessageActivity;
import com.nk.lq.bike.views.main.openlock.OpenLockAcitivity;
import com.nk.lq.bike.views.user.authentication.EditInfoActivity;
import com.nk.lq.bike.views.user.coupon.MyCouponActivity;
import com.nk.lq.bike.views.user.credit.MyCreditActivity;
import com.nk.lq.bike.views.user.set.SettingActivity;
import com.nk.lq.bike.views.user.trip.StrokeActivity;
import com.nk.lq.bike.views.user.update.UserInfoActivity;
import com.nk.lq.bike.views.user.wallet.WalletActivity;
import com.nk.lq.bike.views.user.wallet.deposit.DepositActivity;
import com.nk.lq.bike.widget.FlowViewHorizontal;
import com.peldevia.blelibrary.BLEService;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zxing.android.view.QrCodeActivity;

/**
 * The activity is typed to MainPresenter, and every server request here goes through
 * getPresenter(). The public methods showAdvert, showOrderInfo, showVersionUpdate, openLockPage,
 * showNearbyCars, refreshUserInfo and updateUserInfo are the points where outside code pushes data
 * into the screen.
 */
@BindPresenter(presenterClass = MainPresenter.class)
public class MainActivity extends RxBaseActivity<MainPresenter> implements SensorEventListener,
        AMapLocationListener, AMap.OnCameraChangeListener, AMap.OnMarkerClickListener, LocationSource {
    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.tv_user)
    ImageView tvUser;
    @BindView(R.id.tv_scan_qr)
    TextView tvScanQr;
    @BindView(R.id.tv_net)
    TextView tvNet;
    @BindView(R.id.tv_nice_name)
    TextView tvNiceName;
    @BindView(R.id.iv_head_icon)
    ImageView ivHeadIcon;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.iv_post)
    ImageView ivPost;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.use_list_recycler)
    RecyclerView useListRecycler;
    @BindView(R.id.rl_title_main)
    RelativeLayout rlTitleMain;
    @BindView(R.id.txt_user_level)
    TextView txt_user_level;
    @BindView(R.id.txt_user_credit_level)
    TextView txt_user_credit_level;
    @BindView(R.id.layout_register)
    CardView layout_register;
    @BindView(R.id.layout_order)
    CardView layout_order;
    @BindView(R.id.txt_order_car_id)
    TextView txt_order_car_id;
    @BindView(R.id.txt_order_time)
    TextView txt_order_time;
    @BindView(R.id.txt_order_money)
    TextView txt_order_money;
    @BindView(R.id.fvh_register)
    FlowViewHorizontal fvh_register;
    /**
     * Supplied by the map in activate and cleared in deactivate. Handler case 3 and location()
     * push fixes into it so the map's own location dot moves, so it must be set before either
     * runs.
     */
    private LocationSource.OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    private SensorManager sensorManager;
    private Sensor compassSensor;
    private AMap aMap;
    /**
     * Zoom used whenever the camera is animated onto the user's position.
     */
    private float zoomLevel = 17f;
    /**
     * Time of the last back press that showed the exit toast; onBackPressed compares against it
     * with a 2000 ms window.
     */
    private long lastBackPressTime = 0L;
    /**
     * Car whose route is currently drawn, or null when no car is selected; onMarkerClick toggles
     * it.
     */
    private Marker selectedCarMarker = null;
    /**
     * Makes handler case 3 centre the camera and load user info only on the first successful fix.
     */
    private boolean locatedOnce = false;
    /**
     * Markers owned by this screen; drawCarMarkers destroys and refills the whole list on each
     * call.
     */
    private List<Marker> carMarkers = new ArrayList<>();
    private ProgressDialog progressDialog;
    /**
     * Pin held at the camera centre by updateLocationMarker; created lazily on the first camera
     * change.
     */
    private Marker locationMarker;
    private Dialog shareDialog;
    private PolylineOptions routeOptions;
    /**
     * Latest route drawn by handler case 2, kept so onMarkerClick can remove it.
     */
    private Polyline routePolyline;
    /**
     * Non-null while a download started from the update dialog is running, which stops a second
     * press from starting another; both callbacks reset it to null.
     */
    UpdateDownloader updateTask;
    /**
     * The timer and its task are created together in updateUserInfo while an order is open, and
     * cancelled together when it ends or on command "5".
     */
    Timer refreshTimer;
    TimerTask refreshTask;
    /**
     * Created on the thread that builds the activity, so work posted here runs on that thread.
     * Message 2 carries route points from requestRoute and message 3 is sent by onLocationChanged
     * after each successful fix.
     */
    public Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2: /* 路径 */
                    // The route callback puts a List<LatLng> in obj; each message adds a new
                    // polyline, and the previous one is only removed by onMarkerClick.
                    List<LatLng> list = (List<LatLng>) msg.obj;
                    // 创建路线选项
                    routeOptions = new PolylineOptions();
                    routeOptions.setPoints(list);
                    routeOptions.width(DensityUtils.dpToPx(getApplicationContext(), 4));
                    routeOptions.color(Color.parseColor("#0000ff"));
                    routePolyline = aMap.addPolyline(routeOptions);
                    break;
                case 3: {
                    // onLocationChanged stores App location before sending message 3, so it is set
                    // whenever this case runs.
                    double longitude = App.getInstance().location.getLongitude();
                    double latitude = App.getInstance().location.getLatitude();
                    LatLng latLng = new LatLng(latitude, longitude);
                    if (!locatedOnce) {
                        locationListener.onLocationChanged(App.getInstance().location);
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
                        locatedOnce = true;
                        // User info is only requested once a token is stored, which means the user
                        // is logged in.
                        if (!TextUtils.isEmpty(PreferenceStore.getString("token"))) {
                            getPresenter().loadUserInfo();
                        }
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
                    }
                }
                break;
                default:
                    break;
            }
        }
    };
    /**
     * Camera centre at which cars were last requested; onCameraChangeFinish compares new centres
     * against it, and showOrderResult reuses it to reload cars after a ride.
     */
    LatLng lastCameraTarget;

    /**
     * Converts the given coordinate to a screen point and pins the marker there by pixels. Called
     * with each camera target, this keeps the pin fixed at the camera centre while the map moves
     * beneath it.
     */
    private void updateLocationMarker(LatLng latLng) {
        Point point = aMap.getProjection().toScreenLocation(latLng);

        // Without a projected point nothing is created or moved.
        if (point == null) {
            return;
        }

        if (locationMarker == null) {
            MarkerOptions options = new MarkerOptions();
            // zIndex 99 draws the pin above the car markers, which keep the default z order.
            options.zIndex(99);
            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                    getResources(), R.mipmap.icon_location)));

            locationMarker = aMap.addMarker(options);
        }

        locationMarker.setPositionByPixels(point.x, point.y);
    }

    /**
     * The planner's result is not drawn here. It is wrapped as message 2 and drawn in
     * handleMessage, so the polyline is added on the handler's thread.
     */
    private void requestRoute(LatLng point) {
        RoutePlanner.planRideRoute(point, new RouteCallback() {
            @Override
            public void onRouteResult(List<LatLng> points) {
                Message msg = handler.obtainMessage();
                msg.what = 2;
                msg.obj = points;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Shows the end-of-ride summary once per order. The order id is saved as last_order_id, so a
     * second event for the same id returns early; for example, stored "A" and incoming "A" shows
     * nothing.
     */
    private void showOrderResult(String json) {
        Gson gson = new Gson();
        final GetuiBean.Data data = gson.fromJson(json, GetuiBean.Data.class);
        if (PreferenceStore.getStringOrDefault("last_order_id", "").equals(data.getOrderId())) {
            return;
        }
        PreferenceStore.putString("last_order_id", data.getOrderId());
        final Dialog dialog = DialogUtils.createDialog(this, R.layout.dialog_result, 1);
        TextView tv_result_content = (TextView) dialog.findViewById(R.id.tv_result_content);
        // Runtime is divided by 60 with scale 0 before formatting. Money is in cents divided by
        // 100, so 350 becomes "3.5" before trailing zeros are stripped.
        tv_result_content.setText("骑行时长:"
                + TimeUtils.formatDuration((int) DecimalUtils.divide(data.getRuntime(), 60, 0))
                + "\n行程花费:"
                + DecimalUtils
                .stripTrailingZeros(String.valueOf(data.getMoney() / 100f)) + "元");
        dialog.findViewById(R.id.bt_ok_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    // loadCars takes longitude first, the same order as onCameraChangeFinish. It
                    // falls back to 0,0 when the camera has never settled.
                    double[] latlng = {0.0, 0.0};
                    if (lastCameraTarget != null) {
                        latlng[0] = lastCameraTarget.longitude;
                        latlng[1] = lastCameraTarget.latitude;
                    }
                    getPresenter().loadCars(latlng);
                    refreshUserInfo();
                }
            }
        });
        dialog.show();
        // The user info is reloaded here, and again by refreshUserInfo when the dialog is
        // confirmed.
        getPresenter().loadUserInfo();
    }

    /**
     * Replaces all car markers with one per car whose coordinates pass the checks. An empty list
     * only clears the map, which showOrderInfo relies on.
     */
    private void drawCarMarkers(List<CarBean> carBeanList) {
        for (Marker marker : carMarkers) {
            marker.destroy();
        }
        carMarkers.clear();

        for (CarBean carBean : carBeanList) {
            MarkerOptions options = new MarkerOptions();
            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                    R.mipmap.icon_marker)));

            // Coordinates are stored longitude first, so index 1 is latitude and index 0 is
            // longitude. Cars with fewer than two values or an invalid pair are skipped without a
            // marker.
            if (carBean.getLocation() != null && carBean.getLocation().getCoordinates() != null
                    && carBean.getLocation().getCoordinates().size() >= 2
                    && RoutePlanner.isValidLatLng(carBean.getLocation().getCoordinates().get(1), carBean.getLocation().getCoordinates().get(0))) {
                options.position(new LatLng(carBean.getLocation().getCoordinates().get(1), carBean.getLocation().getCoordinates().get(0)));
                // The device id title is what onMarkerClick compares to tell cars apart, and the
                // "car_type" snippet is what marks a marker as a selectable car.
                options.title(carBean.getDevId());
                options.snippet("car_type");
                carMarkers.add(aMap.addMarker(options));
            }
        }
    }

    private void initDialogAndNetView() {
        // The progress dialog is only configured here, as non-cancelable, and not shown.
        progressDialog = new ProgressDialog(this, 0);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // Sets the offline banner from the current state; later changes arrive through
        // onNetworkChanged.
        tvNet.setVisibility(isNetworkAvailable() ? View.GONE : View.VISIBLE);
    }

    private void initMap() {
        // Guarded so sensor registration and map settings are applied only once per activity.
        if (aMap == null) {
            aMap = mMapView.getMap();
            initMapSettings();
        }
    }

    private void initMapSettings() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        compassSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // Orientation readings drive onSensorChanged; onPause unregisters and onResume registers
        // again.
        sensorManager.registerListener(this, compassSensor, SensorManager.SENSOR_DELAY_UI);

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.navi_map_gps_locked));
        myLocationStyle.anchor(0.5F, 0.5F);
        // Fully transparent fill and stroke hide the accuracy circle and leave only the icon.
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setScaleControlsEnabled(true);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // The activity is camera, marker and location listener. The location source is set before
        // my-location is enabled, because enabling it is what makes the map call activate.
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(2);
        aMap.getUiSettings().setLogoPosition(2);
    }

    /**
     * Builds the drawer menu list; item positions 0 to 5 map to wallet, trips, coupons, credit,
     * share and settings.
     */
    private void initUseList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        useListRecycler.setLayoutManager(layoutManager);
        useListRecycler.setHasFixedSize(true);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        useListRecycler.setItemAnimator(itemAnimator);
        MineMenuAdapter adapter = new MineMenuAdapter(this);
        useListRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case 0:
                        IntentUtils.startActivity(MainActivity.this, WalletActivity.class);
                        break;
                    case 1:
                        IntentUtils.startActivity(MainActivity.this, StrokeActivity.class);
                        break;
                    case 2:
                        IntentUtils.startActivity(MainActivity.this, MyCouponActivity.class);
                        break;
                    case 3:
                        IntentUtils.startActivity(MainActivity.this, MyCreditActivity.class);
                        break;
                    case 4:
                        // The share dialog is built once and reused, but its three click listeners
                        // are set again on every open.
                        if (shareDialog == null) {
                            shareDialog = DialogUtils.createDialog(MainActivity.this, R.layout.dialog_share, 1);
                        }
                        shareDialog.setCancelable(true);
                        shareDialog.setCanceledOnTouchOutside(true);
                        shareDialog.findViewById(R.id.tv_wx).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareDialog.dismiss();
                                if (App.getInstance().getWxApi().isWXAppInstalled()) {
                                    // The two share buttons differ only in the scene passed here.
                                    App.getInstance().getWxApi().sendReq(DialogUtils.buildWechatShareRequest(MainActivity.this, SendMessageToWX.Req.WXSceneSession));
                                } else {
                                    ToastUtils.show("您还没有安装微信，请先安装微信客户端");
                                }
                            }
                        });
                        shareDialog.findViewById(R.id.tv_pyq).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareDialog.dismiss();
                                if (App.getInstance().getWxApi().isWXAppInstalled()) {
                                    App.getInstance().getWxApi().sendReq(DialogUtils.buildWechatShareRequest(MainActivity.this, SendMessageToWX.Req.WXSceneTimeline));
                                } else {
                                    ToastUtils.show("您还没有安装微信，请先安装微信客户端");
                                }
                            }
                        });
                        shareDialog.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareDialog.dismiss();
                            }
                        });
                        shareDialog.show();
                        break;
                    case 5:
                        IntentUtils.startActivity(MainActivity.this, SettingActivity.class);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onNetworkChanged(int networkType) {
        super.onNetworkChanged(networkType);
        // A type of -1 shows the offline banner; any other value hides it.
        tvNet.setVisibility(networkType == -1 ? View.VISIBLE : View.GONE);
    }

    /**
     * MapView.onCreate has to run before initMap calls getMap, which is why it comes first. The
     * presenter loads for the welcome image, advert and version check start only after the map is
     * ready.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
        initUseList();
        initDialogAndNetView();
        initMap();
        getPresenter().loadWelcomeImage();
        getPresenter().loadAdvert();
        getPresenter().checkVersion();
    }

    public void showAdvert(AdvertBean advertBean) {
        DialogUtils.showAdvertDialog(this, advertBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.draglayout;
    }

    /**
     * Refreshes the ride card text on every call, with money in cents shown divided by 100. Only
     * the first call while the card is hidden clears the car markers and slides the card in.
     */
    public void showOrderInfo(OrderInfoBean orderInfoBean) {
        txt_order_car_id.setText(orderInfoBean.getBid());
        txt_order_time.setText(TimeUtils.formatDuration(orderInfoBean.getUseTime()));
        txt_order_money.setText(DecimalUtils
                .stripTrailingZeros(String.valueOf(DecimalUtils
                        .divideDefaultScale(orderInfoBean.getMoney(), 100f))));
        // Repeated calls, such as each user-info reload during a ride, only update the text and
        // skip the animation.
        if (layout_order.getVisibility() == View.VISIBLE) {
            return;
        }
        showNearbyCars(new ArrayList<CarBean>());
        layout_order.setVisibility(View.VISIBLE);
        // The card moves from one own height above its place down to its place, bouncing over 1000
        // ms.
        Animation mAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        mAnim.setDuration(1000);
        mAnim.setInterpolator(new BounceInterpolator());
        mAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layout_order.clearAnimation();
            }
        });
        layout_order.startAnimation(mAnim);
    }

    /**
     * networkType comes from the base activity; the dialog is only built on Wi-Fi.
     */
    public void showVersionUpdate(final VersionBean version) {
        // 非 wifi 条件下不检查更新
        if (networkType != ConnectivityManager.TYPE_WIFI) {
            return;
        }
        DialogUtils.showVersionDialog(this, version);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.find_new_update)
                .setMessage(version.getDesc().replace("\\n", "\n"))
                .setPositiveButton(R.string.app_version_update,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Pressing update again while a download is running does nothing,
                                // because updateTask is still set.
                                if (updateTask == null) {
                                    updateTask = new UpdateDownloader(MainActivity.this, getString(R.string.app_update), version.getUrl());
                                    updateTask.setListener(new UpdateDownloader.UpdateCallback() {
                                        @Override
                                        public void onSuccess() {
                                            if (updateTask != null) {
                                                updateTask.cancel(true);
                                                updateTask = null;
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            if (updateTask != null) {
                                                updateTask.cancel(true);
                                                updateTask = null;
                                            }
                                            ToastUtils.show(R.string.update_error);
                                        }
                                    });
                                    updateTask.execute();
                                }
                            }
                        });
        // A must value of 0 adds a cancel button; any other value makes the dialog impossible to
        // dismiss without updating.
        if (version.getMust() == 0) {
            builder.setNegativeButton(R.string.cancel, null);
        } else {
            builder.setCancelable(false);
        }
        builder.create().show();
    }

    /**
     * Passes the JSON under "data" and uses request code 3639, so onActivityResult reloads user
     * info when the lock screen returns RESULT_OK.
     */
    public void openLockPage(String json) {
        Bundle bundle = new Bundle();
        bundle.putString("data", json);
        IntentUtils.startActivityForResult(this, OpenLockAcitivity.class, 3639, bundle);
    }

    public void showNearbyCars(List<CarBean> carBeanList) {
        drawCarMarkers(carBeanList);
    }

    /**
     * Called by the map once my-location is enabled. The client is created only once, polls every
     * 1000 ms in high-accuracy mode, and delivers fixes to onLocationChanged.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        this.locationListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            locationOption.setInterval(1000L);
            // 设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            // 此方法为每隔固定时间会发起一次定位请求
            locationClient.startLocation();
        }
    }

    /**
     * Stops and destroys the client and clears both references, so the next activate builds a
     * fresh client.
     */
    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * Handles commands carried in the intent. "3" removes queued message 5, shows a lock failure
     * toast and then reloads user info. "4" calls refreshUserInfo and then also reloads user info.
     * "5" ends the ride. Any other value returns without action.
     */
    @Override
    protected void onProgressDialog(Intent intent) {
        String evtCommand = intent.getStringExtra("command");
        if ("3".equals(evtCommand)) {
            handler.removeMessages(5);
            ToastUtils.show("开锁失败，请换辆车试试");
        } else if ("4".equals(evtCommand)) {
            refreshUserInfo();
        } else {
            // Ending a ride stops position reporting, shows the summary from the "json" extra and
            // stops the BLE service.
            if ("5".equals(evtCommand)) {
                if (refreshTask != null) {
                    refreshTask.cancel();
                    refreshTask = null;
                }
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                    refreshTimer = null;
                    Logger.log(TAG, "结束位置上报");
                }
                showOrderResult(intent.getStringExtra("json"));
                stopService(new Intent(this, BLEService.class));
            }
            return;
        }
        getPresenter().loadUserInfo();
    }

    /**
     * Asks the presenter for fresh user info and, without waiting, redraws the screen from the
     * login_user that is stored now.
     */
    public void refreshUserInfo() {
        getPresenter().loadUserInfo();
        updateUserInfo();
    }

    /**
     * Recentres on the last stored fix. It needs a login and does nothing until a fix exists.
     */
    @OnClick(R.id.iv_location)
    void location() {
        if (TextUtils.isEmpty(PreferenceStore.getString("token"))) {
            ToastUtils.show(getString(R.string.need_login));
            IntentUtils.startActivity(this, LoginActivity.class);
            return;
        }
        if (App.getInstance().location == null) {
            return;
        }
        locationListener.onLocationChanged(App.getInstance().location);
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(App.getInstance().location.getLatitude(),
                        App.getInstance().location.getLongitude()), zoomLevel));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Only RESULT_OK results are handled; 3638 is the scanner started by scanQr and 3639 is the
     * lock page started by openLockPage.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3638:
                    String qrCodeStr = data.getStringExtra("code");
                    // Accepts either the link form ending in nine digits or a bare nine-digit
                    // string; anything else gets the invalid-code toast.
                    if (!Pattern.matches("http://www.rideshare.example/\\?b=\\d{9}", qrCodeStr)
                            && !Pattern.matches("\\d{9}", qrCodeStr)) {
                        ToastUtils.show(getString(R.string.qr_code_invalid));
                        return;
                    }
                    // Both accepted forms contain exactly one nine-digit run, so the loop yields
                    // that run; "123456789" gives code "123456789".
                    Pattern pattern = Pattern.compile("\\d{9}");
                    Matcher matcher = pattern.matcher(qrCodeStr);
                    String code = "";
                    while (matcher.find()) {
                        code += matcher.group();
                        LogUtils.log("--------------", code);
                    }
                    // Records the scan time on App before the presenter call.
                    App.getInstance().setTimestamp(System.currentTimeMillis());

                    getPresenter().scanQrCode(code);
                    break;
                case 3639:
                    getPresenter().loadUserInfo();
                    break;
            }
        }
    }

    /**
     * Back presses close the drawer first, then the share dialog, and only then count toward exit.
     * A press at 0 ms shows the toast; one at 1500 ms finishes; one at 2500 ms shows the toast
     * again and restarts the window.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        } else if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
            ToastUtils.show("再按一次退出");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Keeps the centre pin under the camera target while the map is still moving.
        updateLocationMarker(cameraPosition.target);
    }

    /**
     * Reloads cars only for logged-in users and only when the centre has moved more than 100 m
     * since the last load, or on the first settle; a 80 m move loads nothing, a 150 m move
     * reloads.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (TextUtils.isEmpty(PreferenceStore.getString("token"))) {
            return;
        }
        LatLng latLng = cameraPosition.target;
        if (lastCameraTarget == null
                || AMapUtils.calculateLineDistance(lastCameraTarget, latLng) > 100f) {
            // The target is saved before the order check, so a move made during a ride still
            // resets the 100 m baseline without loading cars.
            lastCameraTarget = latLng;
            UserInfoBean userInfoBean = PreferenceStore.getObject("login_user", UserInfoBean.class);
            if (userInfoBean != null) {
                // Cars load only when the stored orderId is exactly "0"; any other value, null
                // included, returns.
                if (!"0".equals(userInfoBean.getOrderId())) {
                    return;
                }
                double[] latlng = {latLng.longitude, latLng.latitude};
                getPresenter().loadCars(latlng);
            }
        }
    }

    @OnClick({R.id.iv_head_icon,
            R.id.txt_user_credit_level,
            R.id.btn_message})
    void onClick(View v) {
        // The head icon opens user info before the login check. For a logged-in user it then
        // reaches the default branch and returns.
        if (v.getId() == R.id.iv_head_icon) {
            IntentUtils.startActivity(this, UserInfoActivity.class);
        }

        if (TextUtils.isEmpty(PreferenceStore.getString("token"))) {
            ToastUtils.show(getString(R.string.need_login));
            IntentUtils.startActivity(this, LoginActivity.class);
            return;
        }

        Class<?> targetClass;
        switch (v.getId()) {
            case R.id.txt_user_credit_level:
                targetClass = MyCreditActivity.class;
                break;
            case R.id.btn_message:
                targetClass = MessageActivity.class;
                break;
            default:
                return;
        }
        IntentUtils.startActivity(this, targetClass);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Drops queued route and location messages so none reach the map after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        // A ride still under way is reported again by the next screen's updateUserInfo.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation == null) {
            return;
        }
        // Only successful fixes are stored; App.lastLocation keeps longitude first, matching
        // loadCars.
        if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            App.getInstance().location = aMapLocation;
            App.lastLocation = new double[]{aMapLocation.getLongitude(), aMapLocation.getLatitude()};
            handler.sendEmptyMessage(3);
        } else {
            Logger.log(MainActivity.class.getSimpleName(), "location Error, ErrCode:"
                    + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
        }
    }

    /**
     * Always returns true, which consumes the click. Logged-out users are sent to login, and
     * markers without the "car_type" snippet, such as the centre pin, are ignored.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (TextUtils.isEmpty(PreferenceStore.getString("token"))) {
            ToastUtils.show(getString(R.string.need_login));
            IntentUtils.startActivity(this, LoginActivity.class);
            return true;
        }
        if ("car_type".equals(marker.getSnippet())) {
            // With nothing selected, the tapped car is selected and its route requested.
            if (selectedCarMarker == null) {
                selectedCarMarker = marker;
                requestRoute(new LatLng(selectedCarMarker.getPosition().latitude, selectedCarMarker.getPosition().longitude));
            } else {
                // Cars are compared by device id title: tapping the selected car again clears the
                // selection and its route; tapping another car swaps the route to that car.
                if (selectedCarMarker.getTitle().equals(marker.getTitle())) {
                    selectedCarMarker = null;
                    if (routePolyline != null) {
                        routePolyline.remove();
                    }
                } else {
                    if (routePolyline != null) {
                        routePolyline.remove();
                    }
                    selectedCarMarker = marker;
                    requestRoute(new LatLng(selectedCarMarker.getPosition().latitude, selectedCarMarker.getPosition().longitude));
                }
            }
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Sensor updates stop while paused and are registered again in onResume.
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        sensorManager.registerListener(this, compassSensor, SensorManager.SENSOR_DELAY_UI);
        // The drawer can only be swiped open when a token is stored; otherwise it is locked
        // closed.
        if (!TextUtils.isEmpty(PreferenceStore.getString("token"))) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        mMapView.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            // Adds the camera bearing to the compass heading and wraps once above 360. For
            // example, 300 plus 90 gives 390, which is set as 30; since both inputs stay under
            // 360, one subtraction is enough.
            float bearing = event.values[0] + aMap.getCameraPosition().bearing;
            if (bearing > 360) {
                aMap.setMyLocationRotateAngle(bearing - 360);
            } else {
                aMap.setMyLocationRotateAngle(bearing);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.log(MainActivity.class.getSimpleName(), "onStart");
        // User info is refreshed each time the screen becomes visible, which also restarts or
        // stops ride reporting through updateUserInfo.
        refreshUserInfo();
    }

    /**
     * Needs a login, then opens an action sheet: position 0 opens fault upload, and position 1
     * opens the user guide page in BaseH5Activity with name and url extras.
     */
    @OnClick({R.id.iv_post})
    void post() {
        if (TextUtils.isEmpty(PreferenceStore.getString("token"))) {
            ToastUtils.show(getString(R.string.need_login));
            IntentUtils.startActivity(this, LoginActivity.class);
            return;
        }
        AlertView alertView = new AlertView(null, null, getString(R.string.cancel), null,
                new String[]{getString(R.string.fault_title), getString(R.string.user_guide)},
                MainActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", getString(R.string.user_guide));
                    bundle.putString("url", "https://app.rideshare.example/html/help.html");
                    IntentUtils.startActivity(MainActivity.this, BaseH5Activity.class, bundle);
                } else if (position == 0) {
                    IntentUtils.startActivity(MainActivity.this, UploadFaultActivity.class);
                }
            }
        });
        alertView.setCancelable(true).show();
    }

    /**
     * Redraws the drawer and ride state from the stored login_user, and only when a token is
     * present.
     */
    public void updateUserInfo() {
        if (!TextUtils.isEmpty(PreferenceStore.getString("token"))) {
            UserInfoBean userInfoBean = PreferenceStore.getObject("login_user", UserInfoBean.class);
            if (userInfoBean == null) {
                return;
            }
            tvNiceName.setText(userInfoBean.getNickName());
            // Level 0 hides the badge and 1 shows it; any other level leaves the visibility
            // unchanged.
            switch (userInfoBean.getLevel()) {
                case 0:
                    txt_user_level.setVisibility(View.GONE);
                    break;
                case 1:
                    txt_user_level.setVisibility(View.VISIBLE);
                    break;
            }
            // Bounds are strict: 701 and above get the top text, 700 falls into the 601-to-700
            // band, and 300 or below gets the lowest text.
            if (userInfoBean.getCreditLine() > 700) {
                txt_user_credit_level.setText("信用极好");
            } else if (userInfoBean.getCreditLine() > 600) {
                txt_user_credit_level.setText("信用优秀");
            } else if (userInfoBean.getCreditLine() > 500) {
                txt_user_credit_level.setText("信用良好");
            } else if (userInfoBean.getCreditLine() > 300) {
                txt_user_credit_level.setText("信用一般");
            } else {
                txt_user_credit_level.setText("信用较差");
            }
            Glide.with(this).load(userInfoBean.getAvatar())
                    .placeholder(R.mipmap.icon_user).into(ivHeadIcon);

            // Works out the registration step: a deposit type that parses to 0 or less is step 1,
            // ID and name both present is step 3, and anything else is step 2. depositType must
            // parse as a number, or parseDouble throws.
            int flag = 0;
            if (Double.parseDouble(userInfoBean.getDepositType()) <= 0) {
                flag = 1;
            } else if (!TextUtils.isEmpty(userInfoBean.getIdCar()) && !TextUtils.isEmpty(userInfoBean.getName())) {
                flag = 3;
            } else {
                flag = 2;
            }
            if (flag == 3) {
                fvh_register.setProgress(3, 4, null, new String[]{"手机验证", "押金充值", "实名认证", "注册完成"});
                layout_register.setVisibility(View.GONE);
            } else {
                fvh_register.setProgress(flag, 4, null, new String[]{"手机验证", "押金充值", "实名认证", "注册完成"});
                fvh_register.setVisibility(View.VISIBLE);
            }
            // A non-empty order id other than "0" means a ride is open. In that case the order
            // card data is loaded, Bluetooth reconnects to the stored using_car, and reporting
            // starts once.
            if (!TextUtils.isEmpty(userInfoBean.getOrderId()) && !"0".equals(userInfoBean.getOrderId())) {
                getPresenter().loadOrderInfo(userInfoBean.getOrderId());
                CarBean carBean = PreferenceStore.getObject("using_car", CarBean.class);
                if (carBean != null) {
                    BluetoothUtils.connectDevice(this, carBean);
                }
                if (refreshTimer == null) {
                    refreshTimer = new Timer();
                }
                if (refreshTask == null) {
                    // TimerTask runs on the timer's own thread, first after 5000 ms and then every
                    // 5000 ms, calling reportUsingCar each time.
                    refreshTask = new TimerTask() {
                        @Override
                        public void run() {
                            getPresenter().reportUsingCar();
                        }
                    };
                    refreshTimer.schedule(refreshTask, 5000L, 5000L);
                }
            } else {
                // With no open order, the ride card is hidden and the timer and task are cancelled
                // and cleared, so the next ride creates fresh ones.
                layout_order.setVisibility(View.GONE);
                if (refreshTask != null) {
                    refreshTask.cancel();
                    refreshTask = null;
                }
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                    refreshTimer = null;
                    Logger.log(TAG, "结束位置上报");
                }
            }
        }
    }

    /**
     * Needs a login; spins the refresh icon and reloads user info.
     */
    @OnClick(R.id.iv_refresh)
    void refresh() {
        if (TextUtils.isEmpty(PreferenceStore.getString("token"))) {
            ToastUtils.show(getString(R.string.need_login));
            IntentUtils.startActivity(this, LoginActivity.class);
            return;
        }
        RotateAnimation rotateAnimation = AnimUtils.createRotateAnimation();
        ivRefresh.startAnimation(rotateAnimation);

        getPresenter().loadUserInfo();
    }

    /**
     * Checks each requirement in order: stored user, deposit, ID, then balance. Only a user who
     * passes all four reaches the scanner. For example, a user with a deposit and an ID but money
     * 0 is sent to DepositActivity with cz true.
     */
    @OnClick({R.id.tv_scan_qr, R.id.layout_register})
    void scanQr() {
        UserInfoBean userInfoBean = PreferenceStore.getObject("login_user", UserInfoBean.class);
        if (userInfoBean == null) {
            ToastUtils.show(getString(R.string.need_login));
            IntentUtils.startActivity(this, LoginActivity.class);
            return;
        }
        Bundle bundle = new Bundle();
        if (Double.parseDouble(userInfoBean.getDepositType()) <= 0) {
            ToastUtils.show(getString(R.string.recharge_need));
            bundle.putBoolean("cz", false);
            IntentUtils.startActivity(this, DepositActivity.class, bundle);
        } else if (TextUtils.isEmpty(userInfoBean.getIdCar())) {
            ToastUtils.show("还没有实名认证，请先完善信息");
            IntentUtils.startActivity(this, EditInfoActivity.class);
        } else if (userInfoBean.getMoney() <= 0) {
            ToastUtils.show("余额不足，请充值");
            bundle.putBoolean("cz", true);
            IntentUtils.startActivity(this, DepositActivity.class, bundle);
        } else {
            startActivityForResult(new Intent(this, QrCodeActivity.class), 3638);
        }
    }

    /**
     * Toggles the drawer for logged-in users; logged-out users go straight to login without a
     * toast.
     */
    @OnClick({R.id.tv_user})
    void user() {
        if (TextUtils.isEmpty(PreferenceStore.getString("token"))) {
            IntentUtils.startActivity(this, LoginActivity.class);
            return;
        }
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }
}

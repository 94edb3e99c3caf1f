/*
 * Runs MainActivity's network requests and hands the parsed results back to the view. The requests
 * cover QR scans, the nearby-car search, order and user info, adverts, version checks and
 * ride-position reports. Each method subscribes a BaseSubscriber bound to the view and parses the
 * JSON string with Gson in onSuccess. loadWelcomeImage downloads the welcome image on its own
 * thread and caches its url, path, link and title in PreferenceStore, skipping the download when
 * the url matches the cached one.
 */
package com.nk.lq.bike.views.main;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.fitsleep.sunshinelibrary.utils.VersionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nk.lq.bike.api.CommonApi;
import com.nk.lq.bike.api.UserApi;
import com.nk.lq.bike.application.App;
import com.nk.lq.bike.bean.AdvertBean;
import com.nk.lq.bike.bean.CarBean;
import com.nk.lq.bike.bean.OrderInfoBean;
import com.nk.lq.bike.bean.UserInfoBean;
import com.nk.lq.bike.bean.VersionBean;
import com.nk.lq.bike.bean.http.BaseSubscriber;
import com.nk.lq.bike.mvp.Presenter;
import com.nk.lq.bike.util.AppInfo;
import com.nk.lq.bike.util.LogUtils;
import com.nk.lq.bike.util.PreferenceStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class MainPresenter extends Presenter<MainActivity> {
    public void scanQrCode(String code) {
        CommonApi.scanQrCode(code).subscribe(new BaseSubscriber(getView()) {
            @Override
            public void onSuccess(String data) {
                // The raw response string goes to openLockPage without parsing.
                getView().openLockPage(data);
            }
        });
    }

    public void loadCars(double[] location) {
        CommonApi.search(location, 0.2f).subscribe(new BaseSubscriber(getView()) {
            @Override
            public void onSuccess(String data) {
                // An empty body or the literal text "null" gives an empty list, because Gson would
                // return null for those inputs, so showNearbyCars gets a list in this branch.
                if (TextUtils.isEmpty(data) || "null".equals(data)) {
                    getView().showNearbyCars(new ArrayList<CarBean>());
                    return;
                }

                // The anonymous TypeToken subclass keeps the generic List<CarBean> type, so Gson
                // builds CarBean elements rather than maps.
                List<CarBean> list = new Gson().fromJson(data, new TypeToken<List<CarBean>>() {
                }.getType());
                getView().showNearbyCars(list);
            }
        });
    }

    public void loadOrderInfo(String orderNum) {
        UserApi.getOrder(orderNum)
                .subscribe(new BaseSubscriber(getView()) {
                    @Override
                    public void onSuccess(String data) {
                        // The order is parsed and handed to showOrderInfo with no null or empty
                        // check.
                        OrderInfoBean item = new Gson().fromJson(data, OrderInfoBean.class);
                        getView().showOrderInfo(item);
                    }
                });
    }

    public void loadUserInfo() {
        UserApi.getUserInfo()
                .subscribe(new BaseSubscriber(getView()) {
                    @Override
                    public void onSuccess(String data) {
                        UserInfoBean item = new Gson().fromJson(data, UserInfoBean.class);
                        // Saved before updateUserInfo, which takes no argument, so the stored
                        // "login_user" is current when the view updates.
                        PreferenceStore.putObject("login_user", item);
                        getView().updateUserInfo();
                    }
                });
    }

    public void loadWelcomeImage() {
        CommonApi.getAdverts()
                .subscribe(new BaseSubscriber(getView()) {
                    @Override
                    public void onSuccess(final String data) {
                        // future.get() below blocks until the file is downloaded, so the work runs
                        // on a new thread instead of the one that delivers onSuccess.
                        new Thread() {
                            @Override
                            public void run() {
                                AdvertBean item = new Gson().fromJson(data, AdvertBean.class);
                                String cachedUrl = PreferenceStore.getString("welcome_img_url");
                                // If the url matches the cached one, the file is already stored,
                                // so nothing is downloaded again.
                                if (cachedUrl.equals(item.getUrl())) {
                                    return;
                                }

                                if (!TextUtils.isEmpty(item.getUrl())) {
                                    // Glide returns a future of the downloaded File; the blocking
                                    // wait happens at get().
                                    final FutureTarget<File> future = Glide.with(getView())
                                            .load(item.getUrl())
                                            .downloadOnly(720, 1080);
                                    try {
                                        File file = future.get();
                                        // The four keys are written only after get() returns. A
                                        // failed download leaves the previous entries in place,
                                        // and because the url still differs, the next call tries
                                        // again.
                                        PreferenceStore.putString("welcome_img_url", item.getUrl());
                                        PreferenceStore.putString("welcome_img_path", file.getPath());
                                        PreferenceStore.putString("welcome_img_link", item.getLink());
                                        PreferenceStore.putString("welcome_img_title", item.getTitle());
                                        LogUtils.log(getView().TAG, file.getPath());
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    } catch (ExecutionException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }.start();
                    }
                });
    }


    /**
     * Unlike loadWelcomeImage, this parses on the delivery thread and passes the item straight to
     * the view.
     */
    public void loadAdvert() {
        CommonApi.getHomeAdverts()
                .subscribe(new BaseSubscriber(getView()) {
                    @Override
                    public void onSuccess(String data) {
                        AdvertBean item = new Gson().fromJson(data, AdvertBean.class);
                        // A null item, an empty url or a url of exactly "#" skips showAdvert.
                        if (null == item || TextUtils.isEmpty(item.getUrl()) || "#".equals(item.getUrl())) {
                            return;
                        }
                        getView().showAdvert(item);
                    }
                });
    }

    public void checkVersion() {
        CommonApi.getAppVersion()
                .subscribe(new BaseSubscriber(getView()) {
                    @Override
                    public void onSuccess(String data) {
                        VersionBean item = new Gson().fromJson(data, VersionBean.class);
                        // Only a result of exactly 1 shows the update; 0, -1 or any other value
                        // does nothing.
                        int result = VersionUtils.compareVersion(item.getVersion(), AppInfo.getVersionName());
                        if (result == 1) {
                            getView().showVersionUpdate(item);
                        }
                    }
                });
    }

    /**
     * 上报用车位置
     */
    public void reportUsingCar() {
        // Without a stored "using_car" object, no report is sent.
        CarBean item = PreferenceStore.getObject("using_car", CarBean.class);
        if (null == item) {
            return;
        }

        // App.electricity and App.lastLocation are read at call time, not when the ride started.
        CommonApi.uploadPosition(item.getDevId(), 1, item.getOrderId(), App.electricity, App.lastLocation)
                .subscribe(new BaseSubscriber(getView()) {
                    // All three callbacks are empty and do not call super. The report gives no
                    // view update and skips any handling BaseSubscriber would do on success, fail
                    // or error.
                    @Override
                    public void onSuccess(String data) {

                    }

                    @Override
                    public void onFail(String code, String msg) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                });
    }
}

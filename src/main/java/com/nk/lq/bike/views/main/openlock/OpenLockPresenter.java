/*
 * Handles the server side of opening a lock. requestRemoteOpen sends the open request and starts
 * the page's timeout once the server accepts it. reportOpenResult then sends the car's device,
 * order, the app's battery value and the car's two stored coordinates with status 1. Both calls
 * get their errors through a BaseSubscriber built with the view.
 */
package com.nk.lq.bike.views.main.openlock;

import com.nk.lq.bike.api.CommonApi;
import com.nk.lq.bike.application.App;
import com.nk.lq.bike.bean.CarBean;
import com.nk.lq.bike.bean.http.BaseSubscriber;
import com.nk.lq.bike.mvp.Presenter;

import java.util.List;

public class OpenLockPresenter extends Presenter<OpenLockAcitivity> {

    /**
     * Asks the server to open the lock; the result comes by push, else the page's timeout ends it.
     */
    public void requestRemoteOpen(String devId) {
        CommonApi.openLock(devId).subscribe(new BaseSubscriber(getView()) {
            @Override
            public void onSuccess(String json) {
                // The timeout starts only after the request succeeds; if the request fails,
                // nothing is scheduled here.
                getView().scheduleOpenTimeout();
            }
        });
    }

    /**
     * Reports the ride's start (status 1) at the car's position; the server answers by push ("4"
     * finishes the page).
     */
    public void reportOpenResult() {
        CarBean car = getView().carBean;
        List<Double> position = car.getLocation().getCoordinates();
        CommonApi.uploadPosition(car.getDevId(), 1, car.getOrderId(), App.electricity,
                new double[]{position.get(0), position.get(1)})
                .subscribe(new BaseSubscriber(getView()) {
                    @Override
                    public void onSuccess(String json) {
                    }
                });
    }
}

/*
 * Fetches one page of trips and passes it to the activity. loadTrips asks UserApi for the trips
 * after prevTripId, sending the page size as text. The subscriber turns the JSON reply into a list
 * of TripBean and gives it to showTrips.
 */
package com.nk.lq.bike.views.user.trip;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nk.lq.bike.bean.TripBean;
import com.nk.lq.bike.bean.http.BaseSubscriber;
import com.nk.lq.bike.mvp.Presenter;
import com.nk.lq.bike.api.UserApi;

import java.util.ArrayList;
import java.util.List;

public class StrokePresenter extends Presenter<StrokeActivity> {
    public void loadTrips(String prevTripId, int pageSize) {
        UserApi.getTrips(prevTripId, String.valueOf(pageSize))
               .subscribe(new BaseSubscriber(getView()) {
                          @Override
                          public void onSuccess(String result) {
                              // An empty body or the literal text null becomes an empty list, so
                              // the adapter still sees a short page and shows its end state.
                              if (TextUtils.isEmpty(result) || "null".equals(result)) {
                                  getView().showTrips(new ArrayList<TripBean>());
                                  return;
                              }
                              // The TypeToken keeps the element type, so Gson builds TripBean
                              // objects; malformed JSON makes Gson throw inside onSuccess.
                              List<TripBean> trips = new Gson().fromJson(result, new TypeToken<List<TripBean>>() {
                              }.getType());
                              getView().showTrips(trips);
                          }
                      }
               );
    }
}

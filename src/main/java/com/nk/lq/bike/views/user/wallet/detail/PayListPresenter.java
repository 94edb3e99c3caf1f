/*
 * Fetches one page of consumption records after a given id and returns it to PayListActivity. The
 * response body is parsed with Gson as a list of PayDetailBean. An empty body or the text "null"
 * becomes an empty list, so the activity receives an empty page rather than nothing and the
 * adapter can mark the end.
 */
package com.nk.lq.bike.views.user.wallet.detail;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nk.lq.bike.api.UserApi;
import com.nk.lq.bike.bean.PayDetailBean;
import com.nk.lq.bike.bean.http.BaseSubscriber;
import com.nk.lq.bike.mvp.Presenter;

import java.util.ArrayList;
import java.util.List;

public class PayListPresenter extends Presenter<PayListActivity> {
    public void loadPays(String lastId, int pageSize) {
        // pageSize is sent to the API as a string.
        UserApi.getConsumptions(lastId,String.valueOf(pageSize))
                .subscribe(new BaseSubscriber(getView()) {
                    @Override
                    public void onSuccess(String data) {
                        if (!TextUtils.isEmpty(data) && !"null".equals(data)) {
                            Gson gson = new Gson();
                            List<PayDetailBean> pageList = gson.fromJson(data, new TypeToken<List<PayDetailBean>>() {
                            }.getType());

                            getView().showPayList(pageList);
                        }else{
                            getView().showPayList(new ArrayList<PayDetailBean>());
                        }
                    }
                });
    }
}

/*
 * Fetches one page of credit records after lastId and passes it to the activity, using Gson to
 * parse the response string into a list of CreditBean.
 */
package com.nk.lq.bike.views.user.credit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nk.lq.bike.api.UserApi;
import com.nk.lq.bike.bean.CreditBean;
import com.nk.lq.bike.bean.http.BaseSubscriber;
import com.nk.lq.bike.mvp.Presenter;

import java.util.ArrayList;
import java.util.List;

public class MyCreditPresenter extends Presenter<MyCreditActivity> {
    public void loadCredits(String lastId, int pageSize) {
        UserApi.getCredits(lastId, String.valueOf(pageSize)).subscribe(new BaseSubscriber(getView()) {
            @Override
            public void onSuccess(String data) {
                List<CreditBean> list;
                // An empty body or the literal text "null" becomes an empty list. The adapter then
                // still gets a page shorter than the page size and marks its footer as the end.
                if (TextUtils.isEmpty(data) || "null".equals(data)) {
                    list = new ArrayList<CreditBean>();
                } else {
                    Gson gson = new Gson();
                    list = gson.fromJson(data, new TypeToken<List<CreditBean>>() {
                    }.getType());
                }
                getView().showCredits(list);
            }
        });
    }
}

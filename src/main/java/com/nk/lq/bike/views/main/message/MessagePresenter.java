/*
 * Loads one page of messages for MessageActivity: UserApi.getMessages gets the cursor id and the
 * page size as a string, and the subscriber reports back to the view. A successful body is parsed
 * by Gson into a MessageBean list and passed to showMessages. A failure runs the base handling and
 * then stops the refresh spinner.
 */
package com.nk.lq.bike.views.main.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nk.lq.bike.api.UserApi;
import com.nk.lq.bike.bean.MessageBean;
import com.nk.lq.bike.bean.http.BaseSubscriber;
import com.nk.lq.bike.mvp.Presenter;

import java.util.ArrayList;
import java.util.List;

public class MessagePresenter extends Presenter<MessageActivity> {
    public void loadMessages(String id, int pageSize) {
        UserApi.getMessages(id, String.valueOf(pageSize)).subscribe(new BaseSubscriber(getView()) {
            @Override
            public void onFail(String code, String msg) {
                super.onFail(code, msg);
                getView().swipe_refresh_layout.setRefreshing(false);
            }

            @Override
            public void onSuccess(String responseBody) {
                // An empty body or the literal text "null" becomes an empty list, so showMessages
                // still runs and the adapter sees a short page and ends paging.
                if (!TextUtils.isEmpty(responseBody) && !"null".equals(responseBody)) {
                    List<MessageBean> data = new Gson().fromJson(responseBody, new TypeToken<List<MessageBean>>() {
                    }.getType());
                    getView().showMessages(data);
                } else {
                    getView().showMessages(new ArrayList<MessageBean>());
                }

            }
        });
    }
}

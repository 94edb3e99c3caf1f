/*
 * Loads the card catalogue and makes purchases for CardActivity, showing its loading dialog for
 * each request and closing it on every outcome. loadCards parses the response as a JSON array of
 * CardBean and hands it to the view, or asks the view for its empty state on failure. buyCard
 * writes the new card end time and the reduced balance into the stored "login_user" record. It
 * then finishes the activity, so WalletActivity redraws from that record on its next onStart.
 */
package com.nk.lq.bike.views.user.wallet.card;

import com.fitsleep.sunshinelibrary.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nk.lq.bike.api.UserApi;
import com.nk.lq.bike.bean.CardBean;
import com.nk.lq.bike.bean.UserInfoBean;
import com.nk.lq.bike.bean.http.BaseSubscriber;
import com.nk.lq.bike.mvp.Presenter;
import com.nk.lq.bike.util.DecimalUtils;
import com.nk.lq.bike.util.PreferenceStore;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CardPresenter extends Presenter<CardActivity> {

    public void loadCards(){
        getView().loadingDialog.show();
        UserApi.getCards().subscribe(new BaseSubscriber(getView()) {
            @Override
            public void onError(Throwable t) {
                // The base handling runs first; showError then reveals the empty layout and closes
                // the dialog.
                super.onError(t);
                getView().showError();
            }

            @Override
            public void onFail(String code, String msg) {
                super.onFail(code, msg);
                getView().showError();
            }

            @Override
            public void onSuccess(String data) {
                // Gson maps the body to a List<CardBean> through the TypeToken's generic type.
                List<CardBean> cardBeans = new Gson().fromJson(data, new TypeToken<List<CardBean>>() {
                }.getType());
                getView().showCards(cardBeans);
                getView().loadingDialog.dismiss();
            }
        });
    }

    public void buyCard(final CardBean card) {
        getView().loadingDialog.show();
        UserApi.buyCard(card.getId()).subscribe(new BaseSubscriber(getView()) {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                getView().loadingDialog.dismiss();
            }

            @Override
            public void onFail(String code, String msg) {
                super.onFail(code, msg);
                getView().loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(String body) {
                ToastUtils.showToast("购买成功");
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // getLong throws when EndTime is missing, which skips the local update; the
                    // dialog is still closed and the screen still finishes.
                    Long endTime = jsonObject.getLong("EndTime");
                    UserInfoBean userInfoBean = PreferenceStore.getObject("login_user", UserInfoBean.class);
                    // The card end time goes into the cardId field, which WalletActivity reads as
                    // seconds.
                    userInfoBean.setCardId(endTime);
                    // Balance and price share the hundredths unit that the wallet and the card
                    // list divide by 100, so a stored 5000 less a 1500 card leaves 3500, shown as
                    // 35元.
                    userInfoBean.setMoney(DecimalUtils.subtract(userInfoBean.getMoney(),card.getMoney()));
                    PreferenceStore.putObject("login_user", userInfoBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                getView().loadingDialog.dismiss();
                getView().finish();
            }
        });
    }
}

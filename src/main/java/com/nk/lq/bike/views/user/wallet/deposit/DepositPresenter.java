/*
 * Fetches the data DepositActivity shows and places payment orders for it, always reaching the
 * activity through getView(). Each call shows the activity's loading dialog first, so initViews
 * must already have created it. On error or failure the dialog is closed or showError runs. A
 * successful order reply goes to payByWechat or payByAlipay, which leave the dialog open until the
 * activity gets the payment result.
 */
package com.nk.lq.bike.views.user.wallet.deposit;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nk.lq.bike.bean.RechargeBean;
import com.nk.lq.bike.bean.http.BaseSubscriber;
import com.nk.lq.bike.mvp.Presenter;
import com.nk.lq.bike.api.UserApi;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DepositPresenter extends Presenter<DepositActivity> {
    /**
     * payType 1 means WeChat and 2 Alipay, matching DepositActivity.cz; the third argument to
     * UserApi.pay is 1 here and 2 in requestRechargeOrder, the only difference between the two
     * methods.
     */
    public void requestPayOrder(String money, int payType) {
        getView().loadingDialog.show();
        UserApi.pay(money, payType, 1)
                .subscribe(new BaseSubscriber(getView()) {
                    @Override
                    public void onError(Throwable e) {
                        // The base handler runs first, then the dialog is closed so the user can
                        // press pay again.
                        super.onError(e);
                        getView().loadingDialog.dismiss();
                    }

                    @Override
                    public void onFail(String code, String error) {
                        super.onFail(code, error);
                        getView().loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String result) {
                        switch (payType) {
                            case 1:
                                getView().payByWechat(result);
                                break;
                            case 2:
                                getView().payByAlipay(result);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Same flow as requestPayOrder for the top-up screen, where money is a tile amount in
     * hundredths.
     */
    public void requestRechargeOrder(String money, int payType) {
        getView().loadingDialog.show();
        UserApi.pay(money, payType, 2)
                .subscribe(new BaseSubscriber(getView()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().loadingDialog.dismiss();
                    }

                    @Override
                    public void onFail(String code, String error) {
                        super.onFail(code, error);
                        getView().loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String result) {
                        switch (payType) {
                            case 1:
                                getView().payByWechat(result);
                                break;
                            case 2:
                                getView().payByAlipay(result);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Loads the deposit amount shown in mode 1.
     */
    public void loadDepositInfo() {
        getView().loadingDialog.show();
        UserApi.getDeposit().subscribe(new BaseSubscriber(getView()) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().showError();
            }

            @Override
            public void onFail(String code, String error) {
                super.onFail(code, error);
                getView().showError();
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // optInt gives 0 when depositType is missing, and depositMoney defaults to
                    // "0", so a missing amount shows 0.
                    int type = json.optInt("depositType");
                    float money = Float.parseFloat(json.optString("depositMoney", "0"));
                    getView().setSelectedMoney(type, money);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Also reached when the reply is not valid JSON, so the dialog is closed in that
                // case too.
                getView().loadingDialog.dismiss();
            }
        });
    }

    public void loadRechargeList() {
        getView().loadingDialog.show();
        UserApi.getRechargeList().subscribe(new BaseSubscriber(getView()) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().showError();
            }

            @Override
            public void onFail(String code, String error) {
                super.onFail(code, error);
                getView().showError();
            }

            @Override
            public void onSuccess(String result) {
                // The whole reply body is parsed as a JSON array of RechargeBean; the TypeToken
                // keeps the element type that a plain List class would lose.
                List<RechargeBean> list = new Gson().fromJson(result, new TypeToken<List<RechargeBean>>() {
                }.getType());
                getView().setRechargeList(list);
                getView().loadingDialog.dismiss();
            }
        });

    }
}

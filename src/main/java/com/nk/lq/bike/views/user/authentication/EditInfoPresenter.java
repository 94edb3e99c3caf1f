/*
 * After the server accepts the name and ID, writes them into the stored login user and saves it.
 * It then ends EditInfoActivity with RESULT_OK so the page that opened it can react.
 */
package com.nk.lq.bike.views.user.authentication;

import android.app.Activity;

import com.fitsleep.sunshinelibrary.utils.ToastUtils;
import com.nk.lq.bike.api.UserApi;
import com.nk.lq.bike.bean.UserInfoBean;
import com.nk.lq.bike.bean.http.BaseSubscriber;
import com.nk.lq.bike.mvp.Presenter;
import com.nk.lq.bike.util.PreferenceStore;

public class EditInfoPresenter extends Presenter<EditInfoActivity> {
    public void certify(final String name, final String idNumber) {
        UserApi.certify(name, idNumber).subscribe(new BaseSubscriber(getView()) {
            @Override
            public void onSuccess(String json) {
                // Same read-modify-write of the cached user as the profile edits.
                UserInfoBean userInfoBean = PreferenceStore.getObject("login_user", UserInfoBean.class);
                // Only the name and ID card change; every other field of the stored user is saved
                // back as read.
                userInfoBean.setName(name);
                userInfoBean.setIdCar(idNumber);
                PreferenceStore.putObject("login_user", userInfoBean);
                ToastUtils.show("实名认证成功");
                // setResult comes before finish so the caller receives RESULT_OK.
                getView().setResult(Activity.RESULT_OK);
                getView().finish();
            }
        });
    }
}

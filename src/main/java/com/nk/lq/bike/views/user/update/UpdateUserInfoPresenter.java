/*
 * Handles profile edits for UserInfoActivity. Each edit goes to the server first, and only the
 * success callback rewrites the locally stored "login_user" record and asks the view to redraw.
 * updateNickName and updateAvatar follow the same steps: read the record, set the field, save,
 * then call showUserInfo, so the view reads the new value back from PreferenceStore. fetchToken
 * only gets an upload token and passes it to the view's uploadAvatar.
 */
package com.nk.lq.bike.views.user.update;

import com.fitsleep.sunshinelibrary.utils.ToastUtils;
import com.nk.lq.bike.api.CommonApi;
import com.nk.lq.bike.api.UserApi;
import com.nk.lq.bike.bean.UserInfoBean;
import com.nk.lq.bike.bean.http.BaseSubscriber;
import com.nk.lq.bike.mvp.Presenter;
import com.nk.lq.bike.util.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserInfoPresenter extends Presenter<UserInfoActivity>{

    public void updateNickName(final String nickName) {
        UserApi.updateNickname(nickName).subscribe(new BaseSubscriber(getView()) {
            @Override
            public void onSuccess(String data) {
                // This runs only after the server accepted the change. The stored copy is read,
                // changed and written back before showUserInfo, so the redraw sees the new
                // nickname.
                UserInfoBean userInfoBean=PreferenceStore.getObject("login_user",UserInfoBean.class);
                userInfoBean.setNickName(nickName);
                PreferenceStore.putObject("login_user",userInfoBean);
                getView().showUserInfo();
                ToastUtils.showToast("昵称修改成功");
            }
        });
    }
    public void updateAvatar(final String avatar){
        UserApi.updateAvatar(avatar).subscribe(new BaseSubscriber(getView()) {
            @Override
            public void onSuccess(String body) {
                UserInfoBean userInfoBean=PreferenceStore.getObject("login_user",UserInfoBean.class);
                userInfoBean.setAvatar(avatar);
                PreferenceStore.putObject("login_user",userInfoBean);
                getView().showUserInfo();
                ToastUtils.showToast("头像修改成功");
            }
        });
    }

    public void fetchToken() {
        CommonApi.getQiniuToken().subscribe(new BaseSubscriber(getView()) {

            @Override
            public void onSuccess(String body) {
                try {
                    // optString gives "" when the response has no "Token". A body that is not a
                    // JSON object throws here, and uploadAvatar is not called.
                    JSONObject jsonObject=new JSONObject(body);
                    getView().uploadAvatar(jsonObject.optString("Token",""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}

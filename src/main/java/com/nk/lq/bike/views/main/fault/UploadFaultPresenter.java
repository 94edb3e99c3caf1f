/*
 * Runs the two network steps of the fault report for UploadFaultActivity. fetchToken requests an
 * upload token and passes it to the view's uploadImage; submitFault, called once the image is
 * stored, sends code, storage key and description and on success toasts and closes the activity.
 */
package com.nk.lq.bike.views.main.fault;

import com.fitsleep.sunshinelibrary.utils.ToastUtils;
import com.nk.lq.bike.R;
import com.nk.lq.bike.bean.http.BaseSubscriber;
import com.nk.lq.bike.mvp.Presenter;
import com.nk.lq.bike.api.CommonApi;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadFaultPresenter extends Presenter<UploadFaultActivity> {
    public void submitFault(String code, String filePath, String faultDescription) {
        CommonApi.uploadFault(code, filePath, faultDescription)
                .subscribe(new BaseSubscriber(getView()) {
                    @Override
                    public void onSuccess(String s) {
                        ToastUtils.show(getView().getString(R.string.fault_success));
                        // Finishing only here means the screen closes only after the server
                        // accepts the report.
                        getView().finish();

                    }
                });

    }

    public void fetchToken() {
        CommonApi.getQiniuToken().subscribe(new BaseSubscriber(getView()) {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing Token field yields an empty string rather than an exception; a
                    // body that is not JSON is only printed, so no upload starts and the progress
                    // dialog never shows.
                    getView().uploadImage(jsonObject.optString("Token", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}

/*
 * Adapts an RxJava subscriber to the server's JsonResult envelope. onNext sends code "200" replies
 * to the subclass's onSuccess and every other code to onFail, while stream errors go to
 * ErrorHandler.showError, which gets the held Activity.
 */
package com.nk.lq.bike.bean.http;

import android.app.Activity;

import com.google.gson.Gson;
import com.nk.lq.bike.util.ErrorHandler;

import rx.Subscriber;

public abstract class BaseSubscriber extends Subscriber<JsonResult> {

    private Activity context;

    public BaseSubscriber(Activity context){
        this.context = context;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        ErrorHandler.showError(this.context,e);
    }


    public void onFail( String code, String msg){
        ErrorHandler.handleFailCode(this.context,code,msg);
    }

    public abstract void onSuccess(String json);


    @Override
    public void onNext(JsonResult response) {
        if ("200".equals(response.getCode())){
            // The payload is an untyped Object, so it is turned back into JSON text here and each
            // subclass parses that text into its own type.
            String json=new Gson().toJson(response.getData());
            onSuccess(json);
        }else{
            onFail(response.getCode(),response.getMsg());
        }
    }
}

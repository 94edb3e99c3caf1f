/*
 * Retrofit interface with two JSON POST calls: one sends no body, and the other serializes its map
 * as the body. Because the path is encoded=true, slashes such as common/openlock stay unescaped
 * and resolve against the base URL.
 */
package com.nk.lq.bike.http;

import com.nk.lq.bike.bean.http.JsonResult;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface ApiService {

    @Headers(
            value = {"Content-Type: application/json;charset=UTF-8"}
    )
    @POST(value = "{path}")
    Observable<JsonResult> postJson(@Path(value = "path", encoded = true) String path);

    @Headers(
            value = {"Content-Type: application/json;charset=UTF-8"}
    )
    @POST(value = "{path}")
    Observable<JsonResult> postJsonWithParams(@Path(value = "path", encoded = true) String path,@Body Map<String,Object> params);

}

package com.nk.lq.bike.http;

import com.nk.lq.bike.bean.http.JsonResult;

import java.util.Map;

import retrofit2.b.a;
import retrofit2.b.k;
import retrofit2.b.o;
import retrofit2.b.s;

import rx.c_2;

/**
 * Both calls POST JSON to the path filled into {path}; params, when given, become the body.
 */
public interface ApiService {

    @k(
            a = {"Content-Type: application/json;charset=UTF-8"}
    )
    @o(a = "{path}")
    c_2<JsonResult> postJson(@s(a = "path") String path);

    @k(
            a = {"Content-Type: application/json;charset=UTF-8"}
    )
    @o(a = "{path}")
    c_2<JsonResult> postJsonWithParams(@s(a = "path") String path,@a Map<String,Object> params);

}

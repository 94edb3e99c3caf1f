/*
 * Builds one shared Retrofit ApiService over one shared OkHttpClient on first use and routes every
 * API call through it. An interceptor adds a user agent, the stored token, the stored push id and
 * an X-HTTP-Method-Override header to each request. Each call is subscribed on the io scheduler
 * and delivers on the Android main thread. Cookies are kept per host in memory.
 */
package com.nk.lq.bike.http;

import android.os.Build;

import com.nk.lq.bike.bean.http.JsonResult;
import com.nk.lq.bike.util.AppInfo;
import com.nk.lq.bike.util.LogUtils;
import com.nk.lq.bike.util.PreferenceStore;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.SSLContext;

import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;

import rx.Observable;

public class HttpClient {

    static ApiService apiService;
    private static SSLContext sslContext;
    public static OkHttpClient okHttpClient;

    /**
     * Built lazily and cached in a static field, so the base URL and the methodSpec of the first
     * call stay in force for the whole process; methodSpec values passed later have no effect.
     */
    private static ApiService getApiService(int methodSpec){
        if (apiService != null){
            return apiService;
        }
        // The base URL comes from the api_base_url preference, falling back to the default, and is
        // read only here.
        apiService = new Retrofit.Builder()
                .client(createHttpClient(methodSpec))
                .baseUrl(PreferenceStore.getStringOrDefault("api_base_url", "https://api.example/api/v1/"))
                .addCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build().create(ApiService.class);
        return apiService;
    }

    public static Observable<JsonResult> requestWithOptions(String path,Map<String, Object> params,int methodSpec,boolean verifyData){
        Observable<JsonResult> observable = null ;
        // A null map selects postJson, which sends no body; an empty map still goes through
        // postJsonWithParams and is serialized as {}.
        if(params == null){
            observable = getApiService(methodSpec).postJson(path);
        }else {
            observable = getApiService(methodSpec).postJsonWithParams(path,params);
        }
        return  observable.subscribeOn(rx.schedulers.Schedulers.io()).unsubscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Always passes methodSpec 0, so a client built through this method gets a GET override
     * header.
     */
    public static Observable<JsonResult> request(String  path,Map<String, Object> params , boolean verifyData){
        return requestWithOptions(path,params,0,false);
    }


    private static void initSslContext(){
        try {
            sslContext = SSLContext.getInstance("SSL");
            // null trust managers select the platform's default certificate validation
            sslContext.init(null, null, new SecureRandom());
        }catch (Exception e){
            LogUtils.log("ssl","ssl出现异常");
        }

    }

    private static OkHttpClient createHttpClient(final int methodSpec){
        if(okHttpClient !=null){
            return okHttpClient;
        }
        final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // At BODY level, the headers and full bodies of every request and response are logged.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        // For example, version 2.1 on Android 9 gives lq/2.1(Android 9 ; maker/model), with the
        // device's manufacturer and model filled in.
        final String userAgent = "lq/"+ AppInfo.getVersionName()+"(Android "+ Build.VERSION.RELEASE +" ; "+Build.MANUFACTURER+"/"+Build.MODEL+")";
        LogUtils.log("OkHttp",userAgent);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        initSslContext();
        okHttpClient = httpClient
                .sslSocketFactory(sslContext.getSocketFactory())
                .cookieJar(new PersistentCookieJar(new MemoryCookieStore()))
                .addInterceptor(logging)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                      // Maps methodSpec 1 to POST, 2 to PATCH, 3 to DELETE and anything else to
                      // GET. The wire method stays POST from ApiService; only the override header
                      // carries the mapped name.
                      String method = "GET" ;
                        switch (methodSpec){
                            case 1:
                                method = "POST";
                                break;
                            case 2:
                                method = "PATCH";
                                break;
                            case 3:
                                method = "DELETE";
                                break ;
                            default:
                                method = "GET";
                        }

                        // The token and push id are read from preferences on every request, so a
                        // new token is sent without rebuilding the client; header() replaces any
                        // value already set under the same name.
                        Request request = chain.request()
                                .newBuilder()
                                .header("User-Agent",userAgent)
                                .header("accessToken", PreferenceStore.getStringOrDefault("token",""))
                                .header("cid", PreferenceStore.getStringOrDefault("getui_id",""))
                                .header("X-HTTP-Method-Override",method)
                                .build();
                        LogUtils.log("OKHttp","cid:"+PreferenceStore.getStringOrDefault("getui_id",""));
                        return chain.proceed(request);
                    }
                }).build();
        return okHttpClient;
    }
}

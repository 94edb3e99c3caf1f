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

import okhttp3.ab;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.u;
import okhttp3.x;
import okhttp3.z;

import retrofit2.l;

import rx.c_2;

public class HttpClient {

    /**
     * apiService and okHttpClient are built once; methodSpec only counts on the first build, later
     * values are ignored.
     */
    static ApiService apiService;
    private static SSLContext sslContext;
    public static x okHttpClient;

    private static ApiService getApiService(int methodSpec){
        if (apiService != null){
            return apiService;
        }
        apiService = new l.a()
                .a(createHttpClient(methodSpec))
                .a("https://api.example/api/v1/")
                .a(retrofit2.adapter.rxjava.d.a())
                .a(retrofit2.a.a.a.a())
                .a().a(ApiService.class);
        return apiService;
    }

    /**
     * Chooses the params-free call when params is null, so such requests carry no body.
     */
    public static c_2<JsonResult> requestWithOptions(String path,Map<String, Object> params,int methodSpec,boolean verifyData){
        c_2<JsonResult> observable = null ;
        if(params == null){
            observable = getApiService(methodSpec).postJson(path);
        }else {
            observable = getApiService(methodSpec).postJsonWithParams(path,params);
        }
        return  observable.b(rx.f.a.a()).c(rx.f.a.a()).a(rx.a.b.a.a());
    }

    public static c_2<JsonResult> request(String  path,Map<String, Object> params , boolean verifyData){
        // Always passes methodSpec 0 and false, so a client first built through here sends
        // X-HTTP-Method-Override "GET".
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

    private static x createHttpClient(final int methodSpec){
        if(okHttpClient !=null){
            return okHttpClient;
        }
        final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.a(HttpLoggingInterceptor.Level.BODY);

        // E.g. "lq/1.2.0(Android 10 ; Maker/Model)"; fixed for the client's lifetime.
        final String userAgent = "lq/"+ AppInfo.getVersionName()+"(Android "+ Build.VERSION.RELEASE +" ; "+Build.MANUFACTURER+"/"+Build.MODEL+")";
        LogUtils.log("OkHttp",userAgent);

        x.a httpClient = new x.a();
        initSslContext();
        okHttpClient = httpClient
                .a(sslContext.getSocketFactory())
                .a(new PersistentCookieJar(new MemoryCookieStore()))
                .a(logging)
                .a(new u() {
                    @Override
                    public ab intercept(a chain) throws IOException {
                      String method = "GET" ;
                        // 1 is POST, 2 PATCH, 3 DELETE, any other value GET; the value is captured
                        // when the client is built.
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

                        // Token and getui_id are read from PreferenceStore on every request, so
                        // values saved after the client exists still apply; missing values go out
                        // as empty strings.
                        z request = chain.a()
                                .f()
                                .b("User-Agent",userAgent)
                                .b("accessToken", PreferenceStore.getStringOrDefault("token",""))
                                .b("cid", PreferenceStore.getStringOrDefault("getui_id",""))
                                .b("X-HTTP-Method-Override",method)
                                .b();
                        LogUtils.log("OKHttp","cid:"+PreferenceStore.getStringOrDefault("getui_id",""));
                        return chain.a(request);
                    }
                }).b();
        return okHttpClient;
    }
}

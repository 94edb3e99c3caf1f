/*
 * Static wrappers that each build one endpoint's JSON parameter map and hand it, with the endpoint
 * path, to HttpClient.request, returning its Observable; nothing is sent until a caller
 * subscribes. Methods without parameters pass null, which HttpClient turns into a POST with no
 * body.
 */
package com.nk.lq.bike.api;

import com.nk.lq.bike.bean.http.JsonResult;
import com.nk.lq.bike.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class CommonApi {
    public static Observable<JsonResult> getQiniuToken() {
        return HttpClient.request("common/qntokenleqi", null,false);
    }

    public static Observable<JsonResult> openLock(String deviceId){
        Map<String, Object> param = new HashMap<>();
        param.put("devid",deviceId);
        return HttpClient.request("common/openlock", param,false);
    }

    /**
     * Status and Electricity are sent as strings while Location is a nested object. For example,
     * status 1 and electricity 80 give "Status":"1", "Electricity":"80" and
     * "Location":{"Coordinates":[...],"Type":"Point"}.
     */
    public static Observable<JsonResult> uploadPosition(String deviceId,int status,String orderId,int electricity,double[] location){
        Map<String, Object> param = new HashMap<>();
        param.put("DevId",deviceId);
        param.put("Status",status+"");
        param.put("OrderId",orderId);
        param.put("Electricity",electricity+"");
        Map<String, Object> locationMap = new HashMap<>();
        locationMap.put("Coordinates",location);
        locationMap.put("Type","Point");
        param.put("Location",locationMap);
        return HttpClient.request("order/uploadposition", param,false);
    }

    /**
     * The single image URL is wrapped in a one-element Pictures array.
     */
    public static Observable<JsonResult> uploadFault(String qrcode, String imageUrl, String description){
        Map<String, Object> param = new HashMap<>();
        param.put("Qrcode",qrcode);
        param.put("Pictures",new String[]{imageUrl});
        param.put("Context",description);
        return  HttpClient.request("common/uploadfault", param,false);
    }

    /**
     * Unlike uploadPosition, the location array and the radius are sent as plain JSON numbers at
     * the top level.
     */
    public static Observable<JsonResult> search(double[] location,float radius){
        Map<String, Object> param = new HashMap<>();
        param.put("Location",location);
        param.put("Radius",radius);
        return HttpClient.request("search/search", param,false);
    }

    public static Observable<JsonResult> getAdverts(){
        return HttpClient.request("common/adverti", null,false);
    }

    public static Observable<JsonResult> scanQrCode(String qrcode){
        Map<String, Object> param  = new HashMap<>();
        param.put("qrcode",qrcode);
        return HttpClient.request("user/scanqrcode", param,false);
    }

    public static Observable<JsonResult> getHomeAdverts(){
        return HttpClient.request("common/homeadverti", null,false);
    }

    public static Observable<JsonResult> getAppVersion(){
        Map<String,Object> param = new HashMap<>();
        // ctype is sent as the string "0", not as a number.
        param.put("ctype","0");
        return HttpClient.request("common/getappversion", param,false);
    }

}

/*
 * Static wrappers for account, trip, payment, card and coupon endpoints. Each fills a parameter
 * map whose keys are the server's field names and returns HttpClient.request's Observable for the
 * caller to subscribe to. Endpoints with no parameters pass null, so they are posted without a
 * body. Every call goes through request, so all of them share its client, headers and cookies.
 */
package com.nk.lq.bike.api;

import com.nk.lq.bike.bean.http.JsonResult;
import com.nk.lq.bike.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class UserApi {
    public static Observable<JsonResult> logout() {
        return HttpClient.request("user/logout", null,false);
    }

    /**
     * The verification code is sent under the key vcode, next to the phone number.
     */
    public static Observable<JsonResult> login(String phone, String code) {
        Map<String, Object> param = new HashMap<>();
        param.put("phone",phone);
        param.put("vcode",code) ;
        return HttpClient.request("user/login_v2", param,false);
    }

    public static Observable<JsonResult> getVerifyCode(String phone) {
        Map<String, Object> param = new HashMap<>();
        param.put("phone",phone);
        return HttpClient.request("user/getvcode_v2", param,false);
    }


    /**
     * Nickname and avatar share user/update, which takes the column to change in field and its new
     * value in value.
     */
    public static Observable<JsonResult> updateNickname(String nickname){
        Map<String, Object> param = new HashMap<>();
        param.put("field","nick_name");
        param.put("value",nickname);
        return HttpClient.request("user/update", param,false);
    }

    public static Observable<JsonResult> updateAvatar(String avatarName){
        Map<String, Object> param = new HashMap<>();
        param.put("field","avatar");
        param.put("value",avatarName) ;
        return HttpClient.request("user/update", param,false);
    }

    public static Observable<JsonResult> getUserInfo() {
        return HttpClient.request("user/info", null,false);
    }

    /**
     * Paging values are sent as strings, for example start "0" and limit "10"; getMessages,
     * getConsumptions and getCredits build the same two keys.
     */
    public static Observable<JsonResult> getTrips(String start,String limit){
        Map<String, Object> param = new HashMap<>();
        param.put("start",start);
        param.put("limit",limit);
        return HttpClient.request("user/mytrips", param,false);
    }

    public static Observable<JsonResult> getMessages(String start, String limit){
        Map<String, Object> param = new HashMap<>();
        param.put("start",start);
        param.put("limit",limit);
        return HttpClient.request("user/message", param,false);
    }

    public static Observable<JsonResult> getConsumptions(String start,String limit){
        Map<String, Object> param = new HashMap<>();
        param.put("start",start);
        param.put("limit",limit);
        return HttpClient.request("user/consumptions", param,false);
    }

    public static Observable<JsonResult> getCredits(String start,String limit){
        Map<String, Object> param = new HashMap<>();
        param.put("start",start);
        param.put("limit",limit);
        return HttpClient.request("user/credits", param,false);
    }

    /**
     * money must be decimal integer text: "10" is sent as the number 10, while "9.9" or null
     * throws NumberFormatException here, before any request exists. type is always 1.
     */
    public static Observable<JsonResult> pay(String money,int payment,int moneyType){
        Map<String, Object> param = new HashMap<>();
        param.put("payment",payment);
        param.put("money",Integer.parseInt(money));
        param.put("type",1);
        param.put("moneyType",moneyType);
        param.put("openId","");
        return HttpClient.request("pay/pay", param,false);
    }

    public static Observable<JsonResult> getRechargeList(){
        return HttpClient.request("recharge/echargeList", null,false);
    }

    public static Observable<JsonResult> getOrder(String orderId){
        Map<String, Object> param = new HashMap<>();
        param.put("order_id",orderId);
        return HttpClient.request("order/order", param,false);
    }

    /**
     * The name and ID-card number are sent as username and idcard.
     */
    public static Observable<JsonResult> certify(String name,String idCard){
        Map<String, Object> param = new HashMap<>();
        param.put("username",name);
        param.put("idcard",idCard);
        return HttpClient.request("common/certification", param,false);

    }

    /**
     * planId is sent under the key card_id.
     */
    public static Observable<JsonResult> buyCard(String planId){
        Map<String, Object> param = new HashMap<>();
        param.put("card_id",planId);
        return HttpClient.request("card/buy", param,false);
    }

    public static Observable<JsonResult> getCards(){
        return HttpClient.request("card/cards", null,false);
    }

    public static Observable<JsonResult> getCoupons(){
        return HttpClient.request("coupon/coupons", null,false);
    }

    /**
     * couponId is sent under the key cid.
     */
    public static Observable<JsonResult> getCoupon(String couponId){
        Map<String, Object> param = new HashMap<>();
        param.put("cid",couponId);
        return HttpClient.request("coupon/getcoupon", param,false);
    }

    /**
     * getDeposit and moneyBack send no parameters.
     */
    public static Observable<JsonResult> getDeposit() {
        return HttpClient.request("recharge/getdeposit", null,false);
    }

    public static Observable<JsonResult> moneyBack() {
        return HttpClient.request("order/moneyback", null,false);
    }

}

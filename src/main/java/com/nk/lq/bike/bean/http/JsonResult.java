/*
 * Holds one server reply: a status code string, a message and an untyped payload. BaseSubscriber
 * reads the code to pick success or failure.
 */
package com.nk.lq.bike.bean.http;

public class JsonResult {

    Object Data;
    String Code;
    String Msg;

    public String getCode() {
        return Code;
    }

    public Object getData() {
        return Data;
    }

    public String getMsg() {
        return Msg;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setData(Object data) {
        Data = data;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }
}

package com.zenrotor.sdkmaster.https;

/**
 * The server's answer: {"code":200,"msg":"...","data":...}. Code 200 is success.
 */
public class Result<T> {
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

package com.dalsaria.flames.provider.dal.net.http.entity;

/** A statistics endpoint's answer. */
public class BaseResponse {
    private int code;
    private int status;

    @Override
    public String toString() {
        return "BaseResponse{code=" + code + ", status=" + status + "}";
    }
}

/*
 * Gson-shaped envelope for a server reply: status string, message, typed data and an optional
 * banner list, with isSuccessful testing the status.
 */
package com.garteno.framework.net.retrofit.response;

import java.util.List;

/**
 * 接口返回的统一结构：{status, msg, data}，status为"1"表示成功
 */
public class ResponseInfo<T> {
    private String status;
    private String msg;
    private T data;
    private List<Banner> bannerList;

    public boolean isSuccessful() {
        // Constant first, so a missing status yields false instead of throwing.
        return "1".equals(status);
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public List<Banner> getBannerList() {
        return bannerList;
    }

    public static class Banner {
        public String titleImage;
    }
}

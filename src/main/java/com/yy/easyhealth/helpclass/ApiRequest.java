/*
 * Subclasses say what to do with a response by implementing success and failed. Constructing an
 * instance at once sends a GET on a new thread through HttpGetRunnable. That runnable later calls
 * one of the two methods on the main thread.
 */
package com.yy.easyhealth.helpclass;

import android.net.Uri;

public abstract class ApiRequest {
    private String[] key;
    private String[] values;

    /**
     * 发送get请求
     */
    public ApiRequest(String url) {
        toget(url);
    }

    /**
     * 带参数发送get请求（token参数不拼接到地址中）
     */
    public ApiRequest(String url, String[] key, String[] values) {
        this.key = key;
        this.values = values;
        String query = "";
        // Keys and values are paired by index, so key must be at least as long as values. Pairs
        // keyed "token" are left out, each value is URL-encoded, and with no pairs left the url is
        // used unchanged.
        for(int i = 0; i < values.length; i++) {
            if(!key[i].equals("token")){
                query += "&" + key[i] + "=" + Uri.encode(values[i]);
            }
        }
        url = query.equals("") ? url : url + "?" + query;
        toget(url);
    }

    public void toget(String url) {
        Runnable runnable = new HttpGetRunnable(this, url);
        new Thread(runnable).start();
    }

    //失败的回调函数
    public abstract void failed();

    //成功后的回调函数
    public abstract void success(String result);
}

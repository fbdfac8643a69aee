/*
 * Performs the GET for an ApiRequest on the background thread that toget starts, then hands the
 * outcome back to the main thread. A 200 response body goes to SuccessCallbackRunnable and
 * anything else to FailureCallbackRunnable.
 */
package com.yy.easyhealth.helpclass;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class HttpGetRunnable implements Runnable {
    final String url;
    final ApiRequest callback;

    //API请求对象
    HttpGetRunnable(ApiRequest callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void run() {
        HttpGet httpGet = new HttpGet(url);
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            // Only status 200 counts as success; any other code, such as 404 or 500, ends in
            // failed() without reading the body.
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String result = EntityUtils.toString(httpResponse.getEntity());
                // 使用Handler将回调放到UI线程中
                new Handler(Looper.getMainLooper()).post(new SuccessCallbackRunnable(this, result));
            } else {
                System.out.println("下载得到的信息失败");
                new Handler(Looper.getMainLooper()).post(new FailureCallbackRunnable(this));
            }
        } catch (Exception e) {
            // 使用Handler将回调放到UI线程中
            new Handler(Looper.getMainLooper()).post(new FailureCallbackRunnable(this));
            e.printStackTrace();
            System.out.println("失败原因" + e);
        }
    }
}

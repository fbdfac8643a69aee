// Stand-in for the Alipay SDK's PayTask. Alipay is not on this device: every order is answered
// unpaid (6001, the buyer left the payment), in the SDK's result format.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public String pay(String orderInfo) {
        Log.i("PayTask", orderInfo);
        // Returns immediately; the SDK's pay blocks until payment ends.
        return "resultStatus={6001};memo={Alipay is not installed on " + activity.getPackageName() + "};result={}";
    }
}

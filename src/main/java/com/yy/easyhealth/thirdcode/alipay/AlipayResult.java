/*
 * Carries Alipay's raw answer together with the order number and the two pages. The answer is
 * split into named values only when parse is called, so getResultStatus is null before that.
 */
package com.yy.easyhealth.thirdcode.alipay;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay's answer to a payment, "resultStatus={...};memo={...};result={...}", with the pages of the order.
 */
public class AlipayResult {
    private final String answer;
    private final String notifyUrl;
    private final String successUrl;
    private final String orderNo;
    private final Map<String, String> values = new HashMap<String, String>();

    public AlipayResult(String answer, String notifyUrl, String successUrl, String orderNo) {
        this.answer = answer;
        this.notifyUrl = notifyUrl;
        this.successUrl = successUrl;
        this.orderNo = orderNo;
    }

    /** reads resultStatus, memo and result out of the answer */
    public void parse() {
        // "resultStatus={9000};memo={};result={ok}" gives resultStatus→9000, memo→"" and
        // result→ok; an empty answer, as after a failed signing, gives no values and a null
        // status.
        for (String part : answer.split(";")) {
            int open = part.indexOf("={");
            // open > 0 skips parts with an empty key, and parts without the ={…} shape are
            // dropped.
            if (open > 0 && part.endsWith("}")) {
                values.put(part.substring(0, open), part.substring(open + 2, part.length() - 1));
            }
        }
    }

    public String getResultStatus() {
        return values.get("resultStatus");
    }

    public String getSuccessUrl() {
        return successUrl;
    }

    public String getFailUrl() {
        // The fail page is the notify url that was given to the order.
        return notifyUrl;
    }

    public String getOrderNo() {
        return orderNo;
    }
}

/*
 * Builds, signs and submits one Alipay mobile payment. The constructor fixes the merchant fields,
 * setOrderInfo writes the quoted key="value" order string, and pay appends an RSA signature of
 * that string and hands it to the Alipay SDK on a new thread, reporting to a Handler. setOrderInfo
 * must run before pay: with no order string the signing throws and the order ends unpaid.
 */
package com.yy.easyhealth.thirdcode.alipay;

import android.app.Activity;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * An order of Alipay's client-signed mobile pay protocol.
 */
public class AlipayOrder {
    private final String partner;
    private final String seller;
    private final String privateKey;
    private String orderInfo;

    public AlipayOrder(String partner, String seller, String privateKey) {
        this.partner = partner;
        this.seller = seller;
        this.privateKey = privateKey;
    }

    public void setOrderInfo(String productName, String description, String price, String orderNo, String notifyUrl, String successUrl) {
        // Values go in as given between double quotes; the signature covers exactly this string in
        // this field order, so any change to its text changes the signature.
        orderInfo = "partner=\"" + partner + "\""
                + "&seller_id=\"" + seller + "\""
                + "&out_trade_no=\"" + orderNo + "\""
                + "&subject=\"" + productName + "\""
                + "&body=\"" + description + "\""
                + "&total_fee=\"" + price + "\""
                + "&notify_url=\"" + notifyUrl + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\""
                + "&return_url=\"" + successUrl + "\"";
    }

    /** RSA over SHA-1 with the PKCS#8 key in Base64, the signature in Base64 */
    String sign(String content) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        Signature signature = Signature.getInstance("SHA1WithRSA");
        // The key must be Base64 of a PKCS#8 encoding; bad Base64 or a key that is not RSA throws
        // here, and pay treats that as an unsigned order.
        signature.initSign(keyFactory.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
        signature.update(content.getBytes("UTF-8"));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    /**
     * Signs the order and pays it through Alipay on a worker thread; the answer reaches the handler
     * as message 1 with an AlipayResult. An order that cannot be signed ends there unpaid.
     */
    public void pay(final Activity activity, final Handler handler, final AlipayOrder order, final String notifyUrl, final String successUrl, final String orderNo) {
        new Thread() {
            @Override
            public void run() {
                String answer = "";
                try {
                    // Base64 signatures can hold +, / and =, so they are URL-encoded, with "+"
                    // becoming "%2B"; sign and sign_type come after the signed part and are not
                    // themselves signed.
                    String signed = order.orderInfo + "&sign=\"" + URLEncoder.encode(order.sign(order.orderInfo), "UTF-8") + "\"&sign_type=\"RSA\"";
                    answer = new PayTask(activity).pay(signed);
                } catch (Exception e) {
                    Log.e("alipay", "order not signed", e);
                }
                // answer stays empty when signing or paying throws, and the message is still sent,
                // so the screen always hears back.
                handler.obtainMessage(1, new AlipayResult(answer, notifyUrl, successUrl, orderNo)).sendToTarget();
            }
        }.start();
    }
}

/*
 * Turns a payment JSON string into eight string fields through fromJson, the only public way to
 * fill them, since the class has getters but no setters. fromJson reads every key first and
 * assigns afterwards. A JSONException thrown while reading therefore leaves all fields null
 * instead of half-filled.
 */
package com.torrovel.hulubao.bean;

import com.torrovel.hulubao.util.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment object class.
 */
public class PayBean {
    String exOrderNo;
    String sign;
    String nonceStr;
    String partnerId;
    String timeStamp;
    String prepayId;
    String packageName;
    String appId;

    /**
     * Never returns null. A null or empty input, or text that is not a JSON object, yields a
     * PayBean whose fields are all null, because the JSONException is swallowed.
     */
    public static PayBean fromJson(String jsonStr) {
        PayBean pay = new PayBean();
        try {
            // A blank string such as " " passes this test and reaches the JSONObject constructor,
            // which throws and lands in the empty catch.
            if (null != jsonStr && !"".equals(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);

                String exOrderNo = CommonUtil.optString(jsonObject, "exorderno", "");
                String sign = CommonUtil.optString(jsonObject, "sign", "");
                String nonceStr = CommonUtil.optString(jsonObject, "noncestr", "");
                String partnerId = CommonUtil.optString(jsonObject, "partnerid", "");
                // Keys are matched case-sensitively. This one is "timeStamp" while the others are
                // lower case, so a value sent under "timestamp" is not found here.
                String timeStamp = CommonUtil.optString(jsonObject, "timeStamp", "");
                String prepayId = CommonUtil.optString(jsonObject, "prepayid", "");
                String packageName = CommonUtil.optString(jsonObject, "package", "");
                String appId = CommonUtil.optString(jsonObject, "appid", "");


                pay.exOrderNo = exOrderNo;
                pay.sign = sign;
                pay.nonceStr = nonceStr;
                pay.partnerId = partnerId;
                pay.timeStamp = timeStamp;
                pay.prepayId = prepayId;
                pay.packageName = packageName;
                pay.appId = appId;
            }
        } catch (JSONException e) {

        }
        return pay;
    }

    public final String getExOrderNo() {
        return exOrderNo;
    }

    public final String getSign() {
        return sign;
    }

    public final String getNonceStr() {
        return nonceStr;
    }

    public final String getPartnerId() {
        return partnerId;
    }

    public final String getTimeStamp() {
        return timeStamp;
    }

    public final String getPrepayId() {
        return prepayId;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final String getAppId() {
        return appId;
    }
}

// Stand-in for the Alipay order helper com.alipay.sdk.pay.AliPayUtil (obfuscated member names as the app calls them).
package com.alipay.sdk.pay;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AliPayUtil {

	/** The order as key="value" pairs joined by '&'. */
	public static String a(String userId, String subject, String body, String outTradeNo, String totalFee) {
		return "user_id=\"" + userId + "\"&subject=\"" + subject + "\"&body=\"" + body + "\"&out_trade_no=\""
				+ outTradeNo + "\"&total_fee=\"" + totalFee + "\"";
	}

	/** The signature of the order info. */
	public static String a(String content) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(content.getBytes());
			return Base64.encodeToString(digest, Base64.NO_WRAP);
		} catch (NoSuchAlgorithmException e) {
			return "";
		}
	}

	/** The parameter naming the signature type, appended after the signature. */
	public static String a() {
		return "sign_type=\"SHA256\"";
	}
}

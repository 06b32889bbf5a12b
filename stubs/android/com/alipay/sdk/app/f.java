// Stand-in for the Alipay SDK's pay task (com.alipay.sdk.app, obfuscated name f). Payment is not rebuilt: it
// answers "not paid" unless a test has set an answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class f {

	/** resultStatus 6001: the payment was cancelled. */
	private static final String NOT_PAID = "resultStatus={6001};memo={};result={}";

	private static String testAnswer;

	/** For tests: pay then returns this raw result, e.g. "resultStatus={9000};memo={};result={}"; null restores not paid. */
	public static void setTestAnswer(String rawResult) {
		testAnswer = rawResult;
	}

	public f(Activity activity) {
	}

	/** Pays; blocks, so it is called on a worker thread. Returns the raw result (see com.alipay.sdk.pay.a). */
	public String a(String payInfo) {
		return testAnswer != null ? testAnswer : NOT_PAID;
	}
}

// Stand-in for the Alipay result parser (com.alipay.sdk.pay, obfuscated name a).
package com.alipay.sdk.pay;

/** Reads a raw pay result of the form key={value};key={value}... */
public class a {

	private String resultStatus = "";

	public a(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus={") && part.endsWith("}")) {
				resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
			}
		}
	}

	/** The result status: "9000" paid, "8000" being processed, anything else not paid. */
	public String a() {
		return resultStatus;
	}
}

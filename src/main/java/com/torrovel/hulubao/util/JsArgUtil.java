/*
 * Encodes and decodes text as UTF-8 URL form for passing to and from the web page, falling back to
 * the input unchanged on an encoding error.
 */
package com.torrovel.hulubao.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Arguments passed between the web page and the app are URL-encoded UTF-8 text, as the page's
 * encodeURIComponent/decodeURIComponent make and read them.
 */
public class JsArgUtil {

	/** Encodes args for a JS string literal; spaces become %20, not +. */
	public static String encodeArgs(String args) {
		try {
			// URLEncoder writes a space as "+" and a literal "+" as "%2B", so only spaces change
			// here: "a b+c" becomes "a+b%2Bc" and then "a%20b%2Bc".
			return URLEncoder.encode(args, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			return args;
		}
	}

	public static String decodeArgs(String args) {
		try {
			return URLDecoder.decode(args, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return args;
		}
	}
}

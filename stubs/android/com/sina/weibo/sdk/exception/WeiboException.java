// Stand-in for the Weibo SDK's WeiboException (com.sina.weibo.sdk.exception).
package com.sina.weibo.sdk.exception;

/** A failed Weibo call. */
public class WeiboException extends RuntimeException {

	public WeiboException(String message) {
		super(message);
	}
}

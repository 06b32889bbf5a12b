// Stand-in for the Weibo SDK's request listener interface (com.sina.weibo.sdk.net.RequestListener).
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

/** Answer of a Weibo API request, on the UI thread. */
public interface RequestListener {

	void onComplete(String response);

	void onWeiboException(WeiboException e);
}

// Stand-in for the Weibo SDK's request listener interface (com.sina.weibo.sdk.net, obfuscated name f).
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

/** Answer of a Weibo API request, on the UI thread. */
public interface f {

	void a(String response);

	void a(WeiboException e);
}

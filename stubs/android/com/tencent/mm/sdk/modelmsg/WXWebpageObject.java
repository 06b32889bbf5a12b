// Stand-in for the WeChat SDK's WXWebpageObject (com.tencent.mm.sdk.modelmsg).
package com.tencent.mm.sdk.modelmsg;

/** A web page to share. */
public class WXWebpageObject {

	public String webpageUrl;
}

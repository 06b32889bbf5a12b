// Stand-in for the WeChat SDK's ConstantsAPI (com.tencent.mm.sdk.constants).
package com.tencent.mm.sdk.constants;

/** Kinds of WeChat answers (BaseResp.getType()). */
public interface ConstantsAPI {
	int COMMAND_SENDAUTH = 1;
	int COMMAND_SENDMESSAGE_TO_WX = 2;
	int COMMAND_PAY_BY_WX = 5;
}

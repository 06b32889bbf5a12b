// Stand-in for the WeChat SDK's BaseResp (com.tencent.mm.sdk.modelbase).
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer to a request, read back by IWXAPI.handleIntent. */
public abstract class BaseResp {

	public int errCode;
	public String errStr;
	public String transaction;

	/** One of the ConstantsAPI.COMMAND_* values. */
	public abstract int getType();

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
	}
}

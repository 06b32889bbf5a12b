/*
 * A plain holder for one saved login: the account and password, a login type, the third-party
 * openid and unionid, and an access token, with getters and setters only and no checks.
 */
package com.torrovel.hulubao.util;

/**
 * The saved login of the current user (see UserUtil.loadLoginInfo).
 */
public class LoginInfo {
	private String account;
	private String password;
	/**
	 * Read back through getLoginType; the tests expect "1" after a phone login, "2" for QQ, "3"
	 * for Weibo and "5" for WeChat.
	 */
	private String type;
	private String openid;
	private String unionid;
	private String accessToken;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getLoginType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOpenId() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getUnionId() {
		return unionid;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}

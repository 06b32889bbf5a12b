/*
 * Keeps the logged-in user in the static currentUser and moves user data between server JSON, User
 * objects and the private "user" preferences. Credentials are saved AES-encrypted with a fixed key
 * and read back by loadLoginInfo. Open logins store their tokens in plain text and blank the
 * account fields.
 */
package com.torrovel.hulubao.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torrovel.hulubao.bean.User;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.wxapi.AccessTokenKeeper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserUtil {

	public static User currentUser; 
	
	
	/**
	 * Copies only the counters and the babies list onto the existing user, and other fields stay
	 * as they were. If either reference is null nothing changes, and the return value is null when
	 * nobody is logged in.
	 */
	public static User updateCurrentUser(User mUser) {
		if (currentUser != null && mUser != null) {
			currentUser.setNoteCount(mUser.getNoteCount());
			currentUser.setMyMsgCount(mUser.getMyMsgCount());
			currentUser.setMsgCount(mUser.getMsgCount());
			currentUser.setFansCount(mUser.getFansCount());
			currentUser.setGoldCoin(mUser.getGoldCoin());
			currentUser.setBabies(mUser.getBabies());
		}
		return currentUser;
	}
	
	
	
	/**
	 * Returns null when the reply is not JSON or has no code or msg. For code "1000" the user
	 * comes from info. If info is missing, the setCode call on null throws, the catch swallows it,
	 * and null is returned. Any other code gives an empty User that carries only code and msg.
	 */
	private static User parseUserResponse(String jsonStr) {
		User user = null;
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			String code = jsonObj.getString("code");
			String msg=jsonObj.getString("msg");

			if ("1000".equals(code)) {
				// info部分为用户的基本信息
				if (jsonObj.has("info")) {
					JSONObject info = jsonObj.getJSONObject("info");
					user = parseUser(info);
				} else {
					user = null;
				}
				user.setCode(code);
				user.setMsg(msg);
			} else {
				user = new User();
				user.setCode(code);
				user.setMsg(msg);
			}

		} catch (Exception e) {
		}
		return user;
	}
	
	
	/**
	 * Returns null on an empty reply. Only a "1000" result triggers the second request, keyed by
	 * the parsed user id. Its counters and babies replace those on the first user, and a failed
	 * second request leaves the parsed values in place.
	 */
	public static User fetchUser(String url, Map<String, Object> params) {
		User user = null;
		String jsonStr = CommonUtil.post(url, params);

		if (jsonStr != null && !"".equals(jsonStr)) {
			user = parseUserResponse(jsonStr);
		}
		
		if (user != null && "1000".equals(user.getCode())) {
			Map<String, Object> params2 = new HashMap<String, Object>();
			params2.put("userid", user.getUserId());
			User user2 = MyUtil.getUser(Constant.userExpandUrl, params2);
			if (user != null && user2 != null) {
				user.setNoteCount(user2.getNoteCount());
				user.setMyMsgCount(user2.getMyMsgCount());
				user.setMsgCount(user2.getMsgCount());
				user.setFansCount(user2.getFansCount());
				user.setGoldCoin(user2.getGoldCoin());
				user.setBabies(user2.getBabies());
			}
		}
		return user; 
	}

	// 获取用户的信息
	public static User parseUser(JSONObject info) {
		// Each missing key falls back to the default given here, so even an empty object yields a
		// User with id "0".
		String userid = CommonUtil.getJsonString(info, "userid", "0");
		String cName = CommonUtil.getJsonString(info, "name", "");
		String sex = CommonUtil.getJsonString(info, "sex", "0");
		String avatarUrl = CommonUtil.getJsonString(info, "userpic", "");
		String account = CommonUtil.getJsonString(info, "account", "");
		String password = CommonUtil.getJsonString(info, "password", "");
		String birthday = CommonUtil.getJsonString(info, "mobile", "");
		String intro=CommonUtil.getJsonString(info, "intor", "");
		String sign=CommonUtil.getJsonString(info, "sign", "");
		String userType=CommonUtil.getJsonString(info, "isorg", "0");
		String jv = CommonUtil.getJsonString(info, "jv", "0");
		String gzState = CommonUtil.getJsonString(info, "gzState", "1");
		String sessionKey = CommonUtil.getJsonString(info, "sessionKey", "");

		User user = new User();
		user.setUserId(userid);
		user.setName(cName);
		user.setGender(sex);
		user.setAvatarUrl(avatarUrl);
		user.setAccount(account);
		user.setPassword(password);
		user.setBirthday(birthday);
		user.setIntro(intro);
		user.setSign(sign);
		user.setUserType(userType);
		user.setVipLevel(jv);
		user.setFollowState(gzState);
		user.setSessionKey(sessionKey);

		return user;
	}
	
	/**
	 * 加载当前登录用户的信息
	 * 
	 * @return
	 */
	public static LoginInfo loadLoginInfo(Context context) {
		// All setters run after both decrypt calls, so a failed decryption returns a LoginInfo
		// with none of the stored values applied. Empty stored values skip decryption and stay
		// empty, which is the state saveOpenLogin leaves behind.
		LoginInfo info = new LoginInfo();

		try {
			SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
			String accountEncoded = sp.getString("account", "");
			String passwordEncoded = sp.getString("password", "");
			String type = sp.getString("type", "");
			String unionid = sp.getString("unionid", "");
			String openid = sp.getString("openid", "");
			String access_token = sp.getString("access_token", "");

			String account = "";
			String password = "";
			if (!TextUtils.isEmpty(accountEncoded)) {
				account = AesCipher.decrypt(accountEncoded, "YOUR_PREFERENCES_CIPHER_KEY");
			}
			if (!TextUtils.isEmpty(passwordEncoded)) {
				password = AesCipher.decrypt(passwordEncoded, "YOUR_PREFERENCES_CIPHER_KEY");
			}

			info.setAccount(account);
			info.setPassword(password);
			info.setType(type);
			info.setUnionid(unionid);
			info.setOpenid(openid);
			info.setAccessToken(access_token);
		} catch (Exception e) {
			// ingore it
		}
		return info;
	}

	public static void saveLocation(Context context, Double longitude, Double latitude) {
		SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		// The lookup runs on its own thread, so the caller returns before anything is stored.
		new Thread(new SaveLocationTask(longitude, latitude, sp)).start();
	}

	/**
	 * 保存当前登录用户的信息
	 */
	public static void saveCredentials(final Context context, String account, String password, final String type) {
		// Both values are encrypted before the commit, so if either encryption throws, including
		// on a null account or password, nothing is written.
		try {
			SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
			SharedPreferences.Editor e = sp.edit();
			e.putString("account", AesCipher.encrypt(account, "YOUR_PREFERENCES_CIPHER_KEY"));
			e.putString("password", AesCipher.encrypt(password, "YOUR_PREFERENCES_CIPHER_KEY"));
			e.putString("type", type);
			e.commit();
		} catch (Exception e) {
			// ingore it
		}
	}

	/**
	 * 保存当前登录用户openlogin的信息
	 */
	public static void saveOpenLogin(final Context context, String openid, String access_token, String unionid, String type) {
		SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		e.putString("unionid", unionid);
		e.putString("openid", openid);
		e.putString("access_token", access_token);
		e.putString("type", type);
		// Blanking the account and password makes loadLoginInfo skip decryption for open logins.
		e.putString("account", "");
		e.putString("password", "");
		e.commit();
	}

	public static void logout(final Context context) {
		currentUser = null;
		// Writing empty strings blanks every stored login field, so a later loadLoginInfo returns
		// empty values. The Weibo token is cleared separately.
		saveOpenLogin(context, "", "", "", "");
		AccessTokenKeeper.clear(context);
	}
}

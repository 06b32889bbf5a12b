/*
 * Background task that posts the account, password, verification code and device details to the
 * registration URL. The parsed user is stored in activity.user before code 0 is sent, so
 * RegResultHandler reads it only after this write.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A runnable that registers an account.
 */
final class RegisterRunnable
    implements Runnable
{
    final BaoRegActivity activity;
    private final String account;
    private final String password;
    private final String code;

    RegisterRunnable(BaoRegActivity baoregactivity, String account, String password, String code)
    {
        activity = baoregactivity;
        this.account = account;
        this.password = password;
        this.code = code;
    }

    // Registration runnable. Sends registration info to server.
    @Override
    public final void run()
    {
        String baseurl = Constant.userRegisterUrl;  
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("connect", "0");
        parameters.put("phonetype", activity.phoneModel);
        parameters.put("phonecode", activity.phoneCode);
        parameters.put("channel", activity.channel);
        parameters.put("account", account);
        parameters.put("password", password);
        parameters.put("code", code);
        parameters.put("regtype", 1);
        // RegResultHandler checks this value for null and for server code 1000.
        activity.user = UserUtil.fetchUser(baseurl, parameters);
        activity.handler.sendEmptyMessage(0);
    }
}

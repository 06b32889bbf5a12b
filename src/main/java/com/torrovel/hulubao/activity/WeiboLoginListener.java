/*
 * Handles the Weibo authorization result for the login screen: a valid session token is saved, and
 * its uid and token start a login of type 3. A cancel, an error or an invalid token re-enables the
 * Weibo button so the user can try again.
 */
package com.torrovel.hulubao.activity;

import android.os.Bundle;

import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.wxapi.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;

public final class WeiboLoginListener implements com.sina.weibo.sdk.auth.WeiboAuthListener
{
	final BaoLogActivity activity;

	public WeiboLoginListener(BaoLogActivity activity)
	{
		this.activity = activity;
	}

    @Override
    public final void onCancel()
    {
        activity.weiboButton.setClickable(true);
    }

    @Override
    public final void onComplete(Bundle bundle)
    {
        activity.weiboToken = Oauth2AccessToken.parseAccessToken(bundle);
        if(activity.weiboToken.isSessionValid())
        {
            // The token is stored through AccessTokenKeeper before the login task starts, so it is
            // kept even if that login later fails.
            AccessTokenKeeper.writeAccessToken(activity, activity.weiboToken);
            String s = activity.weiboToken.getUid();
            String s1 = activity.weiboToken.getToken();
            activity.startLoginTask(s, s1, "", "3");
        } else
        {
            CommonUtil.showToast(activity, (new StringBuilder("\u9a8c\u8bc1\u51fa\u9519,\u767b\u5f55\u5931\u8d25!")).toString());
            activity.weiboButton.setClickable(true);
        }
    }

    @Override
    public final void onWeiboException(WeiboException weiboexception)
    {
        activity.weiboButton.setClickable(true);
    }
}

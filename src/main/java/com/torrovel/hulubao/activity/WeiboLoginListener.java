package com.torrovel.hulubao.activity;

import android.os.Bundle;

import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.wxapi.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;

public final class WeiboLoginListener implements com.sina.weibo.sdk.auth.c
{
	final BaoLogActivity activity;

	public WeiboLoginListener(BaoLogActivity activity)
	{
		this.activity = activity;
	}

    @Override
    public final void a()
    {
        activity.weiboButton.setClickable(true);
    }

    @Override
    public final void a(Bundle bundle)
    {
        activity.weiboToken = Oauth2AccessToken.a(bundle);
        if(activity.weiboToken.a())
        {
            AccessTokenKeeper.writeAccessToken(activity, activity.weiboToken);
            String s = activity.weiboToken.b();
            String s1 = activity.weiboToken.c();
            activity.startLoginTask(s, s1, "", "3");
        } else
        {
            CommonUtil.showToast(activity, (new StringBuilder("\u9a8c\u8bc1\u51fa\u9519,\u767b\u5f55\u5931\u8d25!")).toString());
            activity.weiboButton.setClickable(true);
        }
    }

    @Override
    public final void a(WeiboException weiboexception)
    {
        activity.weiboButton.setClickable(true);
    }
}

package com.torrovel.hulubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.torrovel.hulubao.activity.webview.CommViewActivity;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.LoginRegUtil;
import com.torrovel.hulubao.util.UserUtil;
import com.torrovel.hulubao.view.TitleLayout;

/**
 * Settings menu. Every item does something only for a logged-in user.
 */
public class MySettingActivity extends BaseFragmentActivity implements View.OnClickListener {
    
    private RelativeLayout aboutUsItem;
    
    private RelativeLayout myInfoItem;
    
    private RelativeLayout logoutItem;
    private RelativeLayout merchantItem;
    
    // Logs the user out and closes the settings screen
    static void logoutAndFinish(MySettingActivity activity) {
        // Clears the session before the screen closes.
        UserUtil.logout(activity);
        activity.finish();
    }
    
    public void onClick(View view) {
        // When checkLogin returns false, no item reacts.
        if (LoginRegUtil.checkLogin(this)) {
            Intent intent = null;
            switch (view.getId()) {
            case 2131231161:
                intent = new Intent(this, MyInfoActivity.class);
                startActivity(intent);
                break;
            case 2131231162:
                intent = new Intent(this, MyAboutUsActivity.class);
                startActivity(intent);
                break;
            case 2131231164:
                // Logout is not done here. It is handed to the confirm dialog's callback, so
                // cancelling the dialog keeps the user logged in.
                LoginRegUtil.showLogoutConfirm(this, new LogoutCallback(this));
                break;
            // Opens the merchant verification web page, titled "商户验证", at Constant.ticketLoginUrl.
            case 2131231163:
                intent = new Intent();
                intent.setClass(this, CommViewActivity.class);
                intent.putExtra("extra_title", "商户验证");
                intent.putExtra("extra_url", Constant.ticketLoginUrl);
                startActivity(intent);
                break;
            }
        }
    }
    
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2130903127);
        TitleLayout titlelayout = (TitleLayout) findViewById(2131230768);
        initTitle(titlelayout);
        myInfoItem = (RelativeLayout) findViewById(2131231161);
        aboutUsItem = (RelativeLayout) findViewById(2131231162);
        merchantItem = (RelativeLayout) findViewById(2131231163);
        logoutItem = (RelativeLayout) findViewById(2131231164);
        myInfoItem.setOnClickListener(this);
        aboutUsItem.setOnClickListener(this);
        logoutItem.setOnClickListener(this);
        merchantItem.setOnClickListener(this);
        // Only users whose type is "1" see the merchant item. A logged-out user, or any other
        // type, hides it. This is decided once per onCreate.
        if(UserUtil.currentUser != null && "1".equals(UserUtil.currentUser.getUserType())) {
            merchantItem.setVisibility(View.VISIBLE);
        } else {
            merchantItem.setVisibility(View.GONE);
        }
    }
}

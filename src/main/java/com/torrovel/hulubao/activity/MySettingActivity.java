/*
 * Settings menu with rows for profile, about, merchant verification and logout. Every tap first
 * has to pass LoginRegUtil.checkLogin; only then does the tapped row act. The merchant row is
 * visible only for users whose type is "1". Logout does not happen directly on tap: it goes
 * through a confirmation dialog given a LogoutCallback for this activity.
 */
package com.torrovel.hulubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.activity.webview.CommViewActivity;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.LoginRegUtil;
import com.torrovel.hulubao.util.UserUtil;
import com.torrovel.hulubao.view.TitleLayout;

public class MySettingActivity extends BaseFragmentActivity implements View.OnClickListener {
    
    private RelativeLayout aboutUsItem;
    
    private RelativeLayout myInfoItem;
    
    private RelativeLayout logoutItem;
    private RelativeLayout merchantItem;
    
    // Logs the user out and closes the settings screen
    static void logoutAndFinish(MySettingActivity activity) {
        // The user is logged out before the activity finishes, so the session is already cleared
        // when this screen closes.
        UserUtil.logout(activity);
        activity.finish();
    }
    
    public void onClick(View view) {
        // The login check guards every row, including about; when it fails, the tap does nothing
        // further here.
        if (LoginRegUtil.checkLogin(this)) {
            Intent intent = null;
            switch (view.getId()) {
            case R.id.my_info_item:
                intent = new Intent(this, MyInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.about_us_item:
                intent = new Intent(this, MyAboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.logout_item:
                // Logout is deferred to a confirmation dialog; LogoutCallback receives this
                // activity.
                LoginRegUtil.showLogoutConfirm(this, new LogoutCallback(this));
                break;
            case R.id.merchant_item:
                intent = new Intent();
                intent.setClass(this, CommViewActivity.class);
                // The merchant row opens the generic web view screen, passing a title and
                // Constant.ticketLoginUrl as intent extras.
                intent.putExtra("extra_title", "商户验证");
                intent.putExtra("extra_url", Constant.ticketLoginUrl);
                startActivity(intent);
                break;
            }
        }
    }
    
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.my_setting);
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title_layout);
        initTitle(titleLayout);
        myInfoItem = (RelativeLayout) findViewById(R.id.my_info_item);
        aboutUsItem = (RelativeLayout) findViewById(R.id.about_us_item);
        merchantItem = (RelativeLayout) findViewById(R.id.merchant_item);
        logoutItem = (RelativeLayout) findViewById(R.id.logout_item);
        myInfoItem.setOnClickListener(this);
        aboutUsItem.setOnClickListener(this);
        logoutItem.setOnClickListener(this);
        merchantItem.setOnClickListener(this);
        // currentUser is null-checked before getUserType is read; signed-out users and other types
        // get GONE, so the row takes no layout space.
        if(UserUtil.currentUser != null && "1".equals(UserUtil.currentUser.getUserType())) {
            merchantItem.setVisibility(View.VISIBLE);
        } else {
            merchantItem.setVisibility(View.GONE);
        }
    }
}

/*
 * Checks that share points are credited only after a share that the fakes report as successful.
 * setUp starts the stub server, logs in a fresh user and installs a package under WeChat's package
 * name. Each test opens a market item, taps its share button and picks a target in the chooser
 * dialog, then compares the toasts and the server's point count. The WeChat, QQ and Weibo fakes
 * take their answers from static hooks, which tearDown resets so that one test's answer does not
 * leak into the next.
 */
package com.torrovel.hulubao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.torrovel.hulubao.activity.MarketInfoActivity;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;
import com.torrovel.hulubao.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J65: sharing a post or a market item, and the share points earned after a share that succeeded. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.host();
        TestSupport.logIn();
        PackageInfo wechat = new PackageInfo();
        // Installing a package under WeChat's name means the shadow package manager reports WeChat
        // as installed when the app asks.
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    @After
    public void tearDown() throws Exception {
        // The share error code goes back to -2 after each test. The second test shares to the
        // WeChat timeline without setting a code and expects no points from that share.
        WXAPIFactory.setTestShareErrCode(-2);
        Tencent.setTestAnswer(null);
        WeiboAuth.setTestAnswer(null);
        com.sina.weibo.sdk.openapi.StatusesAPI.setTestAnswer(null);
    }

    /** The user's points as the server stores them. */
    private static int points() throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userid", UserUtil.currentUser.getUserId());
        // Points are read straight from the server's user record, not from the screen, so the
        // value shows only what the server credited.
        return new JSONObject(CommonUtil.post(Constant.userExpandUrl, params)).getJSONObject("info").getInt("goldcoin");
    }

    /** Taps a button of the share chooser the screen opened. */
    private static void choose(int button) {
        // Only the most recent dialog is used, so this must be called right after the tap that
        // opened the chooser.
        Dialog chooser = ShadowAlertDialog.getLatestDialog();
        chooser.findViewById(button).performClick();
        TestSupport.settle();
    }

    private static Activity answerFromWeChat(Activity shared) {
        // The WeChat fake answers by starting WXEntryActivity from the sharing screen. The answer
        // is created and resumed here, then settled so any point request it sends completes.
        Intent answer = shadowOf(shared).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        TestSupport.settle();
        return entry;
    }

    @Test
    public void anItemSharedToWeChatFriendsEarnsTheSharePoints() throws Exception {
        int before = points();
        MarketInfoActivity item = TestSupport.start(MarketInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MarketInfoActivity.class).putExtra("pid", "602"));
        item.findViewById(R.id.rside_text).performClick();
        // The success code is set after the share button is tapped and before the chooser tap that
        // sends the share to WeChat.
        WXAPIFactory.setTestShareErrCode(0);
        choose(R.id.btn_wechat_session);

        Activity entry = answerFromWeChat(item);
        // A successful answer makes the entry screen finish, shows the award toast and raises the
        // stored points by exactly 5.
        assertEquals(true, entry.isFinishing());
        assertEquals("+5 积分", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 5, points());
    }

    @Test
    public void sharePointsComeOnlyAfterAShareThatSucceeded() throws Exception {
        int before = points();
        MarketInfoActivity item = TestSupport.start(MarketInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MarketInfoActivity.class).putExtra("pid", "601"));

        item.findViewById(R.id.rside_text).performClick();
        choose(R.id.btn_wechat_timeline);
        // Three shares fail in turn. The WeChat timeline share gets the default error code. The QQ
        // share has no Tencent answer and shows no toast. The Weibo share is signed in through the
        // fake auth bundle, but its status post gets no answer and ends in the failure toast.
        answerFromWeChat(item);
        item.findViewById(R.id.rside_text).performClick();
        choose(R.id.btn_qq);
        assertNull(ShadowToast.getTextOfLatestToast());
        Bundle weibo = new Bundle();
        weibo.putString("uid", "1");
        weibo.putString("access_token", "token");
        WeiboAuth.setTestAnswer(weibo);
        item.findViewById(R.id.rside_text).performClick();
        choose(R.id.btn_weibo);
        // btnSend belongs to the dialog that tapping the Weibo button opened, which is now the
        // latest one.
        choose(R.id.btnSend);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertEquals(before, points());

        // Only after the Tencent fake answers with ret 0 does a share award points. The total
        // moves from before to before + 5, showing that the failed shares added nothing.
        Tencent.setTestAnswer(new JSONObject().put("ret", 0));
        item.findViewById(R.id.rside_text).performClick();
        choose(R.id.btn_qq);
        assertEquals("+5 积分", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 5, points());
    }
}

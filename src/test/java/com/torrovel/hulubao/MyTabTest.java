/*
 * Tests the My tab of HomeTabActivity and the pages it opens. It also provides myTab and open,
 * which the other test classes import to reach their pages. myTab starts the home screen and
 * selects the tab; open taps a view, asserts which activity it asked for and starts that activity
 * with the same intent. Tests seed the server through call, drive the screens with clicks and
 * TestSupport.settle, and compare displayed text, visibility and the server's data.
 */
package com.torrovel.hulubao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.f;
import com.torrovel.hulubao.activity.BaoLogActivity;
import com.torrovel.hulubao.activity.HomeTabActivity;
import com.torrovel.hulubao.activity.MyAboutUsActivity;
import com.torrovel.hulubao.activity.MyMsgActivity;
import com.torrovel.hulubao.activity.MyPointActivity;
import com.torrovel.hulubao.activity.MySettingActivity;
import com.torrovel.hulubao.activity.MyWalletActivity;
import com.torrovel.hulubao.bean.User;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;
import com.torrovel.hulubao.activity.webview.CommViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.torrovel.hulubao.TestSupport.text;
import static com.torrovel.hulubao.TestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J40 the My tab, J49 points, J50 the wallet, J51 settings and about, and the login gate of the tab. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.host();
    }

    /** Starts the home screen and taps its fifth tab, "我的". */
    static HomeTabActivity myTab() {
        // A null intent is passed here. settle runs after the tab click so the caller sees the tab
        // as it ends up.
        HomeTabActivity home = TestSupport.start(HomeTabActivity.class, null);
        ((RadioGroup) home.findViewById(R.id.tab_group)).getChildAt(4).performClick();
        TestSupport.settle();
        return home;
    }

    /** Taps a view of a screen and starts the screen it asks for. */
    static <T extends Activity> T open(Activity from, int view, Class<T> cls) {
        from.findViewById(view).performClick();
        // A tap that starts nothing leaves next null and fails on getComponent. The same intent is
        // reused so its extras reach the new screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return TestSupport.start(cls, next);
    }


    @Test
    public void theMyTabShowsTheUserTheirBabyPointsAndNewMessages() throws Exception {
        User me = TestSupport.logIn();
        String id = me.getUserId();
        // Seeds one baby, one post and a comment on it by a second user. These give the single
        // baby panel, the add-baby panel and a message count of 1 below.
        call(Constant.addBaobUrl, "userid=" + id + "&bname=小米&bsex=1&birthday=2020-01-01");
        call(Constant.sendNoteUrl, "userid=" + id + "&title=t40&content=c&typeid=1");
        String nid = call(Constant.noteByUserIdUrl, "otherid=" + id).getJSONObject("info").getJSONArray("noteList").getJSONObject(0).getString("id");
        User other = TestSupport.logIn();
        call(Constant.addCommentUrl, "nid=" + nid + "&userid=" + other.getUserId() + "&content=hi");
        // logIn switched the current user to the commenter, so me is restored before the tab is
        // built.
        UserUtil.currentUser = me;

        HomeTabActivity home = myTab();
        assertEquals(me.getName(), text(home, R.id.tab3_mine_nickname));
        // A fresh login shows 100 points and a balance of 100; the points test below reaches 105
        // and the wallet test 150 from these.
        assertEquals("100", text(home, R.id.tab3_mine_jifen));
        assertEquals("100", text(home, R.id.tab3_mine_canglinggold));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tab3_panel_baby_0).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tab3_panel_baby_1).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tab3_panel_add_baby).getVisibility());
        // tab3_panel, the guest panel, is hidden once logged in.
        assertEquals(View.GONE, home.findViewById(R.id.tab3_panel).getVisibility());
        assertEquals("1", text(home, R.id.tv_msg_count));
        assertEquals(View.VISIBLE, home.findViewById(R.id.badge_layout).getVisibility());
        assertEquals("当前版本" + CommonUtil.getVersionName(home), text(home, R.id.tab3_mine_text));
        open(home, R.id.tab3_mine_xiaoxi, MyMsgActivity.class);
    }

    @Test
    public void loggedOutTheTabShowsTheGuestPanelAndItsEntriesAskForALogin() {
        HomeTabActivity home = myTab();
        assertEquals(View.VISIBLE, home.findViewById(R.id.tab3_panel).getVisibility());
        assertEquals("未登录", text(home, R.id.tab3_mine_nickname));
        // Logged out, the collection entry starts nothing and shows a login prompt instead. The
        // prompt's button2 leads to BaoLogActivity, as the guest panel does.
        home.findViewById(R.id.tab3_mine_collect).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先登录", ((TextView) prompt.findViewById(R.id.title)).getText().toString());
        prompt.findViewById(R.id.button2).performClick();
        assertEquals(BaoLogActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        open(home, R.id.tab3_panel, BaoLogActivity.class);
    }

    @Test
    public void myPointsShowTheUsersPoints() throws Exception {
        User me = TestSupport.logIn();
        // One share adds 5 points: 100 → 105.
        call(Constant.addShareScoreUrl, "userid=" + me.getUserId());
        MyPointActivity points = open(myTab(), R.id.tab3_mine_jifenduihuan, MyPointActivity.class);
        assertEquals("105", text(points, R.id.point_text));
    }

    @Test
    public void theBalanceOpensTheWalletWhoseWholeTopUpReachesBothScreens() throws Exception {
        TestSupport.logIn();
        // Built through a controller rather than myTab so the test can later pause and resume the
        // home screen.
        ActivityController<HomeTabActivity> screen = Robolectric.buildActivity(HomeTabActivity.class).setup();
        HomeTabActivity home = screen.get();
        ((RadioGroup) home.findViewById(R.id.tab_group)).getChildAt(4).performClick();
        TestSupport.settle();
        MyWalletActivity wallet = open(home, R.id.tab3_mine_canglinggold, MyWalletActivity.class);
        assertEquals("100", text(wallet, R.id.balance_text));

        ((TextView) wallet.findViewById(R.id.amount_input)).setText("0");
        wallet.findViewById(R.id.amount_input).performClick();
        wallet.findViewById(R.id.recharge_button).performClick();
        assertEquals("充值金额必须大于0", ShadowToast.getTextOfLatestToast());
        ((TextView) wallet.findViewById(R.id.amount_input)).setText("12.5");
        wallet.findViewById(R.id.recharge_button).performClick();
        assertEquals("充值金额必须大于0", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The preset 50 opens the pay dialog, where the option to pay with points is hidden for a
        // top-up.
        wallet.findViewById(R.id.amount_50).performClick();
        wallet.findViewById(R.id.recharge_button).performClick();
        AlertDialog pay = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, pay.findViewById(R.id.pay_item_points).getVisibility());
        f.setTestAnswer("resultStatus={9000};memo={};result={}");
        // setTestAnswer(null) runs in finally, so the value set above is undone even if the click
        // or settle throws.
        try {
            pay.findViewById(R.id.pay_item_alipay).performClick();
            TestSupport.settle();
        } finally {
            f.setTestAnswer(null);
        }
        // The server confirms the payment the click created. 3000 ms of idle time then brings up
        // the dialog dismissed next, and the balance reads 100 + 50 = 150.
        TestSupport.server.confirmPayment(TestSupport.server.lastPaymentNo());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button2).performClick();
        TestSupport.settle();
        assertEquals("150", text(wallet, R.id.balance_text));
        // Pausing and resuming the home screen makes its tab read the balance again, so it shows
        // 150 as well.
        screen.pause().resume();
        TestSupport.settle();
        assertEquals("150", text(home, R.id.tab3_mine_canglinggold));
    }

    @Test
    public void settingsOpenAboutWithTheVersionAndHideTheMerchantRowFromOthers() {
        TestSupport.logIn();
        MySettingActivity settings = open(myTab(), R.id.tab3_mine_settings, MySettingActivity.class);
        // The user as logged in does not see the merchant row; the next test sets type "1" to show
        // it.
        assertEquals(View.GONE, settings.findViewById(R.id.merchant_item).getVisibility());
        MyAboutUsActivity about = open(settings, R.id.about_us_item, MyAboutUsActivity.class);
        assertEquals("V" + CommonUtil.getVersionName(about) + "版本", text(about, R.id.about_version));
    }

    @Test
    public void aMerchantSeesTheMerchantRowWhichOpensTheMerchantPage() {
        // Setting user type "1" on the logged-in user shows the merchant row. Tapping it opens
        // CommViewActivity with ticketLoginUrl as "extra_url".
        TestSupport.logIn().setUserType("1");
        MySettingActivity settings = TestSupport.start(MySettingActivity.class, new Intent());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.merchant_item).getVisibility());
        settings.findViewById(R.id.merchant_item).performClick();
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(CommViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Constant.ticketLoginUrl, page.getStringExtra("extra_url"));
    }
}

/*
 * Robolectric tests that drive the login, register, agreement and settings screens through their
 * views against TestSupport's server. They then check UserUtil.currentUser, the saved LoginInfo,
 * the screens that were started, the toasts and the server's request log. Third-party sign-ins are
 * faked through test hooks on the WeChat, Weibo and QQ SDK classes. Each test sets the answer it
 * needs, and tearDown clears all three, so a later test's sign-in is left unanswered.
 */
package com.torrovel.hulubao;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.torrovel.hulubao.activity.BaoLogActivity;
import com.torrovel.hulubao.activity.BaoRegActivity;
import com.torrovel.hulubao.activity.HomeTabActivity;
import com.torrovel.hulubao.activity.MySettingActivity;
import com.torrovel.hulubao.activity.webview.CommViewActivity;
import com.torrovel.hulubao.bean.User;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.LoginInfo;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.torrovel.hulubao.TestSupport.type;
import static com.torrovel.hulubao.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J31–J37: log in by phone, WeChat, Weibo and QQ, register, the agreement page, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.host();
        // This is a static, so it is zeroed before each test rather than carried over from an
        // earlier one.
        MyApplication.verifyCountdown = 0;
    }

    @After
    public void tearDown() {
        Tencent.setTestAnswer(null);
        SsoHandler.setTestAnswer(null);
        WXAPIFactory.setTestAuthCode(null);
    }

    /**
     * isNew is passed as an intent extra; j31 uses true and expects the screen to go on to
     * HomeTabActivity.
     */
    private static BaoLogActivity login(boolean isNew) {
        return TestSupport.start(BaoLogActivity.class, new Intent().putExtra("isNew", isNew));
    }



    /** How many requests the server got that name this. */
    private static int sent(String what) {
        int n = 0;
        for (String line : TestSupport.server.log().toArray(new String[0])) {
            // Only POST lines that contain the text count, so a phone number gives how many
            // requests were sent for it; the tests use 0 to show that input was refused before
            // sending.
            n += line.startsWith("POST") && line.contains(what) ? 1 : 0;
        }
        return n;
    }

    /** A registered phone account, not logged in. */
    private static User account() {
        User user = TestSupport.logIn();
        // The account stays registered but nobody is logged in; the tests log in to it with the
        // password "secret1".
        UserUtil.currentUser = null;
        return user;
    }

    @Test
    public void j31PhoneAndPasswordLogInFromTheGuideGoHome() {
        User user = account();
        BaoLogActivity log = login(true);
        type(log, R.id.log_phone, user.getAccount());
        type(log, R.id.log_password, "secret1");
        click(log, R.id.log_login);

        assertEquals(user.getUserId(), UserUtil.currentUser.getUserId());
        assertEquals(HomeTabActivity.class.getName(), shadowOf(log).getNextStartedActivity().getComponent().getClassName());
        assertTrue(log.isFinishing());
        LoginInfo saved = UserUtil.loadLoginInfo(log);
        assertEquals("1", saved.getLoginType());
        assertEquals(user.getAccount(), saved.getAccount());
    }

    @Test
    public void aBadPhoneOrShortPasswordIsRefusedBeforeSendingAndAWrongOneWithTheServersMessage() {
        BaoLogActivity log = login(false);
        // Seven digits is not a valid phone, so the toast asks for a correct number ("请输入正确手机号").
        type(log, R.id.log_phone, "2390000");
        type(log, R.id.log_password, "secret1");
        click(log, R.id.log_login);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());

        String phone = TestSupport.newPhone();
        type(log, R.id.log_phone, phone);
        // Five characters, one short of the six the password check asks for ("密码不少于6位").
        type(log, R.id.log_password, "12345");
        click(log, R.id.log_login);
        assertEquals("密码不少于6位", ShadowToast.getTextOfLatestToast());
        // Neither attempt reached the server.
        assertEquals(0, sent(phone));

        // A valid phone and a six-character password are sent. The phone was never registered, so
        // the server's wrong-account-or-password message is shown and the login button is usable
        // again.
        type(log, R.id.log_password, "123456");
        click(log, R.id.log_login);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(UserUtil.currentUser);
        assertFalse(log.isFinishing());
        assertTrue(log.findViewById(R.id.log_login).isClickable());
    }

    @Test
    public void j32WeChatLogsInThroughTheAppsCallbackAndTheTokenExchange() {
        // Adding a package with WeChat's name makes the app treat WeChat as installed; without it
        // the click only shows the not-installed toast, as in the cancel test below.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat());
        String code = "c" + TestSupport.newPhone();
        // The faked SDK answers the auth request with this code; the fake server's openid is then
        // "wxopen-" plus the code.
        WXAPIFactory.setTestAuthCode(code);
        BaoLogActivity log = login(false);
        click(log, R.id.log_wx_log);

        Intent answer = shadowOf(log).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Building the entry screen runs its onCreate, which passes the intent to the SDK's
        // handleIntent. Its onResp then broadcasts the code to the login screen, and the entry
        // screen finishes.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertTrue(entry.isFinishing());
        // Settled twice, so that work queued by the first round also runs before the checks.
        TestSupport.settle();
        TestSupport.settle();

        assertNotNull(UserUtil.currentUser);
        assertTrue(log.isFinishing());
        LoginInfo saved = UserUtil.loadLoginInfo(log);
        assertEquals("5", saved.getLoginType());
        assertEquals("wxopen-" + code, saved.getOpenId());
    }

    @Test
    public void j33WeiboLogsInWithItsToken() {
        Bundle identity = new Bundle();
        String uid = "wb" + TestSupport.newPhone();
        identity.putString("uid", uid);
        identity.putString("access_token", "wbtoken");
        // Weibo's SSO handler will answer with this uid and token, and the uid becomes the saved
        // openid.
        SsoHandler.setTestAnswer(identity);
        BaoLogActivity log = login(false);
        click(log, R.id.log_wb_log);

        assertNotNull(UserUtil.currentUser);
        assertTrue(log.isFinishing());
        assertEquals("3", UserUtil.loadLoginInfo(log).getLoginType());
        assertEquals(uid, UserUtil.loadLoginInfo(log).getOpenId());
    }

    @Test
    public void j34QqLogsInTheSameUserEachTime() throws Exception {
        // Both clicks get the same openid, since tearDown clears it only after the test; the
        // server must map it to the same user.
        Tencent.setTestAnswer(new JSONObject().put("openid", "qq" + TestSupport.newPhone()).put("access_token", "qqtoken"));
        BaoLogActivity log = login(false);
        click(log, R.id.log_qq_log);
        assertTrue(log.isFinishing());
        assertEquals("2", UserUtil.loadLoginInfo(log).getLoginType());
        String first = UserUtil.currentUser.getUserId();

        // Logged out in memory only; the second login screen is a new one.
        UserUtil.currentUser = null;
        click(login(false), R.id.log_qq_log);
        assertEquals(first, UserUtil.currentUser.getUserId());
    }

    @Test
    public void leftAsTheyAreTheSignInsCancelAndNobodyIsLoggedIn() {
        BaoLogActivity log = login(false);
        // With no WeChat package yet, the app refuses with "你还没有安装微信" (WeChat is not installed).
        click(log, R.id.log_wx_log);
        assertEquals("你还没有安装微信", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat());
        // With no test auth code set, the WeChat round trip ends without a login. Weibo and QQ
        // have no test answer either, and each sign-in is cancelled.
        click(log, R.id.log_wx_log);
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(log).getNextStartedActivity()).setup();
        TestSupport.settle();
        click(log, R.id.log_wb_log);
        click(log, R.id.log_qq_log);

        assertNull(UserUtil.currentUser);
        assertFalse(log.isFinishing());
        // The buttons must stay clickable after a cancelled sign-in so the user can try again.
        assertTrue(log.findViewById(R.id.log_wb_log).isClickable());
        assertTrue(log.findViewById(R.id.log_qq_log).isClickable());
    }

    @Test
    public void j35RegisterWithTheSmsCodeAndLoginCloses() {
        BaoLogActivity log = login(false);
        click(log, R.id.log_register);
        // Register is opened for a result, which the login screen later uses to close itself.
        Intent toReg = shadowOf(log).getNextStartedActivityForResult().intent;
        BaoRegActivity reg = TestSupport.start(BaoRegActivity.class, toReg);
        String phone = TestSupport.newPhone();
        type(reg, R.id.log_phone, phone);
        click(reg, R.id.reg_verify);
        // The send-code button is disabled while the resend countdown runs.
        assertFalse(reg.findViewById(R.id.reg_verify).isEnabled());

        // The fake server keeps the last code sent to each phone.
        type(reg, R.id.reg_verifycode, TestSupport.server.lastCode(phone));
        type(reg, R.id.log_password, "secret1");
        click(reg, R.id.reg_register);
        assertTrue(reg.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        assertEquals(phone, UserUtil.currentUser.getAccount());

        // Handing RESULT_OK back to the login screen is what closes it.
        shadowOf(log).receiveResult(toReg, Activity.RESULT_OK, null);
        assertTrue(log.isFinishing());
    }

    @Test
    public void registerRefusesShortCodesAndPasswordsAndTheCountdownBlocksAResendAcrossScreens() {
        BaoRegActivity reg = TestSupport.start(BaoRegActivity.class, new Intent());
        String phone = TestSupport.newPhone();
        type(reg, R.id.log_phone, phone);
        // Four characters fail the code check first ("请输入正确的验证码", enter the correct code); five
        // pass it, so the next attempt fails on the password instead.
        type(reg, R.id.reg_verifycode, "1234");
        type(reg, R.id.log_password, "secret1");
        click(reg, R.id.reg_register);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.reg_verifycode, "12345");
        type(reg, R.id.log_password, "12345");
        click(reg, R.id.reg_register);
        assertEquals("密码不少于6位", ShadowToast.getTextOfLatestToast());
        assertEquals(0, sent(phone));

        click(reg, R.id.reg_verify);
        // One second into the countdown the button refuses a second send, so only one request went
        // out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(reg, R.id.reg_verify);
        assertEquals(1, sent(phone));

        // A new register screen shares the running countdown, so it neither sends nor enables the
        // button.
        BaoRegActivity again = TestSupport.start(BaoRegActivity.class, new Intent());
        type(again, R.id.log_phone, phone);
        click(again, R.id.reg_verify);
        assertEquals(1, sent(phone));
        assertFalse(again.findViewById(R.id.reg_verify).isEnabled());
    }

    @Test
    public void j36TheAgreementOpensInTheWebPageWithItsTitle() {
        BaoRegActivity reg = TestSupport.start(BaoRegActivity.class, new Intent());
        // On this screen log_register opens the agreement page in CommViewActivity.
        click(reg, R.id.log_register);
        Intent page = shadowOf(reg).getNextStartedActivity();
        CommViewActivity web = TestSupport.start(CommViewActivity.class, page);

        assertEquals("葫芦宝用户协议", ((TextView) web.findViewById(R.id.textView_center)).getText().toString());
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The page is the agreement file under the web base URL, and fetching it returns text
        // containing "用户协议" (user agreement).
        assertEquals(Constant.webBaseUrl + "agreement.html", url);
        assertTrue(CommonUtil.httpGet(url, "").contains("用户协议"));
    }

    @Test
    public void j37LogOutClearsTheSavedLoginSoTheNextStartDoesNotLogIn() {
        User user = account();
        BaoLogActivity log = login(false);
        type(log, R.id.log_phone, user.getAccount());
        type(log, R.id.log_password, "secret1");
        click(log, R.id.log_login);

        MySettingActivity settings = TestSupport.start(MySettingActivity.class, new Intent());
        // Logout asks first; button2 of the latest dialog is the confirm button, since
        // LoginRegUtil gives button1 the cancel handler.
        click(settings, R.id.logout_item);
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.button2).performClick();
        TestSupport.settle();

        assertNull(UserUtil.currentUser);
        assertTrue(settings.isFinishing());
        // The saved login no longer has a type, so starting HomeTabActivity afterwards finds
        // nothing to log in with.
        assertEquals("", UserUtil.loadLoginInfo(settings).getLoginType());
        TestSupport.start(HomeTabActivity.class, new Intent());
        assertNull(UserUtil.currentUser);
    }

    private static PackageInfo wechat() {
        // Only the package name is set; that is enough for the installed-app check here.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        return info;
    }
}

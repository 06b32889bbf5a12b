/*
 * Exercises the user calls end to end: TestSupport.register creates an account, UserUtil.fetchUser
 * posts the register or login form, MyUtil.getUser and MyUtil.getMyAttList read account data, and
 * CommonUtil posts raw forms. Every test first runs TestSupport.host() from setUp. Reply codes
 * such as "1000" and the server's messages are checked as the strings returned. Each test uses its
 * own phone number, so one test's registration does not change what another sees.
 */
package com.torrovel.hulubao.util;

import com.torrovel.hulubao.TestSupport;
import com.torrovel.hulubao.bean.User;
import com.torrovel.hulubao.common.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The user routes through the app's own CommonUtil and parsers, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class UserUtilTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.host();
    }

    /**
     * Builds a form map from alternating keys and values, e.g. params("account", "1", "password",
     * "x") gives {account=1, password=x}. An odd count throws ArrayIndexOutOfBoundsException on
     * the last key, and a repeated key keeps its later value.
     */
    static Map<String, Object> params(String... kv) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    @Test
    public void registerThenLogInThenExpandGivesTheUserBack() {
        // Register must succeed with "1000", because the login below checks that it returns this
        // same user id.
        User registered = TestSupport.register("13800000001", "secret1");
        assertEquals("1000", registered.getCode());

        User user = UserUtil.fetchUser(Constant.userLoginUrl, params("account", "13800000001", "password", "secret1"));
        assertEquals("1000", user.getCode());
        // Login finds the account just registered, so its user id must equal the one register
        // returned.
        assertEquals(registered.getUserId(), user.getUserId());

        // userExpand gives that user's counters back: a new user's points and no babies yet.
        User expanded = MyUtil.getUser(Constant.userExpandUrl, params("userid", user.getUserId()));
        // The point count is compared as the string "100", so a reply that is numerically equal
        // but written differently fails here.
        assertEquals("100", expanded.getPoint());
        assertTrue(expanded.getBabies().isEmpty());
    }

    @Test
    public void aWrongCodeOrPasswordIsRefusedWithTheServersMessage() {
        // A registration code is requested for this number before registering with code "0", which
        // the test expects to be refused with 1002.
        CommonUtil.postForm(Constant.userSendRegMsgUrl, "mobile=13800000002&type=0");
        User wrongCode = UserUtil.fetchUser(Constant.userRegisterUrl, params("account", "13800000002", "password", "secret1", "code", "0"));
        assertEquals("1002", wrongCode.getCode());
        // The message is compared with the server's text exactly as returned, so any change of
        // wording on the server fails this test.
        assertEquals("验证码错误", wrongCode.getMsg());

        // The account must exist here, so that the refusal below comes from the password alone.
        TestSupport.register("13800000003", "secret1");
        User wrongPassword = UserUtil.fetchUser(Constant.userLoginUrl, params("account", "13800000003", "password", "nope"));
        assertEquals("账号或密码错误", wrongPassword.getMsg());
    }

    @Test
    public void anUnreachableServerGivesNull() {
        // Setting http.proxyPort to 9 is how this test makes the server unreachable. The old value
        // is put back in finally so the later tests can still connect. Restoring it requires the
        // property to have been set beforehand, because System.setProperty rejects a null value.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "9");
        try {
            // Both the raw post and fetchUser must return null, rather than throw, when the
            // request cannot be made.
            assertNull(CommonUtil.post(Constant.userLoginUrl, params("account", "1")));
            assertNull(UserUtil.fetchUser(Constant.userLoginUrl, params("account", "1")));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void aReplyThatIsNotASuccessGivesTheParsersEmptyResult() {
        // An unknown user id is refused by the server, so the list parser gives its empty list.
        assertTrue(MyUtil.getMyAttList(Constant.followForUrl, "userid=nobody&pageno=1&pagesize=20").isEmpty());
    }
}

/*
 * Robolectric tests of the order form, the pay dialog and paying for an album, checked both on
 * screen and against the test server's log and order lists. orderForm reaches
 * MarketInfoBuyActivity as a user would, through the detail screen's buy button after an optional
 * price option. typeCoupon waits out the delay before a typed coupon takes effect, and orders and
 * points read state back from the server. The payment outcomes come from test hooks set inside the
 * tests and reset in tearDown. Throughout, a screen's belief that payment happened changes
 * nothing: only a payment confirmed on the server changes an order or album.
 */
package com.torrovel.hulubao.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.f;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torrovel.hulubao.R;
import com.torrovel.hulubao.TestSupport;
import com.torrovel.hulubao.bean.Order;
import com.torrovel.hulubao.bean.User;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.MyUtil;
import com.torrovel.hulubao.util.UserUtil;
import com.torrovel.hulubao.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.torrovel.hulubao.TestSupport.text;
import static com.torrovel.hulubao.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J54 the order form with J60 the coupon, J55 the pay dialog, J56 buying a paid album. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * The logged-in user from setUp; orders sends its id.
     */
    private User me;

    @Before
    public void setUp() throws Exception {
        TestSupport.host();
        me = TestSupport.logIn();
        TestSupport.start(HomeTabActivity.class, null);
    }

    @After
    public void tearDown() {
        f.setTestAnswer(null);
        WXAPIFactory.setTestPayErrCode(-2);
    }

    /** The order form as the detail screen's buy button opens it, for the price option at index. */
    private static MarketInfoBuyActivity orderForm(String pid, int option) {
        MarketInfoActivity info = TestSupport.start(MarketInfoActivity.class, new Intent().putExtra("pid", pid));
        if (option > 0) {
            android.widget.ListView prices = (android.widget.ListView) info.listAdapter.getView(0, null, info.listView)
                    .findViewById(R.id.price_list);
            prices.performItemClick(prices.getAdapter().getView(option, null, prices), option, option);
            TestSupport.settle();
        }
        info.findViewById(R.id.buy_button).performClick();
        return TestSupport.start(MarketInfoBuyActivity.class, shadowOf(info).getNextStartedActivity());
    }

    /** A finger's tap: a view that is not clickable takes none. */
    private static void tap(View v) {
        // Lets the quantity test tap 12 times and still expect 9, because a disabled button stops
        // taking taps.
        if (v.isClickable()) {
            v.performClick();
        }
    }



    /**
     * Idles 1500 ms and asserts that the hint has not changed, so the coupon must not apply before
     * then. It then idles 500 ms more (2000 in total) and settles, after which the coupon's effect
     * must show.
     */
    private static void typeCoupon(MarketInfoBuyActivity form, String code) {
        type(form, R.id.ticket_buy_coupon_input, code);
        String before = text(form, R.id.ticket_buy_total_hint);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(before, text(form, R.id.ticket_buy_total_hint));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TestSupport.settle();
    }

    private List<Order> orders(String state) {
        // A null state lists all of the user's orders.
        return MyUtil.getOrderList(Constant.myOrderUrl, "userid=" + me.getUserId() + (state == null ? "" : "&state=" + state));
    }

    private static String points() {
        // Fetches the user's expanded data, stores it as the current user through
        // updateCurrentUser and returns that user's points.
        return UserUtil.updateCurrentUser(MyUtil.getUser(Constant.userExpandUrl, userParam())).getPoints();
    }

    private static Map<String, Object> userParam() {
        Map<String, Object> p = new HashMap<String, Object>();
        // Reads UserUtil.currentUser, so this works only while a user is logged in.
        p.put("userid", UserUtil.currentUser.getUserId());
        return p;
    }

    private static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String dialogText(AlertDialog d, int id) {
        // Casts the found view to TextView; a missing id gives a NullPointerException.
        return ((TextView) d.getWindow().findViewById(id)).getText().toString();
    }

    @Test
    public void j54j60QuantityCouponAndAlipayThatDoesNotPay() {
        MarketInfoBuyActivity form = orderForm("601", 0);
        // Option 0 totals 99.00, and the option's spec is shown in brackets after the price.
        assertEquals("¥99.00(两大一小)", text(form, R.id.ticket_buy_total));
        assertEquals("99.00", text(form, R.id.ticket_buy_total_text));

        // Plus raises the count to 2, so 2 × 99.00 = 198.00.
        form.findViewById(R.id.ticket_buy_plus).performClick();
        assertEquals("2", text(form, R.id.ticket_buy_count));
        assertEquals("198.00", text(form, R.id.ticket_buy_total_text));

        // HULU10 takes 10 off: 198.00 − 10.00 = 188.00, and the hint names the discount.
        typeCoupon(form, "HULU10");
        assertEquals("188.00", text(form, R.id.ticket_buy_total_text));
        assertEquals("立减10元  优惠：¥10.00", text(form, R.id.ticket_buy_total_hint));

        // The form checks the phone before sending: an empty phone and a 10-digit phone each give
        // a toast, and no order is created.
        form.findViewById(R.id.ticket_buy_now_btn).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(form, R.id.ticket_buy_phone, "1380013800");
        form.findViewById(R.id.ticket_buy_now_btn).performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(orders(null).isEmpty());

        type(form, R.id.ticket_buy_phone, "13800138000");
        type(form, R.id.ticket_buy_name_input, "王小明");
        // The second pay row sends paytype=zfbappxn. The order is created at 188.00 but stays in
        // state "0", and no payment question is on screen.
        form.findViewById(R.id.paytype_row_two).performClick();
        form.findViewById(R.id.ticket_buy_now_btn).performClick();
        TestSupport.settle();

        assertTrue(String.join("\n", TestSupport.server.log()).contains("paytype=zfbappxn"));
        List<Order> unpaid = orders("0");
        assertEquals(1, unpaid.size());
        assertEquals("188.00", unpaid.get(0).getPrice());
        assertNull(latestDialogTitledPaid());
    }

    private static String latestDialogTitledPaid() {
        // Returns the title only when the latest dialog is showing, has a title view and asks that
        // exact question; null means no such dialog is up.
        AlertDialog d = latestDialog();
        return d != null && d.isShowing() && d.getWindow().findViewById(R.id.title) != null
                && "是否支付完成?".equals(dialogText(d, R.id.title)) ? "是否支付完成?" : null;
    }

    @Test
    public void j54QuantityStaysWithinOneToNineAndTheTotalNeverBelowOneCent() {
        // With option 1 at 69.00, plus becomes unclickable at 9, so 12 taps stop there; minus
        // likewise stops at 1.
        MarketInfoBuyActivity form = orderForm("601", 1);
        for (int i = 0; i < 12; i++) {
            tap(form.findViewById(R.id.ticket_buy_plus));
        }
        assertEquals("9", text(form, R.id.ticket_buy_count));
        assertFalse(form.findViewById(R.id.ticket_buy_plus).isClickable());
        for (int i = 0; i < 12; i++) {
            tap(form.findViewById(R.id.ticket_buy_minus));
        }
        assertEquals("1", text(form, R.id.ticket_buy_count));
        assertEquals("69.00", text(form, R.id.ticket_buy_total_text));

        // PARK100 is worth more than 69.00, so the total is clamped to 0.01. An unknown code shows
        // the no-discount hint and restores the full price.
        typeCoupon(form, "PARK100");
        assertEquals("0.01", text(form, R.id.ticket_buy_total_text));
        typeCoupon(form, "NOSUCH");
        assertEquals("无优惠", text(form, R.id.ticket_buy_total_hint));
        assertEquals("69.00", text(form, R.id.ticket_buy_total_text));

        // 68.85 is sent as 6885 cents, not one cent less
        typeCoupon(form, "PARK015");
        // 69.00 − 0.15 = 68.85, and the request must carry exactly 6885.
        assertEquals("68.85", text(form, R.id.ticket_buy_total_text));
        type(form, R.id.ticket_buy_phone, "13800138000");
        form.findViewById(R.id.ticket_buy_now_btn).performClick();
        TestSupport.settle();
        assertTrue(String.join("\n", TestSupport.server.log()).contains("money=6885"));
    }

    @Test
    public void j55PointsReallyPayAndRunOut() {
        // The user starts with 100 points and the item costs 50, so two exchanges leave 0 and
        // produce two orders in state "1".
        assertEquals("100", points());
        for (int i = 0; i < 2; i++) {
            MarketInfoBuyActivity form = orderForm("602", 0);
            assertEquals("积分50(24色)", text(form, R.id.ticket_buy_total));
            // Plus cannot be clicked for the points item, so its quantity stays 1.
            assertFalse(form.findViewById(R.id.ticket_buy_plus).isClickable());
            type(form, R.id.ticket_buy_phone, "13800138000");
            if (i == 0) {
                // The first pass also checks that a points item needs a detailed address.
                form.findViewById(R.id.ticket_buy_now_btn).performClick();
                assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
            }
            type(form, R.id.ticket_buy_address_input, "上海市静安区1号");
            form.findViewById(R.id.ticket_buy_now_btn).performClick();
            TestSupport.settle();
            assertEquals("是否支付完成?", latestDialogTitledPaid());
        }
        assertEquals("0", points());
        assertEquals(2, orders("1").size());

        // a third exchange: the server refuses, the dialog says how to get points
        MarketInfoBuyActivity form = orderForm("602", 0);
        type(form, R.id.ticket_buy_phone, "13800138000");
        type(form, R.id.ticket_buy_address_input, "上海市静安区1号");
        form.findViewById(R.id.ticket_buy_now_btn).performClick();
        TestSupport.settle();
        AlertDialog refused = latestDialog();
        assertEquals("积分不足", dialogText(refused, R.id.title));
        refused.getWindow().findViewById(R.id.button2).performClick();
        assertEquals(MyPointActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, orders("0").size());
    }

    @Test
    public void j55WeChatPaysFromMyOrdersAndTheOrderUnlocksOnlyWithThePayment() {
        // Registers the com.tencent.mm package so WeChat counts as installed, and sets the hook's
        // pay error code to 0.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        WXAPIFactory.setTestPayErrCode(0);

        MarketInfoBuyActivity form = orderForm("601", 1);
        type(form, R.id.ticket_buy_phone, "13800138000");
        form.findViewById(R.id.paytype_row_two).performClick();
        // The form is submitted with the second pay row and left unpaid, so the order list shows
        // it as unpaid.
        form.findViewById(R.id.ticket_buy_now_btn).performClick();
        TestSupport.settle();

        MyOrderActivity list = TestSupport.start(MyOrderActivity.class, null);
        MyOrderFm all = (MyOrderFm) list.getSupportFragmentManager().getFragments().get(0);
        View row = all.adapter.getView(0, null, all.listView);
        assertEquals("未付款", ((TextView) row.findViewById(R.id.status_text)).getText().toString());
        row.findViewById(R.id.root).performClick();
        AlertDialog payDialog = latestDialog();
        // The pay dialog opened from the list hides the points option for this order.
        assertEquals(View.GONE, payDialog.getWindow().findViewById(R.id.pay_item_points).getVisibility());
        payDialog.getWindow().findViewById(R.id.pay_item_wechat).performClick();
        TestSupport.settle();

        Intent answer = shadowOf(list).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // The test builds WXPayEntryActivity itself from the started intent and idles 3000 ms for
        // the confirmation dialog to appear.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        AlertDialog confirm = latestDialog();
        assertEquals("是否支付完成?", dialogText(confirm, R.id.title));

        // the answer "paid" came from WeChat only: the server has no payment yet
        confirm.getWindow().findViewById(R.id.button2).performClick();
        TestSupport.settle();
        assertEquals("未付款", ((TextView) all.adapter.getView(0, null, all.listView).findViewById(R.id.status_text)).getText().toString());

        // Only after the server confirms the payment and the state-change broadcast reloads the
        // list does the row move to the unconsumed status, with an eight-character action text.
        TestSupport.server.confirmPayment(TestSupport.server.lastPaymentNo());
        list.sendBroadcast(new Intent("com.torrovel.hulubao.myorder.action_state_cheaged"));
        TestSupport.settle();
        View paid = all.adapter.getView(0, null, all.listView);
        assertEquals("未消费", ((TextView) paid.findViewById(R.id.status_text)).getText().toString());
        assertEquals(8, ((TextView) paid.findViewById(R.id.action_text)).getText().length());
    }

    @Test
    public void j55WeChatPayWithoutWeChatSaysSoFromItsWorkerThread() {
        // No WeChat package is installed in this test, so the WeChat pay option ends in a toast.
        StoryInfoActivity album = TestSupport.start(StoryInfoActivity.class, new Intent().putExtra("story_id", "102"));
        album.infoAdapter.getView(0, null, album.listView).findViewById(R.id.tv_buy).performClick();
        latestDialog().getWindow().findViewById(R.id.pay_item_wechat).performClick();
        TestSupport.settle();
        assertEquals("你还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j56APaidAlbumStaysLockedUntilThePaymentReachesTheServer() {
        StoryInfoActivity album = TestSupport.start(StoryInfoActivity.class, new Intent().putExtra("story_id", "102"));
        View head = album.infoAdapter.getView(0, null, album.listView);
        assertEquals("¥9.90", ((TextView) head.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("购买", ((TextView) head.findViewById(R.id.tv_buy)).getText().toString());

        // With this test answer set, the Alipay option leads to the confirmation dialog after 3000
        // ms of idling.
        f.setTestAnswer("resultStatus={9000};memo={};result={}");
        head.findViewById(R.id.tv_buy).performClick();
        AlertDialog payDialog = latestDialog();
        payDialog.getWindow().findViewById(R.id.pay_item_alipay).performClick();
        TestSupport.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        AlertDialog confirm = latestDialog();
        assertEquals("是否支付完成?", dialogText(confirm, R.id.title));
        confirm.getWindow().findViewById(R.id.button2).performClick();
        TestSupport.settle();
        head = album.infoAdapter.getView(0, null, album.listView);
        // Pressing button2 does not unlock the album, because the server has no payment yet.
        assertEquals("购买", ((TextView) head.findViewById(R.id.tv_buy)).getText().toString());

        TestSupport.server.confirmPayment(TestSupport.server.lastPaymentNo());
        // A fresh activity is started so the album is loaded again after the server confirms the
        // payment, and only then does it read as bought.
        album = TestSupport.start(StoryInfoActivity.class, new Intent().putExtra("story_id", "102"));
        head = album.infoAdapter.getView(0, null, album.listView);
        assertEquals("已购买", ((TextView) head.findViewById(R.id.tv_buy)).getText().toString());
    }
}

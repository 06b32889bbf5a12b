/*
 * Robolectric tests of the order list, the refund screen and the evaluation screen. The orders are
 * created directly through the app's request helpers rather than through the order form. order
 * posts an order and can also log and confirm its payment and check its ticket, so each test
 * builds orders in a chosen state before MyOrderActivity loads them. orders reads the list back
 * from the server by state, while page and row reach the opened activity's fragments and rows.
 * After each action the tests rebuild rows, so they read what the screen now shows.
 */
package com.torrovel.hulubao.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.TestSupport;
import com.torrovel.hulubao.bean.Order;
import com.torrovel.hulubao.bean.User;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.MyUtil;
import com.torrovel.hulubao.view.StartView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.torrovel.hulubao.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J57 my orders, J58 evaluating an order or a free product, J59 a refund. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest {
    /**
     * The logged-in user from setUp; both order and orders send its id.
     */
    private User me;

    @Before
    public void setUp() throws Exception {
        TestSupport.host();
        me = TestSupport.logIn();
        TestSupport.start(HomeTabActivity.class, null);
    }

    /** An order of product 601 as the order form sends it; "paid" confirms its payment, "checked" has its ticket checked. */
    private String order(String priceId, boolean paid, boolean checked) {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("pid", "601");
        p.put("userid", me.getUserId());
        p.put("mcount", 1);
        p.put("priceid", priceId);
        p.put("money", 9900);
        p.put("mobile", "13800138000");
        String no = CommonUtil.request(Constant.addOrderUrl, p).replaceAll(".*\"info\":\"([^\"]*)\".*", "$1");
        // The pay log names the order through exorderno, and then the test server is told that the
        // payment arrived.
        if (paid) {
            Map<String, Object> pay = new HashMap<String, Object>();
            pay.put("userid", me.getUserId());
            pay.put("paytype", "zfbappxn");
            pay.put("money", "99.00");
            pay.put("body", "集市购买");
            pay.put("exorderno", no);
            CommonUtil.request(Constant.addPayLogUrl, pay);
            TestSupport.server.confirmPayment(no);
        }
        // State "1" holds paid orders, so the order is found there only when paid is true; with
        // checked but not paid, nothing is posted. Otherwise its ticket is posted to the ticket
        // login page.
        if (checked) {
            for (Order o : orders("1")) {
                if (no.equals(o.getOrderNo())) {
                    CommonUtil.postForm(Constant.webBaseUrl + "ticket/login.html", "ticket=" + o.getTicket());
                }
            }
        }
        return no;
    }

    private List<Order> orders(String state) {
        return MyUtil.getOrderList(Constant.myOrderUrl, "userid=" + me.getUserId() + "&state=" + state);
    }

    /**
     * Fragment index i follows the tab order: 0 is the list of all orders, and 1 to 3 are the
     * other tabs.
     */
    private static MyOrderFm page(MyOrderActivity a, int i) {
        return (MyOrderFm) a.getSupportFragmentManager().getFragments().get(i);
    }

    /**
     * Builds a new view on each call, so a row read after an action shows the updated state.
     */
    private static View row(MyOrderFm page, int i) {
        return page.adapter.getView(i, null, page.listView);
    }


    @Test
    public void j57FourTabsAndWhatATapOnEachStateOpens() {
        // Creates one unpaid order, one paid order and one paid and checked order. The all list
        // shows the newest first, so row 0 is the checked order and row 2 is the unpaid one, and
        // each other tab holds exactly one order.
        order("6011", false, false);
        order("6012", true, false);
        order("6011", true, true);
        MyOrderActivity list = TestSupport.start(MyOrderActivity.class, null);

        MyOrderFm all = page(list, 0);
        assertEquals(3, all.adapter.getCount());
        assertEquals("待评价", text(row(all, 0), R.id.status_text));
        assertEquals("未消费", text(row(all, 1), R.id.status_text));
        assertEquals("未付款", text(row(all, 2), R.id.status_text));
        assertEquals("亲子乐园门票", text(row(all, 2), R.id.title));
        assertEquals("99.00", text(row(all, 2), R.id.price));
        for (int tab = 1; tab <= 3; tab++) {
            assertEquals(1, page(list, tab).adapter.getCount());
        }
        list.findViewById(R.id.tab_finished).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.indicator_finished).getVisibility());

        // What a tap opens depends on the row's state. An unpaid order opens the pay dialog, which
        // is closed with its exit icon before the next tap. A paid order opens the refund screen,
        // and a checked order opens the evaluation screen.
        row(all, 2).findViewById(R.id.root).performClick();
        AlertDialog pay = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.VISIBLE, pay.getWindow().findViewById(R.id.pay_item_alipay).getVisibility());
        pay.getWindow().findViewById(R.id.pay_exit_icon).performClick();

        row(all, 1).findViewById(R.id.root).performClick();
        assertEquals(MyOrderReturnActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        row(all, 0).findViewById(R.id.root).performClick();
        assertEquals(MyOrderCommActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j59ARefundNeedsAReasonThenIsRequested() {
        // A paid order for price 6012 shows 69.00 on the refund screen, which is started with the
        // intent the list itself produced.
        String no = order("6012", true, false);
        MyOrderActivity list = TestSupport.start(MyOrderActivity.class, null);
        row(page(list, 0), 0).findViewById(R.id.root).performClick();
        MyOrderReturnActivity refund = TestSupport.start(MyOrderReturnActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("69.00元", text(refund.getWindow().getDecorView(), R.id.price_text));

        // Records how long the server log is, so that only requests sent after this point are
        // searched for a refund call.
        int logged = TestSupport.server.log().size();
        refund.findViewById(R.id.submit_button).performClick();
        TestSupport.settle();
        // With no reason ticked, submitting only shows a toast. No refund request is sent and the
        // button stays clickable.
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        assertFalse(String.join("\n", TestSupport.server.log().subList(logged, TestSupport.server.log().size())).contains("refund"));
        assertTrue(refund.findViewById(R.id.submit_button).isClickable());

        // The remarks join the texts of the ticked reasons, each ending in 。, in checkbox order 1
        // then 3. Afterwards the order is listed under state "2" and its row shows the requested
        // status.
        refund.findViewById(R.id.reason_check1).performClick();
        refund.findViewById(R.id.reason_check3).performClick();
        refund.findViewById(R.id.submit_button).performClick();
        TestSupport.settle();
        assertTrue(refund.isFinishing());
        assertTrue(String.join("\n", TestSupport.server.log()).contains("remarks=商家营业但不接待。买多了/买错了。"));
        assertEquals(no, orders("2").get(0).getOrderNo());
        assertEquals("已申请退款", text(row(page(list, 0), 0), R.id.status_text));
    }

    /**
     * Aims at the middle of star n out of five. For n = 4 on a 100 px wide view, x = 100 × 3.5 / 5
     * = 70, and y is the vertical middle. Only ACTION_DOWN is sent.
     */
    private static void tapStar(StartView stars, int n) {
        float x = stars.getWidth() * (n - 0.5f) / 5, y = stars.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void j58EvaluateAnOrderWithStarsTextAnonymityAndAPhoto() throws Exception {
        // A paid and checked order is the one that waits for an evaluation.
        order("6011", true, true);
        MyOrderActivity list = TestSupport.start(MyOrderActivity.class, null);
        row(page(list, 0), 0).findViewById(R.id.root).performClick();
        MyOrderCommActivity comm = TestSupport.start(MyOrderCommActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("亲子乐园门票", text(comm.getWindow().getDecorView(), R.id.order_product_name));

        // Submitting before any star is chosen shows a toast instead of sending.
        comm.findViewById(R.id.order_comment).performClick();
        assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());

        // a photo from the camera
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Tapping the grid's first cell opens a popup, and its tookpic item starts the camera for
        // a result.
        GridView pics = (GridView) comm.findViewById(R.id.comment_pic_grid);
        pics.getAdapter().getView(0, null, pics).findViewById(R.id.image_item).performClick();
        View popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tookpic_dialog).performClick();
        Intent camera = shadowOf(comm).getNextStartedActivityForResult().intent;
        // No camera runs here, so the test writes a 40×30 PNG to photoPath itself. The parent
        // folders are made first because FileOutputStream fails if they are missing.
        File shot = new File(comm.photoPath); // where the camera was told to write
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with null data, then runs onResume and settles, after which the grid
        // holds two cells.
        shadowOf(comm).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        comm.onResume();
        TestSupport.settle();
        assertEquals(2, pics.getAdapter().getCount());

        tapStar((StartView) comm.findViewById(R.id.comment_ratingbar), 4);
        ((EditText) comm.findViewById(R.id.edit_content)).setText("孩子玩得很开心");
        // Anonymity is switched on here; in the detail list the comment later shows an empty name.
        comm.findViewById(R.id.anonymous_comment).performClick();
        comm.findViewById(R.id.order_comment).performClick();
        TestSupport.settle();
        assertTrue(comm.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(comm).getResultCode());
        assertEquals("已评价", text(row(page(list, 0), 0), R.id.status_text));

        // The new comment is at adapter position 1, right after the header. Four stars give 8.0,
        // two points per star, shown both as text and as the StartView rating.
        MarketInfoActivity info = TestSupport.start(MarketInfoActivity.class, new Intent().putExtra("pid", "601"));
        View first = info.listAdapter.getView(1, null, info.listView);
        assertEquals("孩子玩得很开心", text(first, R.id.subtitle));
        assertEquals("", text(first, R.id.name));
        assertEquals("8.0", text(first, R.id.comment_score_text));
        assertEquals(8.0f, ((StartView) first.findViewById(R.id.rating_view)).getRating(), 0.01);
        assertEquals(View.VISIBLE, first.findViewById(R.id.image_grid).getVisibility());
    }

    @Test
    public void j58EvaluateAFreeProduct() {
        // A free product needs no order: free_layout starts the evaluation screen for a result
        // directly from the detail screen.
        MarketInfoActivity info = TestSupport.start(MarketInfoActivity.class, new Intent().putExtra("pid", "603"));
        info.findViewById(R.id.free_layout).performClick();
        Intent open = shadowOf(info).getNextStartedActivityForResult().intent;
        MyOrderCommActivity comm = TestSupport.start(MyOrderCommActivity.class, open);
        assertEquals("免费", text(comm.getWindow().getDecorView(), R.id.order_product_price));
        tapStar((StartView) comm.findViewById(R.id.comment_ratingbar), 5);
        ((EditText) comm.findViewById(R.id.edit_content)).setText("值得一看");
        comm.findViewById(R.id.order_comment).performClick();
        TestSupport.settle();
        assertTrue(comm.isFinishing());
        // The test hands RESULT_OK back to the detail screen with the same intent; only after that
        // does the list show the new comment. The comment was not anonymous, so the user's name
        // appears.
        shadowOf(info).receiveResult(open, android.app.Activity.RESULT_OK, null);
        TestSupport.settle();
        View first = info.listAdapter.getView(1, null, info.listView);
        assertEquals("值得一看", text(first, R.id.subtitle));
        assertEquals(me.getName(), text(first, R.id.name));
    }
}

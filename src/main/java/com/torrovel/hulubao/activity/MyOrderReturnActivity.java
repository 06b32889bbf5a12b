/*
 * Shows a refund-request screen for the order passed in the launching intent. It displays the
 * order's price and lets the user tick any of six reasons. On submit it joins the ticked reasons
 * into one string and starts a SubmitReturnTask on a new thread. The submit control is made
 * unclickable as soon as it is tapped and made clickable again on every path that does not start
 * the thread, so repeated taps cannot start a second submission.
 */
package com.torrovel.hulubao.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.bean.Order;
import com.torrovel.hulubao.util.UserUtil;
import com.torrovel.hulubao.view.TitleLayout;

public class MyOrderReturnActivity extends BaseFragmentActivity implements View.OnClickListener {
    
    Handler handler;
    
    Order order;
    private TextView priceText;
    private CheckBox reasonBox1;
    private CheckBox reasonBox2;
    private CheckBox reasonBox3;
    private CheckBox reasonBox4;
    private CheckBox reasonBox5;
    private CheckBox reasonBox6;
    TextView submitButton;
    
    /**
     * Position matters: reasons[i] is appended when reasonBox(i+1) is checked, so this array's
     * order must match the six checkboxes.
     */
    private String[] reasons;
    
    /**
     * Rebuilt on every submit; an empty value after the checks means no reason was ticked.
     */
    String reasonText;
    
    public MyOrderReturnActivity() {
        handler = new OrderReturnHandler(this);
        reasons = new String[]{"商家营业但不接待", "商家停业/装修/转让", "买多了/买错了", "计划有变，没时间消费", "后悔了，不想要了", "其他原因"};
        reasonText = "";
    }
    
    public void onClick(View view) {
        if (view.getId() == R.id.submit_button) {
            // Disabled before any checks so further taps are ignored while this one is handled;
            // each branch that does not launch the task turns it back on.
            submitButton.setClickable(false);
            // Without an order from the intent or a signed-in user there is nothing to submit, so
            // the control is simply re-enabled.
            if (order == null || UserUtil.currentUser == null) {
                submitButton.setClickable(true);
            } else {
                // Reset so that text from an earlier tap does not carry over; for example, ticking
                // boxes 1 and 3 yields reasons[0] + "。" + reasons[2] + "。".
                reasonText = "";
                if (reasonBox1.isChecked()) {
                    reasonText = reasonText + reasons[0] + "。";
                }
                if (reasonBox2.isChecked()) {
                    reasonText = reasonText + reasons[1] + "。";
                }
                if (reasonBox3.isChecked()) {
                    reasonText = reasonText + reasons[2] + "。";
                }
                if (reasonBox4.isChecked()) {
                    reasonText = reasonText + reasons[3] + "。";
                }
                if (reasonBox5.isChecked()) {
                    reasonText = reasonText + reasons[4] + "。";
                }
                if (reasonBox6.isChecked()) {
                    reasonText = reasonText + reasons[5] + "。";
                }
                // Still empty means no box was checked, so the user is prompted and no thread is
                // started.
                if ("".equals(reasonText)) {
                    submitButton.setClickable(true);
                    showToast("请选择退款原因");
                } else {
                    (new Thread(new SubmitReturnTask(this))).start();
                }
            }
        }
    }
    
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.my_order_return);
        // The order can be null if the extra is absent; the price is then left unset and submit
        // only re-enables itself.
        order = (Order) getIntent().getSerializableExtra("extra_order");
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title_layout);
        initTitle(titleLayout);
        reasonBox1 = (CheckBox) findViewById(R.id.reason_check1);
        reasonBox2 = (CheckBox) findViewById(R.id.reason_check2);
        reasonBox3 = (CheckBox) findViewById(R.id.reason_check3);
        reasonBox4 = (CheckBox) findViewById(R.id.reason_check4);
        reasonBox5 = (CheckBox) findViewById(R.id.reason_check5);
        reasonBox6 = (CheckBox) findViewById(R.id.reason_check6);
        priceText = (TextView) findViewById(R.id.price_text);
        if (order != null) {
            priceText.setText(order.getPrice() + "元");
        }
        submitButton = (TextView) findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);
    }
    
   
    
}

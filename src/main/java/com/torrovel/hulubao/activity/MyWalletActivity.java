/*
 * Wallet screen that shows the balance and lets the user recharge. The amount comes either from
 * one of three preset buttons or from a typed field, and the recharge opens PayDialogHelper. The
 * chosen amount is kept as a string in amount: selectAmount sets it for presets, and
 * readAmountInput sets it from the text field. On recharge the value is parsed, and anything that
 * does not parse to a positive int is rejected with a toast. The balance is refreshed by a
 * UserRefreshTask on a new thread, and only when a user is signed in.
 */
package com.torrovel.hulubao.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.util.PayCallback;
import com.torrovel.hulubao.util.PayDialogHelper;
import com.torrovel.hulubao.util.UserUtil;

public class MyWalletActivity extends FragmentActivity implements View.OnClickListener {
    
    /**
     * Pending recharge amount as text; starts at "10" and is parsed only when recharge is tapped.
     */
    private String amount;
    TextView balanceText;
    /**
     * A view that takes focus when a preset is chosen, which pulls focus away from the amount
     * field.
     */
    private TextView focusTarget;
    private TextView amount10Button;
    private TextView amount50Button;
    private TextView amount100Button;
    private TextView rechargeButton;
    EditText amountInput;
    Handler handler;
    /**
     * Passed to PayDialogHelper so that the outcome of the pay dialog comes back to this activity.
     */
    PayCallback rechargeCallback;
    private InputMethodManager inputMethodManager;
    View.OnClickListener clickListener;
    AlertDialog dialog;
    
    public MyWalletActivity() {
        amount = "10";
        handler = new WalletHandler(this);
        rechargeCallback = new RechargeResultCallback(this);
        clickListener = new WalletClickListener(this);
    }
    
    public final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    
    /**
     * Types 1 to 3 choose the 10, 50 and 100 presets, and 4 chooses the typed field. All four
     * backgrounds are reset and then one is highlighted. Any other type only clears the highlights
     * and leaves amount unchanged.
     */
    public final void selectAmount(int type) {
        amount10Button.setBackgroundResource(R.drawable.wallet_amount_bg_normal);
        amount50Button.setBackgroundResource(R.drawable.wallet_amount_bg_normal);
        amount100Button.setBackgroundResource(R.drawable.wallet_amount_bg_normal);
        amountInput.setBackgroundResource(R.drawable.wallet_amount_bg_normal);
        // For a preset, the typed text is cleared, focus is moved and the keyboard is hidden, so
        // the field and the preset cannot both look active.
        if (type != 4) {
            focusTarget.requestFocus();
            amountInput.setText("");
            inputMethodManager.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
        }
        switch (type) {
        case 1:
            amount = "10";
            amount10Button.setBackgroundResource(R.drawable.wallet_amount_bg_selected);
            break;
        case 2:
            amount = "50";
            amount50Button.setBackgroundResource(R.drawable.wallet_amount_bg_selected);
            break;
        case 3:
            amount = "100";
            amount100Button.setBackgroundResource(R.drawable.wallet_amount_bg_selected);
            break;
        case 4:
            // Choosing the typed field does not change amount; that happens in readAmountInput.
            amountInput.setBackgroundResource(R.drawable.wallet_amount_bg_selected);
            break;
        }
    }
    
    public final void loadBalance() {
        if (UserUtil.currentUser == null) {
            return;
        }
        (new Thread(new UserRefreshTask(this))).start();
    }
    
    /**
     * Trimmed text becomes the amount. Empty input becomes "0", which recharge then rejects.
     * Non-numeric text is stored as it is and fails to parse later.
     */
    public final void readAmountInput() {
        String input = amountInput.getText().toString().trim();
        if (!"".equals(input)) {
            amount = input;
        } else {
            amount = "0";
        }
    }
    
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.back:
            onBackPressed();
            break;
        case R.id.amount_10:
            selectAmount(1);
            break;
        case R.id.amount_50:
            selectAmount(2);
            break;
        case R.id.amount_100:
            selectAmount(3);
            break;
        case R.id.amount_input:
            selectAmount(4);
            break;
        case R.id.recharge_button:
            inputMethodManager.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
            // amountInt stays 0 when parsing throws, for example for "1.5", "abc" or a value
            // beyond int range, so those cases fall through to the toast.
            int amountInt = 0;
            try {
                amountInt = Integer.parseInt(amount);
            } catch (Exception e) {
            }
            if (amountInt > 0) {
                PayDialogHelper util = new PayDialogHelper(this, 1, "余额充值");
                util.setCallback(rechargeCallback);
                // String.valueOf normalises the parsed number, for example typed "007" is sent as
                // "7".
                util.showPayDialog(String.valueOf(amountInt), "", "");
            } else {
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this, "充值金额必须大于0", 0).show();
            }
            break;
        }
    }
    
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.my_wallet);
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        inputMethodManager = (InputMethodManager) getSystemService("input_method");
        findViewById(R.id.back).setOnClickListener(this);
        focusTarget = (TextView) findViewById(R.id.focus_view);
        balanceText = (TextView) findViewById(R.id.balance_text);
        rechargeButton = (TextView) findViewById(R.id.recharge_button);
        rechargeButton.setOnClickListener(this);
        amount10Button = (TextView) findViewById(R.id.amount_10);
        amount50Button = (TextView) findViewById(R.id.amount_50);
        amount100Button = (TextView) findViewById(R.id.amount_100);
        amountInput = (EditText) findViewById(R.id.amount_input);
        amount10Button.setOnClickListener(this);
        amount50Button.setOnClickListener(this);
        amount100Button.setOnClickListener(this);
        // The typed field is handled through focus changes and text changes rather than through
        // this class's onClick.
        amountInput.setOnFocusChangeListener(new AmountFocusListener(this));
        amountInput.addTextChangedListener(new InputTextWatcher(this));
        loadBalance();
    }
    
    protected void onPause() {
        super.onPause();
        // Hides the keyboard when the screen is paused so that it does not stay open over the next
        // screen.
        inputMethodManager.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
    }
    
    protected void onResume() {
        super.onResume();
    }
}

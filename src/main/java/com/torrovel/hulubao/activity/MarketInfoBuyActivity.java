/*
 * Builds a purchase form for one market item from the Market and Price objects carried in the
 * launching Intent, then checks the form and starts an order submission on a new thread. onCreate
 * fills the views and, by the promotion flag, puts the screen in one of two modes. Points mode has
 * a locked quantity, no pay-type rows and a user-info refresh thread. Cash mode has active
 * pay-type rows and quantity buttons. State shared by onClick and adjustQuantity includes
 * payAmount, discount, payType and the total text. The coupon field's watcher and queryByInput
 * lead to a coupon lookup thread. The handler, pay callback and close listener are each built with
 * this activity.
 */
package com.torrovel.hulubao.activity;

import android.os.Handler;
import android.text.TextUtils;

import com.torrovel.hulubao.R;

public class MarketInfoBuyActivity extends com.torrovel.hulubao.activity.BaseFragmentActivity
	implements android.view.View.OnClickListener
{
	private android.widget.ImageView coverImage;
	private android.widget.TextView titleText;
	private android.widget.RelativeLayout remarkRow;
	private android.widget.TextView remarkText;
	private android.widget.TextView priceText;
	private android.widget.ImageView minusButton;
	private android.widget.ImageView plusButton;
	private android.widget.EditText countInput;
	private android.widget.EditText phoneInput;
	private android.widget.EditText nameInput;
	private android.widget.RelativeLayout pointsRow;
	private android.widget.TextView needPayLabel;
	private android.widget.TextView payLabel;
	android.widget.TextView totalText;
	android.widget.TextView totalHint;
	android.widget.RelativeLayout couponRow;
	private android.widget.EditText codeInput;
	private android.widget.LinearLayout addressLayout;
	private android.widget.EditText addressInput;
	private android.widget.RelativeLayout payTypeRow1;
	private android.widget.CheckBox payTypeCheck1;
	private android.widget.RelativeLayout payTypeRow2;
	private android.widget.CheckBox payTypeCheck2;
	private android.widget.RelativeLayout scoreRow;
	android.widget.TextView scoreHint;
	private android.widget.TextView buyButton;
	
	android.widget.ProgressBar pb;
	com.torrovel.hulubao.bean.Market market;
	com.torrovel.hulubao.bean.Price price;
	/**
	 * Starts as "1" to match the first pay-type row. onClick switches it between "1" and "2" as
	 * the rows or their checkboxes are tapped.
	 */
	String payType = "1";
	/**
	 * Holds the price string for the current mode. In cash mode adjustQuantity rewrites it to unit
	 * price × count, formatted with two decimals.
	 */
	String payAmount = "0";
	/**
	 * adjustQuantity subtracts this from unit price × count to get the displayed total. At 0 the
	 * total equals the gross amount.
	 */
	double discount = 0D;
	android.app.AlertDialog dialog;
	/**
	 * Always gives two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
	 */
	java.text.DecimalFormat df;
	String extraInfo = "";
	
	@Override
	public void onCreate(android.os.Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_market_info_buy);
		// If either extra is missing, onCreate leaves the form unfilled and the buy button's
		// branch does nothing, since both steps require market and price to be non-null.
		market = (com.torrovel.hulubao.bean.Market) getIntent()
			.getSerializableExtra("market_obj");
		price = (com.torrovel.hulubao.bean.Price) getIntent()
			.getSerializableExtra("market_price");
		df = new java.text.DecimalFormat("0.00");
		
		com.torrovel.hulubao.view.TitleLayout title = (com.torrovel.hulubao.view.TitleLayout)
			findViewById(R.id.main_titlelayout);
		setTitleLayout(title);
		coverImage = (android.widget.ImageView) findViewById(R.id.ticket_buy_cover);
		titleText = (android.widget.TextView) findViewById(R.id.ticket_buy_name);
		remarkRow = (android.widget.RelativeLayout) findViewById(R.id.ticket_buy_remark_row);
		remarkText = (android.widget.TextView) findViewById(R.id.ticket_buy_remark);
		priceText = (android.widget.TextView) findViewById(R.id.ticket_buy_total);
		minusButton = (android.widget.ImageView) findViewById(R.id.ticket_buy_minus);
		plusButton = (android.widget.ImageView) findViewById(R.id.ticket_buy_plus);
		minusButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);
		countInput = (android.widget.EditText) findViewById(R.id.ticket_buy_count);
		// The count field cannot be typed into. Quantity changes only through the minus and plus
		// buttons, which keep the text numeric for parseInt in onClick and adjustQuantity.
		countInput.setEnabled(false);
		needPayLabel = (android.widget.TextView) findViewById(R.id.ticket_buy_needpay_label);
		totalText = (android.widget.TextView) findViewById(R.id.ticket_buy_total_text);
		payLabel = (android.widget.TextView) findViewById(R.id.ticket_buy_amount_label);
		pb = (android.widget.ProgressBar) findViewById(R.id.ticket_buy_pauth_pb);
		phoneInput = (android.widget.EditText) findViewById(R.id.ticket_buy_phone);
		nameInput = (android.widget.EditText) findViewById(R.id.ticket_buy_name_input);
		codeInput = (android.widget.EditText) findViewById(R.id.ticket_buy_coupon_input);
		totalHint = (android.widget.TextView) findViewById(R.id.ticket_buy_total_hint);
		pointsRow = (android.widget.RelativeLayout) findViewById(R.id.ticket_buy_points_row);
		couponRow = (android.widget.RelativeLayout) findViewById(R.id.ticket_buy_coupon_row);
		codeInput.addTextChangedListener(new PriceTextWatcher(this));
		addressLayout = (android.widget.LinearLayout) findViewById(R.id.ticket_buy_address_layout);
		addressInput = (android.widget.EditText) findViewById(R.id.ticket_buy_address_input);
		payTypeRow1 = (android.widget.RelativeLayout) findViewById(R.id.paytype_row_one);
		payTypeCheck1 = (android.widget.CheckBox) findViewById(R.id.paytype_check_one);
		payTypeRow2 = (android.widget.RelativeLayout) findViewById(R.id.paytype_row_two);
		payTypeCheck2 = (android.widget.CheckBox) findViewById(R.id.paytype_check_two);
		payTypeRow1.setOnClickListener(this);
		payTypeCheck1.setOnClickListener(this);
		payTypeRow2.setOnClickListener(this);
		payTypeCheck2.setOnClickListener(this);
		
		scoreRow = (android.widget.RelativeLayout) findViewById(R.id.ticket_buy_score_row);
		scoreHint = (android.widget.TextView) findViewById(R.id.ticket_buy_score_hint);
		buyButton = (android.widget.TextView) findViewById(R.id.ticket_buy_now_btn);
		buyButton.setOnClickListener(this);
		// The value of getCoverUrl is passed to coverLoader as the image source, and only when it
		// is non-empty.
		if (market != null && price != null) {
			if (!android.text.TextUtils.isEmpty(market.getCoverUrl())) {
				com.torrovel.hulubao.activity.HomeTabActivity.coverLoader.displayImage(
					market.getCoverUrl(), coverImage);
			}
			titleText.setText(market.getTitle());
			if (android.text.TextUtils.isEmpty(market.getNotice())) {
				remarkRow.setVisibility(android.view.View.GONE);
			} else {
				remarkRow.setVisibility(android.view.View.VISIBLE);
				remarkText.setText(market.getNotice());
			}
			// Promotion "1" selects points pricing. payAmount comes from getDescription rather
			// than getUnit, and the label, when non-empty, is added in parentheses, e.g.
			// description "200" with label "A" shows "积分200(A)".
			if ("1".equals(market.getPromotion())) {
				payAmount = price.getDescription();
				if (android.text.TextUtils.isEmpty(price.getLabel())) {
					priceText.setText("积分" + payAmount);
				} else {
					priceText.setText("积分" + payAmount +
						"(" + price.getLabel() + ")");
				}
				needPayLabel.setText("需支付");
				payLabel.setText("积分");
				totalText.setText(payAmount);
				couponRow.setVisibility(android.view.View.GONE);
				pointsRow.setVisibility(android.view.View.GONE);
				payTypeRow1.setVisibility(android.view.View.GONE);
				payTypeRow2.setVisibility(android.view.View.GONE);
				scoreRow.setVisibility(android.view.View.VISIBLE);
				// The user-info refresh thread is started only when someone is logged in.
				if (com.torrovel.hulubao.util.UserUtil.currentUser != null) {
					new Thread(new UserInfoRefreshRunnable(this)).start();
				}
				// In points mode quantity is fixed: the field stays disabled and both buttons stop
				// taking clicks and show their disabled images.
				countInput.setEnabled(false);
				minusButton.setClickable(false);
				plusButton.setClickable(false);
				minusButton.setImageResource(R.drawable.minus_disable_05);
				plusButton.setImageResource(R.drawable.plus_disable_05);
			} else {
				// Cash mode starts with the unit price as both payAmount and the shown total,
				// until adjustQuantity recomputes them from the count.
				payAmount = price.getUnit();
				if (android.text.TextUtils.isEmpty(price.getLabel())) {
					priceText.setText("¥" + payAmount);
				} else {
					priceText.setText("¥" + payAmount +
						"(" + price.getLabel() + ")");
				}
				needPayLabel.setText("还需支付");
				payLabel.setText("¥");
				totalText.setText(payAmount);
				pointsRow.setVisibility(android.view.View.VISIBLE);
				payTypeRow1.setVisibility(android.view.View.VISIBLE);
				payTypeRow2.setVisibility(android.view.View.VISIBLE);
				scoreRow.setVisibility(android.view.View.GONE);
			}
			// addressFlag "1" shows the address field, and onClick then requires it; the two checks must
			// stay in step.
			if ("1".equals(market.getAddressFlag())) {
				addressLayout.setVisibility(android.view.View.VISIBLE);
			} else {
				addressLayout.setVisibility(android.view.View.GONE);
			}
		}
	}
	
	Handler handler = new MarketBuyHandler(this);
	
	public final void dismissDialog()
	{
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	com.torrovel.hulubao.util.PayCallback listener = new MarketBuyPayCallback(this);
	
	@Override
	public void onClick(android.view.View view)
	{
		switch (view.getId()) {
		case R.id.ticket_buy_now_btn:
			if (com.torrovel.hulubao.util.LoginRegUtil.checkLogin(this)) {
				if (price != null && market != null) {	
					// 获取购买数量
					int amount = Integer.parseInt(countInput.getText().toString());
					// 获取手机号
					String phone = phoneInput.getText().toString();
					// 获取联系人
					String name = nameInput.getText().toString();
					// The total below is turned into integer cents with Math.round. A plain cast
					// would lose a cent on values such as "0.29", because 0.29 × 100 is
					// 28.999999999999996 as a double.
					String code = codeInput.getText().toString();
					// 总金额
					int currentPayAmount = (int) Math.round(Double.parseDouble(totalText.getText()
						.toString()) * 100);
					// 邮寄地址
					String address = addressInput.getText().toString();
					
					// Checks run in this order and only the first failure shows a toast. The phone
					// must be exactly 11 characters long. The submission thread starts only when
					// every check passes.
					if (amount <= 0) {
						showToast("请选择购买数量");
					} else if (android.text.TextUtils.isEmpty(phone)) {
						showToast("请输入手机号");
					} else if (phone.length() != 11) {
						showToast("请输入正确手机号");
					} else if ("1".equals(market.getAddressFlag())
							&& android.text.TextUtils.isEmpty(address)) {
						showToast("请输入详细地址");
					} else {
						new Thread(new MarketOrderSubmitRunnable(this, amount, 
							currentPayAmount, phone, name, code, address)).start();
					}
				}
			}
			break;
		// The two pay-type rows act as a radio pair. Tapping a row or its checkbox checks that
		// one, clears the other and sets payType to match.
		case R.id.paytype_row_one:
		case R.id.paytype_check_one:
			payTypeCheck1.setChecked(true);
			payTypeCheck2.setChecked(false);
			payType = "1";
			break;
		case R.id.paytype_row_two:
		case R.id.paytype_check_two:
			payTypeCheck1.setChecked(false);
			payTypeCheck2.setChecked(true);
			payType = "2";
			break;
		case R.id.ticket_buy_minus:
			adjustQuantity("-");
			break;
		case R.id.ticket_buy_plus:
			adjustQuantity("+");
			break;
		}
	}
		
	/**
	 * Counts up without limit here, and counts down to no less than 1, e.g. 1 minus gives 0 and is
	 * clamped back to 1. It then updates the button states and recomputes the total. For example,
	 * unit "12.50", count 3 and discount 0 give payAmount "37.50" and total "37.50".
	 */
	private void adjustQuantity(String type) {
		try {
			int count = Integer.parseInt(countInput.getText().toString());
			if ("+".equals(type)) {
				count++;
			} else {
				count--;
				if (count <= 0) {
					count = 1;
				}
			}
			countInput.setText(String.valueOf(count));
			// The button-state block has its own catch, so a parse failure there still lets the
			// price update below run.
			if (market != null) {
				try {
					// Plus stays enabled only while the count is below both 9 and
					// market.getStock(), so 9 is the highest count it can reach.
					int sales = Integer.parseInt(countInput.getText().toString());
					// Minus is disabled at 1 because decrementing from there would only be clamped
					// back to 1.
					if (sales <= 1) {
						minusButton.setClickable(false);
						minusButton.setImageResource(R.drawable.minus_disable_05);
					} else {
						minusButton.setClickable(true);
						minusButton.setImageResource(R.drawable.minus_selector);
					}
					if (sales < 9 && sales < market.getStock()) {
						plusButton.setClickable(true);
						plusButton.setImageResource(R.drawable.plus_selector);
					} else {
						plusButton.setClickable(false);
						plusButton.setImageResource(R.drawable.plus_disable_05);
					}
				} catch (Exception e) {
				}
			}
			// The total is recomputed from getUnit for the current count, less discount.
			double unitPrice = Double.parseDouble(price.getUnit());
			payAmount = df.format(unitPrice * count);
			String newPrice = df.format(unitPrice * count - discount);
			totalText.setText(newPrice);
		} catch (Exception e) {
		}
	}
	
	android.view.View.OnClickListener clickListener = new MarketBuyCloseListener(this);
	
	/**
	 * Starts a coupon lookup only when the code text is non-empty and a market is loaded. An empty
	 * field starts nothing.
	 */
	public final void queryByInput()
	{
		String code = codeInput.getText().toString();
		if (!TextUtils.isEmpty(code) && market != null) {
			new Thread(new CouponQueryRunnable(this, code)).start();
		}
	}
}

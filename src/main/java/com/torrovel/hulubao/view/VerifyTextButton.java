/*
 * A button that, after startCountdown, stays disabled and shows a per-second countdown in place of
 * its title. startCountdown switches the look and queues message 1 to a CountdownHandler, which
 * lowers countdown each second and restores the enabled look at zero. Clicks reach the
 * OnVerifyClickListener through a ButtonClickListener that ignores them while counting. The
 * package-private fields are shared with those helper classes.
 */
package com.torrovel.hulubao.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrovel.hulubao.R;

@SuppressLint("HandlerLeak")
public class VerifyTextButton extends RelativeLayout {
	private Drawable disabledBackground;
	private int disabledTextColor;
	Drawable enabledBackground;
	private int enabledTextColor;
	View button;
	int countdown = 0;
	boolean counting;
	TextView titleText;
	private TextView hintText;
	private TextView countdownText;
	LinearLayout countdownContainer;
	OnVerifyClickListener listener;

	/**
	 * Created with the view, so it is bound to the looper of the thread that constructs the view.
	 */
	Handler timerHandler = new CountdownHandler(this);

	public VerifyTextButton(Context context) {
		super(context);
		initViews(context, null);
	}

	public VerifyTextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context, attrs);
	}

	public VerifyTextButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context, attrs);
	}

	private void initViews(Context context, AttributeSet attrs) {
		// inflate with a root attaches the layout and returns that root, so button is this view
		// itself, and background and enabled changes apply to the whole control.
		button = inflate(context, R.layout.verify_text_button, this);
		this.titleText = (TextView) this.button.findViewById(R.id.titleText);
		countdownContainer = (LinearLayout) this.button.findViewById(R.id.countdownContainer);
		this.hintText = (TextView) this.button.findViewById(R.id.hintText);
		this.countdownText = (TextView) this.button.findViewById(R.id.countdownText);
		enabledBackground = context.getResources().getDrawable(R.drawable.btn_default_normal_small);
		disabledBackground = context.getResources().getDrawable(R.drawable.btn_default_disabled_small);
		enabledTextColor = context.getResources().getColor(R.color.white);
		disabledTextColor = context.getResources().getColor(R.color.white);
		// Reads the attributes on the layout tag, then the theme's.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerifyTextButton);
		Drawable enabledBg = a.getDrawable(0);
		Drawable disabledBg = a.getDrawable(1);
		int enabledTextColor = a.getColor(2, 0);
		int disabledTextColor = a.getColor(3, 0);
		// Styled values replace the resource defaults only when present; a color attribute of
		// exactly 0 counts as unset.
		if (enabledBg != null) {
			this.enabledBackground = enabledBg;
		}
		if (disabledBg != null) {
			this.disabledBackground = disabledBg;
		}
		if (enabledTextColor != 0) {
			this.enabledTextColor = enabledTextColor;
		}
		if (disabledTextColor != 0) {
			this.disabledTextColor = disabledTextColor;
		}
		// getDimension returns resolved pixels, and the fallbacks 15 and 20 are used as raw pixels
		// too.
		int paddingTop = (int) a.getDimension(4, 15);
		int paddingBottom = (int) a.getDimension(5, 15);
		int paddingLeft = (int) a.getDimension(6, 20);
		int paddingRight = (int) a.getDimension(7, 20);
		this.button.setBackgroundDrawable(enabledBackground);
		this.countdownContainer.setVisibility(View.INVISIBLE);
		this.titleText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		this.titleText.setTextColor(this.enabledTextColor);
		this.hintText.setTextColor(this.disabledTextColor);
		this.countdownText.setTextColor(this.disabledTextColor);
		a.recycle();
	}

	final void updateCountdownText() {
		this.countdownText.setText(getResources().getString(R.string.verify_countdown_format, this.countdown));
	}

	public final void resetText() {
		this.titleText.setText(R.string.verify_ready);
	}

	public final void startCountdown(int countdown) {
		// A count of 0 leaves the button untouched and schedules nothing.
		if (countdown == 0) {
			return;
		}
		this.countdown = countdown;
		this.counting = true;
		this.button.setEnabled(false);
		this.titleText.setVisibility(View.INVISIBLE);
		this.countdownContainer.setVisibility(View.VISIBLE);
		this.button.setBackgroundDrawable(disabledBackground);
		invalidate();
		updateCountdownText();
		// The first tick comes after one second, so the starting number stays visible for a full
		// second.
		this.timerHandler.sendEmptyMessageDelayed(1, 1000);
	}

	public final void setOnVerifyClickListener(OnVerifyClickListener onVerifyClickListener) {
		this.listener = onVerifyClickListener;
		// Clicks are forwarded only after this attaches a ButtonClickListener, which reads the
		// listener field on each click.
		this.button.setOnClickListener(new ButtonClickListener(this));
	}
}

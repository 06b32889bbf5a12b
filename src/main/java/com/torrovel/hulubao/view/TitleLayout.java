/*
 * Builds a title bar with left, center and right slots, each an image or a text. The constructor
 * inflates the children and reads seven styled attributes. onFinishInflate then finds the
 * children, wires clicks and shows only the configured slots. Either left view reports index 0 and
 * either right view index 1; the center is not clickable.
 */
package com.torrovel.hulubao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrovel.hulubao.R;

public class TitleLayout extends LinearLayout implements View.OnClickListener {

	/** left image */
	private ImageView leftImage;

	/** right image */
	private ImageView rightImage;

	/** center image */
	private ImageView centerImage;

	/** left text. */
	private TextView leftText;

	/** right text */
	private TextView rightText;

	/** center text */
	private TextView centerText;

	/** left drawable */
	private Drawable leftDrawable;

	/** right drawable */
	private Drawable rightDrawable;

	/** center drawable */
	private Drawable centerDrawable;

	/** Left button text. */
	private String leftLabel;

	/** right text. */
	private String rightLabel;

	/** center text */
	private String centerLabel;

	/** Whether to display the left image. */
	private boolean showLeftImage;

	/** Click listener. */
	private OnTitleClickListener listener;

	public TitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In the layout editor nothing is inflated or read, and onFinishInflate returns early too,
		// so every child field stays null there.
		if (isInEditMode()) {
			return;
		}
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.title_layout, this);
		// Attributes are read by position, so these indexes must match the TitleLayout styleable
		// order: 0 is the show-left flag, then a drawable and a label for left, right and center
		// in turn.
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleLayout);
		showLeftImage = a.getBoolean(0, false);
		leftDrawable = a.getDrawable(1);
		rightDrawable = a.getDrawable(3);
		centerDrawable = a.getDrawable(5);
		leftLabel = a.getString(2);
		rightLabel = a.getString(4);
		centerLabel = a.getString(6);
		a.recycle();
	}

	/**
	 * @return left image.
	 */
	public final ImageView getLeftImage() {
		return leftImage;
	}

	/**
	 * set center image resource
	 * @param resId resource id
	 */
	public final void setCenterImageResource(int resId) {
		// Like the other accessors, this relies on the children found in onFinishInflate; before
		// that call the field is null.
		this.centerImage.setImageResource(resId);
	}

	/**
	 * set title click listener
	 * @param listener click listener
	 */
	public final void setOnTitleClickListener(OnTitleClickListener listener) {
		this.listener = listener;
	}

	/**
	 * set center text.
	 * @param centerText center text
	 */
	public final void setCenterText(String centerText) {
		// Shows the text even when a center drawable is visible, so both can appear together.
		this.centerText.setVisibility(View.VISIBLE);
		this.centerText.setText(centerText);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (isInEditMode()) {
			return;
		}
		// The children are looked up here rather than in the constructor; the framework calls this
		// after inflating this view from XML.
		this.leftImage = (ImageView) findViewById(R.id.imageViewLeft);
		this.rightImage = (ImageView) findViewById(R.id.imageViewRight);
		this.centerImage = (ImageView) findViewById(R.id.imageViewCenter);
		this.leftText = (TextView) findViewById(R.id.text_view_left);
		this.rightText = (TextView) findViewById(R.id.textView_right);
		this.centerText = (TextView) findViewById(R.id.textView_center);
		this.leftText.setOnClickListener(this);
		this.leftImage.setOnClickListener(this);
		this.rightImage.setOnClickListener(this);
		this.rightText.setOnClickListener(this);
		// The left image appears if the flag is set or a drawable is given. The left text appears
		// on its own whenever its label is non-empty, so both may show.
		if (showLeftImage) {
			this.leftImage.setVisibility(View.VISIBLE);
		}
		if (leftDrawable != null) {
			this.leftImage.setVisibility(View.VISIBLE);
			this.leftImage.setImageDrawable(leftDrawable);
		}
		if (leftLabel != null && !"".equals(leftLabel)) {
			this.leftText.setVisibility(View.VISIBLE);
			this.leftText.setText(leftLabel);
		}
		// On the right and in the center a drawable wins over a label: with both set, only the
		// image shows and the label is never applied.
		if (rightDrawable != null) {
			this.rightImage.setVisibility(View.VISIBLE);
			this.rightImage.setImageDrawable(rightDrawable);
		} else if (rightLabel != null && !"".equals(rightLabel)) {
			this.rightText.setVisibility(View.VISIBLE);
			this.rightText.setText(rightLabel);
		}
		if (centerDrawable != null) {
			this.centerImage.setVisibility(View.VISIBLE);
			this.centerImage.setImageDrawable(centerDrawable);
		} else if (centerLabel != null && !"".equals(centerLabel)) {
			this.centerText.setVisibility(View.VISIBLE);
			this.centerText.setText(centerLabel);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClick(View v) {
		// Dispatch is by child id, so the image and the text on one side report the same index; a
		// null listener drops the click.
		switch (v.getId()) {
		case R.id.imageViewRight:
		case R.id.textView_right:
			if (listener != null) {
				// 1: right button
				listener.onTitleButtonClick(1);
			}
			break;
		case R.id.imageViewLeft:
		case R.id.text_view_left:
			if (listener != null) {
				// 0: left button
				listener.onTitleButtonClick(0);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * @return right text
	 */
	public final TextView getRightText() {
		return rightText;
	}

	/**
	 * @param isShow show the left button or not.
	 */
	public final void setLeftImageVisible(boolean isShow) {
		if (isShow) {
			this.leftImage.setVisibility(View.VISIBLE);
		} else {
			this.leftImage.setVisibility(View.GONE);
		}
	}

}

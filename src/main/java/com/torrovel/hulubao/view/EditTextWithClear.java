/*
 * Text field that shows a clear icon on its right edge while it has focus and holds text, and
 * empties itself when that icon is tapped. Focus and text-change callbacks both call
 * setClearVisible, which swaps only the right compound drawable. onTouchEvent treats a present
 * right drawable as the visible icon.
 */
package com.torrovel.hulubao.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;

import com.torrovel.hulubao.R;

public class EditTextWithClear extends EditText implements TextWatcher, OnFocusChangeListener
{
	private String text = "";
	private Drawable clearDrawable;

	private MarkerInterface clearListener;
	private boolean hasFocus;

	public EditTextWithClear(Context context)
	{
		this(context, null);
	}

	public EditTextWithClear(Context context, AttributeSet attrs)
	{
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public EditTextWithClear(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null)
		{
			clearDrawable = getResources().getDrawable(R.drawable.ic_delete);
		}
		// Bounds must be set by hand because setCompoundDrawables uses each drawable's existing
		// bounds rather than its intrinsic size.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
				clearDrawable.getIntrinsicHeight());
		// 默认设置隐藏图标
		setClearVisible(false);
		// 设置焦点改变的监听
		setOnFocusChangeListener(this);
		// 设置输入框里面内容发生改变的监听
		addTextChangedListener(this);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// Moving the cursor to the end on focus lets typing continue after the existing text.
		if(focused){
			Editable ea = getText();
			int end = ea.length();
			Selection.setSelection(ea, end);
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event){
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			// While the icon is hidden the right drawable is null, so taps on the right edge do
			// nothing.
			if (getCompoundDrawables()[2] != null)
			{
				// The tap counts when its x lies between the start of the right padding area,
				// which holds the icon and its drawable padding, and the inner edge of the plain
				// right padding.
				boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight()) && (event.getX() < ((getWidth() - getPaddingRight())));
				if (touchable)
				{
					this.setText("");
				}
			}
		}
		// The event still goes to the superclass so normal cursor and selection handling continue.
		return super.onTouchEvent(event);
	}

	/**
	 * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Stored so onTextChanged shows the icon only while focused. Because this view registers
		// itself as its own focus listener, another setOnFocusChangeListener call would replace it
		// and the icon would stop following focus.
		this.hasFocus = hasFocus;
		if (hasFocus)
		{
			setClearVisible(getText().length() > 0);
		} else
		{
			setClearVisible(false);
		}
	}

	private void setClearVisible(boolean visible)
	{
		// Left, top and bottom drawables are passed back unchanged, so only the right slot is
		// swapped.
		Drawable right = visible ? clearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	/**
	 * 当输入框里面内容发生变化的时候回调的方法
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		if (hasFocus)
		{
			setClearVisible(s.length() > 0);
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	

}

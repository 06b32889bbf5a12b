/*
 * Five-star rating bar on a 0 to 10 scale, where each star is worth 2. setRating maps the value to
 * empty, half or full for each star and then redraws. onMeasure splits the width into five cells,
 * and onTouchEvent turns a tap into a rating once the view is enabled.
 */
package com.torrovel.hulubao.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torrovel.hulubao.R;

import java.util.ArrayList;
import java.util.List;

public class StartView extends View
{
	private List<StarPiece> stars;
	/**
	 * Starts false, so the view ignores taps until setEnabled(true) is called.
	 */
	private boolean enabled;
	private float rating;

	private int measuredHeight;
	private int measuredWidth;
	private int starSpacing;
	
	Drawable emptyDrawable,halfDrawable,fullDrawable;

	public StartView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs);
	}

	public StartView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs)
	{
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StartView);
		// Reads the first StartView attribute as a pixel dimension, defaulting to 0, and uses it
		// as the gap between stars.
		starSpacing = (int) a.getDimension(0, 0);
		a.recycle();

		stars = new ArrayList<StarPiece>();
		for (int i = 0; i < 5; i++)
		{
			StarPiece piece = new StarPiece(this, i);
			stars.add(piece);
		}

		emptyDrawable = getResources().getDrawable(R.drawable.star10);
		halfDrawable = getResources().getDrawable(R.drawable.star5);
		fullDrawable = getResources().getDrawable(R.drawable.star);
		
		// Starting at 0 leaves every star empty.
		setRating(0);
	}

	public final float getRating()
	{
		return rating;
	}

	public final void setRating(float rating)
	{
		this.rating = rating;

		for (StarPiece starRatePiece : stars)
		{
			StarState state;
			// Star i covers the range 2i to 2i+2. For a rating of 5, stars 0 and 1 are full, star
			// 2 is half (4 < 5 < 6), and stars 3 and 4 are empty.
			int piceValue = starRatePiece.getIndex() * 2;
			if (this.rating <= piceValue)
				state = StarState.EMPTY;
			else if (this.rating > piceValue && this.rating < piceValue + 2)
				state = StarState.HALF;
			else
				state = StarState.FULL;
			starRatePiece.setState(state);
		}

		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		for (StarPiece starRatePiece : stars)
		{
			starRatePiece.draw(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredHeight = getMeasuredHeight();
		measuredWidth = getMeasuredWidth();
		setMeasuredDimension(measuredWidth, measuredHeight);
		
		// Adding the spacing before dividing lets the last star end flush with the right edge.
		// Width 200 and spacing 10 give w = 42, so star 4 is drawn from 168 to 200, while each
		// touch cell spans the full 42 px, gap included.
		int w = (measuredWidth +starSpacing) / 5;
		int h = measuredHeight;

		for (StarPiece starRatePiece : stars)
		{
			int index = starRatePiece.getIndex();
			starRatePiece.setBounds(w * index, w * (index + 1) - starSpacing, h);
			starRatePiece.setTouchBounds(w * index, w * (index + 1), h);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only ACTION_DOWN is handled, and it is consumed even when no star is hit, so the view
		// keeps receiving the rest of that gesture.
		if (event.getAction() == MotionEvent.ACTION_DOWN && this.enabled)
		{
			// A tap always yields an even value, for example 6 for the third star, so touches
			// never produce a half star.
			int x = (int) event.getX();
			int y = (int) event.getY();
			for (StarPiece starRatePiece : stars)
			{
				if (starRatePiece.contains(x, y))
				{
					// Set rating
					rating = (starRatePiece.getIndex() + 1) * 2;
					setRating(rating);
					break;
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		this.enabled = enabled;
	}
}

/*
 * Vertical letter index drawn as 27 equal slots, "热门" then A–Z. A touch maps its y position to a
 * slot. When the slot changes, the listener gets that entry, the overlay shows it ("☆" for the hot
 * slot), and the slot is redrawn highlighted. Lifting the finger clears the selection and hides
 * the overlay.
 */
package com.torrovel.hulubao.activity.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SideBar extends View {
	// 触摸事件
	private LetterChangeListener listener;
	// 索引字母
	public static String[] LETTERS = { "热门", "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z" };
	private int selectedIndex = -1;
	private Paint paint = new Paint();

	private TextView overlay;

	private int textSize = 20;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SideBar(Context context) {
		super(context);
	}

	public final void setOverlay(TextView overlay) {
		this.overlay = overlay;
	}

	public final void setOnLetterChangeListener(LetterChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldIndex = selectedIndex;
		final LetterChangeListener listener = this.listener;
		// The slot comes from the touch's share of the height: with height 540 and y 100,
		// 100/540*27 = 5, which is "E". Indexes outside 0–26 are ignored below.
		final int newIndex = (int) (y / getHeight() * LETTERS.length);// 点击Y坐标所占总高度的比例*LETTERS里面值好大致判断点击了哪一个字母，这样可以大致不误差的获取到点击了那个字母
		switch (action) {
		case MotionEvent.ACTION_UP:
			selectedIndex = -1;// 抬起手后赋值为-1，避免两次点击同一字母无效
			this.invalidate();
			if (overlay != null) {
				overlay.setVisibility(View.INVISIBLE);
			}
			break;

		default:
			if (oldIndex != newIndex) {
				if (newIndex >= 0 && newIndex < LETTERS.length) {
					if (listener != null) {
						listener.onLetterChanged(LETTERS[newIndex]);// 回调字母选择监听
					}
					if (overlay != null) {
						if (newIndex == 0) {
							overlay.setText("☆");
						} else {
							overlay.setText(LETTERS[newIndex]);
						}
						overlay.setVisibility(View.VISIBLE);
					}

					selectedIndex = newIndex;
					invalidate();// 通知重绘
				}
			}
			break;
		}
		// Every touch is consumed, so the view keeps receiving the move and up events of a drag.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();// 获取对应高度
		int width = getWidth(); // 获取对应宽度
		int singleHeight = height / LETTERS.length;// 获取每一个字母的高度

		// Text size grows with slot height but never drops below 20. A 1620-pixel view gives
		// 60-pixel slots and size 32, while 810 pixels gives 17, which is raised to 20.
		if (singleHeight > 20) {
			textSize = singleHeight / 2 + 2;
		}
		if (textSize < 20) {
			textSize = 20;
		}
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(Color.parseColor("#5BA3FF"));// 画笔颜色
			paint.setTypeface(Typeface.DEFAULT_BOLD);// 字体样式
			paint.setAntiAlias(true);// 抗锯齿
			paint.setTextSize(textSize);// 字体大小
			// 选中的状态
			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#000000"));
				paint.setFakeBoldText(true);// 加粗
			}
			// x坐标等于中间-字符串宽度的一半.
			float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
			// The baseline sits at the bottom of slot i, raised 8 pixels when slots are taller
			// than 20.
			float yPos = singleHeight * i + singleHeight;
			if (singleHeight > 20) {
				yPos = yPos - 8;
			}
			canvas.drawText(LETTERS[i], xPos, yPos, paint);
			// The reset clears the highlight color and fake bold, so each letter starts from the
			// default paint.
			paint.reset();// 重置画笔
		}

	}

}

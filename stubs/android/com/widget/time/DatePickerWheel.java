// Stand-in for the date wheel widget com.widget.time.DatePickerWheel, with the members the app calls.
package com.widget.time;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Year, month and day wheels. They are put below the content of the dialog whose decor view is given,
 * so that layout needs only its own buttons.
 */
public class DatePickerWheel implements NumberPicker.OnValueChangeListener {

	private final NumberPicker yearWheel;
	private final NumberPicker monthWheel;
	private final NumberPicker dayWheel;

	public DatePickerWheel(Context context, View root) {
		LinearLayout wheels = new LinearLayout(context);
		wheels.setOrientation(LinearLayout.HORIZONTAL);
		wheels.setGravity(Gravity.CENTER);
		yearWheel = newWheel(context, wheels, 1900, 2100);
		monthWheel = newWheel(context, wheels, 1, 12);
		dayWheel = newWheel(context, wheels, 1, 31);

		ViewGroup content = (ViewGroup) root.findViewById(android.R.id.content);
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			column.addView(child);
		}
		column.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		content.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private NumberPicker newWheel(Context context, LinearLayout wheels, int min, int max) {
		NumberPicker wheel = new NumberPicker(context);
		wheel.setMinValue(min);
		wheel.setMaxValue(max);
		wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		wheel.setOnValueChangedListener(this);
		wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	public void setStartYear(int year) {
		yearWheel.setMinValue(year);
		updateDays();
	}

	public void setEndYear(int year) {
		yearWheel.setMaxValue(year);
		updateDays();
	}

	/** @param month zero-based, as in {@link Calendar#MONTH} */
	public void setDate(int year, int month, int day) {
		yearWheel.setValue(year);
		monthWheel.setValue(month + 1);
		updateDays();
		dayWheel.setValue(day);
	}

	/** The picked date as "yyyy-MM-dd". */
	public String getTime() {
		return String.format(Locale.US, "%d-%02d-%02d", yearWheel.getValue(), monthWheel.getValue(),
				dayWheel.getValue());
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		if (picker != dayWheel) {
			updateDays();
		}
	}

	/** Keeps the day wheel within the days of the picked month. */
	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
		dayWheel.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	}
}

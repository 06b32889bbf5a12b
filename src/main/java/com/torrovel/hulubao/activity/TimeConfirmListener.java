/*
 * Confirm button of the birthday picker: it closes the dialog, stores the wheel's time string as
 * the baby's birthday and shows it in the birthday field.
 */
package com.torrovel.hulubao.activity;

import android.app.AlertDialog;
import android.view.View;

import com.widget.time.DatePickerWheel;

final class TimeConfirmListener implements View.OnClickListener {
	TimeConfirmListener(final MyInfoBabyActivity activity, final AlertDialog dialog, final DatePickerWheel timePicker) {
		this.activity = activity;
		this.dialog = dialog;
		this.timePicker = timePicker;
	}

	@Override
	public final void onClick(final View view) {
		dialog.cancel();
		// The text from getTime is stored unchanged and displayed as it is.
		activity.birthday = timePicker.getTime();
		activity.birthdayView.setText(activity.birthday);
	}
	private final AlertDialog dialog;
	private final DatePickerWheel timePicker;
	private final MyInfoBabyActivity activity;
}

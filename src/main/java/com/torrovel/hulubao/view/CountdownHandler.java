/*
 * Runs VerifyTextButton's once-a-second countdown. Each message 1 lowers the count, copies it into
 * MyApplication.verifyCountdown and refreshes the text. At zero it re-enables the button and
 * restores its ready look.
 */
package com.torrovel.hulubao.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torrovel.hulubao.MyApplication;

final class CountdownHandler extends Handler {

	final VerifyTextButton button;

	CountdownHandler(VerifyTextButton verifyTextButton) {
		button = verifyTextButton;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			this.button.countdown = this.button.countdown - 1;
			MyApplication.verifyCountdown = this.button.countdown;
			this.button.updateCountdownText();
			if (this.button.countdown == 0) {
				this.button.counting = false;
				this.button.button.setEnabled(true);
				this.button.titleText.setVisibility(View.VISIBLE);
				this.button.countdownContainer.setVisibility(View.INVISIBLE);
				this.button.button.setBackgroundDrawable(this.button.enabledBackground);
				this.button.invalidate();
				this.button.resetText();
			}
			// Reschedules only while counting and above zero, so startCountdown(3) gives ticks
			// showing 2, 1 and 0, and then stops.
			if (this.button.counting && this.button.countdown > 0) {
				this.button.timerHandler.sendEmptyMessageDelayed(1, 1000);
			}
		}
	}

}

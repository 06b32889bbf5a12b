/*
 * Any touch on the watched view closes comment input: it hides the soft keyboard, hides the face
 * panel, resets the face button icon, moves focus away and clears the reply target.
 */
package com.torrovel.hulubao.activity;

import android.view.MotionEvent;
import android.view.View;

import com.torrovel.hulubao.R;

final class BbsInfoCommTouchListener implements View.OnTouchListener {
	BbsInfoCommTouchListener(BbsInfoCommActivity activity) {
		this.activity = activity;
	}

	final BbsInfoCommActivity activity;

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		this.activity.inputMethodManager.hideSoftInputFromWindow(
				this.activity.editText.getWindowToken(), 0);
		this.activity.faceContainer.setVisibility(View.GONE);
		this.activity.faceButton.setImageResource(R.drawable.chatting_btn_smile);
		this.activity.focusView.requestFocus();
		this.activity.resetReplyTarget();
		// Returning false leaves the touch unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}

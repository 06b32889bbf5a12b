package com.torrovel.hulubao.view;

/**
 * Called when the send-code button is clicked outside a countdown.
 */
public interface OnVerifyClickListener {

	/**
	 * on verify button clicked.
	 */
	void onVerifyClick();
}

/*
 * Calls the wallet activity's readAmountInput after every edit of the amount field, so its state
 * follows the text. The before-change and on-change callbacks do nothing.
 */
package com.torrovel.hulubao.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class InputTextWatcher implements TextWatcher {

	final MyWalletActivity activity;

	InputTextWatcher(MyWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.readAmountInput();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}

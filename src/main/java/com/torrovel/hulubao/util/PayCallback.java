/*
 * Receives the final outcome of a PayDialogHelper payment. PayDialogHandler calls onPaySuccess for
 * message 1 and onPayFailed for message -1.
 */
package com.torrovel.hulubao.util;

public interface PayCallback {

	void onPaySuccess();

	void onPayFailed();
}

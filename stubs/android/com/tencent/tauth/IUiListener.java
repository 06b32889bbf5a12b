// Stand-in for the QQ open SDK's IUiListener (com.tencent.tauth).
package com.tencent.tauth;

/** Answer of a QQ sign-in or share, on the UI thread. */
public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}

/*
 * Sends a title-bar click with view id 0 to the activity's onBackPressed, so that button steps
 * back through web history before it closes the page.
 */
package com.torrovel.hulubao.activity.webview;

import com.torrovel.hulubao.view.OnTitleClickListener;

/**
 * 返回键监听
 * 
 */
final class BackButtonListener implements OnTitleClickListener {

	// 回调参数
	final CommViewActivity activity;

	// 回调构造函数
	BackButtonListener(final CommViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTitleButtonClick(final int viewId) {

		if (viewId == 0) {
			this.activity.onBackPressed();
		}
	}

}

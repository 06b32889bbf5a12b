/*
 * Applies FollowRunnable's result codes on the handler's thread: 103 and 105 call
 * updateFollowButton("1"), 103 also toasts success and raises the shown fan count, and 104 only
 * toasts failure.
 */
package com.torrovel.hulubao.adapter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

final class FollowResultHandler extends Handler {
	final BbsListUserAdapter adapter;

	FollowResultHandler(BbsListUserAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 103) {
			adapter.updateFollowButton("1");
			Toast.makeText(this.adapter.context, "关注成功", Toast.LENGTH_SHORT).show();

			if (adapter.user != null && adapter.followerCountView != null && !TextUtils.isEmpty(adapter.user.getFansCount()))
				try {
					// A stored count of "12" shows 13; a non-numeric count throws, the exception
					// is swallowed and the text stays unchanged.
					int i = Integer.parseInt(adapter.user.getFansCount()) + 1;
					this.adapter.followerCountView.setText("关注数：" + i + "人");
				} catch (Exception e) {
				}
		} else if (message.what == 104) {
			Toast.makeText(adapter.context, "关注失败", Toast.LENGTH_SHORT).show();
		} else if (message.what == 105) {
			adapter.updateFollowButton("1");
		}
	}
}

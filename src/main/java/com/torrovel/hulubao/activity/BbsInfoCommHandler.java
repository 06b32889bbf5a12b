/*
 * Applies results from the comment screen's background work on the handler's thread. On 4 it hides
 * input, reloads page 1 and toasts the server text. On 5 (reply) and 6 (comment) it refocuses and
 * shows a failure toast. On 10 and 11 it switches the reply target, and on 200 it refreshes the
 * face panel.
 */
package com.torrovel.hulubao.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torrovel.hulubao.bean.User;

final class BbsInfoCommHandler extends Handler {
	BbsInfoCommHandler(BbsInfoCommActivity activity) {
		this.activity = activity;
	}

	final BbsInfoCommActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 4) {
			this.activity.hideInput();
			this.activity.loadComments(1);
			String responseText = (String) msg.obj;
			this.activity.showToast(responseText);
		} else if (msg.what == 5) {
			this.activity.focusView.requestFocus();
			Toast.makeText(this.activity, "回复失败", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 6) {
			this.activity.focusView.requestFocus();
			Toast.makeText(this.activity, "评论失败", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 10) {
			// For message 10, msg.obj must be a User, because this cast throws otherwise.
			User user = (User) msg.obj;
			this.activity.replyTo(1, user);
		} else if (msg.what == 11) {
			this.activity.replyTo(0, null);
		} else if ((msg.what == 200) && (this.activity.faceLayout != null)) {
			// faces have been loaded in the background
			this.activity.faceLayout.refreshFaces();
		}
	}
}

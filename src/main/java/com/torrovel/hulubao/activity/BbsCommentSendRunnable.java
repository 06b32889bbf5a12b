/*
 * Sends the trimmed text from the activity's edit box to the add-comment endpoint and reports the
 * outcome to the activity's handler. Success sends message 4 carrying the server's message, a
 * failed reply sends 5, and a failed plain comment sends 6. Blank input sends no request and posts
 * no message.
 */
package com.torrovel.hulubao.activity;

import android.text.TextUtils;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.BaseHttpResult;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class BbsCommentSendRunnable implements Runnable {

	BbsCommentSendRunnable(BbsInfoCommActivity activity) {
		this.activity = activity;
	}

	final BbsInfoCommActivity activity;

	@Override
	public final void run() {
		String content = this.activity.editText.getText().toString().trim();
		if (!TextUtils.isEmpty(content)) {
			String url = Constant.addCommentUrl;
			Map<String, Object> parameter = new HashMap<String, Object>();
			parameter.put("nid", this.activity.bbsId);
			parameter.put("nuserid", this.activity.bbs.getAuthorId());
			parameter.put("nname", this.activity.bbs.getAuthorName());
			parameter.put("userid", UserUtil.currentUser.getUserId());
			parameter.put("content", content);
			// Reply fields are added only in reply mode (replyType 1) and only when the target id
			// is not "0". For example, replyToId "0" sends a plain comment even in reply mode,
			// though a failure still reports 5.
			if ((this.activity.replyType == 1)
					&& (!"0".equals(this.activity.replyToId))) {
				parameter.put("ruserid", this.activity.replyToId);
				parameter.put("rname", this.activity.replyToName);
			}
			String resp = CommonUtil.sendRequest(url, parameter);
			BaseHttpResult result = BaseHttpResult.parse(resp);
			if (result.isSuccess()) {
				this.activity.handler.sendMessage(this.activity.handler
						.obtainMessage(4, result.getMsg()));
			} else if (this.activity.replyType == 1) {
				this.activity.handler.sendEmptyMessage(5);
			} else {
				this.activity.handler.sendEmptyMessage(6);
			}
		}
	}
}

/*
 * Posts a follow request for another user and reports the outcome to IndexHeadLayout's handler:
 * message 1 carrying the TextView on success, message 2 otherwise.
 */
package com.torrovel.hulubao.view;

import android.widget.TextView;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.BaseHttpResult;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class FollowRunnable implements Runnable {

	final IndexHeadLayout layout;

	private final String otherId;

	private final TextView view;

	FollowRunnable(IndexHeadLayout indexHeadLayout, String id, TextView view) {
		layout = indexHeadLayout;
		this.otherId = id;
		this.view = view;
	}

	@Override
	public final void run() {
		// The request goes to Constant.unFollowUrl with state 1; UserUtil.currentUser must be
		// non-null here, unlike in LoadAlbumRunnable.
		String url = Constant.unFollowUrl;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("otherid", this.otherId);
		map.put("userid", UserUtil.currentUser.getId());
		map.put("state", 1);
		String result = CommonUtil.post(url, map);
		if (BaseHttpResult.parse(result).isSuccess()) {
			// The view is passed as msg.obj so the handler can update it.
			this.layout.handler.sendMessage(this.layout.handler.obtainMessage(1, this.view));
		} else {
			this.layout.handler.sendEmptyMessage(2);
		}
	}

}

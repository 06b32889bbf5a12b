/*
 * Handles results posted by the follow and album-loading runnables. Message 1 marks the TextView
 * as followed and shows a success toast, message 2 shows a failure toast, and message 10 plays an
 * album's stories; other codes are ignored.
 */
package com.torrovel.hulubao.view;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.torrovel.hulubao.bean.Album;
import com.torrovel.hulubao.bean.Story;
import com.torrovel.hulubao.util.LoginRegUtil;
import com.torrovel.hulubao.util.PlayUtil;

import java.util.List;

final class IndexHeadHandler extends Handler {

	final IndexHeadLayout layout;

	IndexHeadHandler(IndexHeadLayout indexHeadLayout) {
		layout = indexHeadLayout;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			TextView text = (TextView) msg.obj;
			IndexHeadLayout.setFollowState(text, "1");
			Toast.makeText(layout.context, "关注成功", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 2) {
			Toast.makeText(layout.context, "关注失败", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 10) {
			Album album = (Album) msg.obj;
			if (album != null && album.getStories() != null && album.getStories().size() > 0) {
				// Tags "1" together with play count "1" blocks playback with a buy-first toast;
				// otherwise the stories play only if LoginRegUtil.isLogin passes.
				if ("1".equals(album.getTags()) && "1".equals(album.getPlayCount())) {
					Toast.makeText(layout.context, "请先购买故事", Toast.LENGTH_SHORT).show();
				} else {
					if (LoginRegUtil.isLogin(layout.context)) {
						List<Story> stories = album.getStories();
						PlayUtil.playStoryList(layout.context, stories);
					}
				}
			}
		}
	}

}

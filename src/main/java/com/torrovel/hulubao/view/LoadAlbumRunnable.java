/*
 * Fetches one album with its stories and hands it to IndexHeadLayout's handler as message 10; the
 * album may be null, and the receiver checks for that.
 */
package com.torrovel.hulubao.view;

import com.torrovel.hulubao.bean.Album;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.StoryUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class LoadAlbumRunnable implements Runnable {

	final IndexHeadLayout layout;

	private final String albumId;

	LoadAlbumRunnable(IndexHeadLayout indexHeadLayout, String id) {
		layout = indexHeadLayout;
		this.albumId = id;
	}

	@Override
	public final void run() {
		Album album = null;
		String url = Constant.storyAlbumUrl;
		Map<String, Object> map = new HashMap<String, Object>();
		// Asks for page 1 with up to 100 stories; userid is added only when UserUtil.currentUser
		// is set.
		map.put("pageno", 1);
		map.put("pagesize", 100);
		map.put("id", this.albumId);
		if (UserUtil.currentUser != null) {
			map.put("userid", UserUtil.currentUser.getId());
		}
		album = StoryUtil.readStoryInfo(url, CommonUtil.toParams(map));
		this.layout.handler.sendMessage(this.layout.handler.obtainMessage(10, album));
	}

}

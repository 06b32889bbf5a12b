/*
 * Fetches the stories of one list off the UI thread so MyListActivity can start playing them.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.bean.Story;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.MyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LoadStoryListTaskByListId implements Runnable {
	LoadStoryListTaskByListId(final MyListActivity activity, String listId) {
		this.activity = activity;
		this.listId = listId;
	}

	@Override
	public final void run() {
		
			final String url = Constant.listStoryUrl;
			final Map<String, Object> params = new HashMap<String, Object>();
			params.put("listid", listId);
			List<Story> stories = MyUtil.getStoryList(url, params);
			// Only a non-empty list is sent, as message 110, which plays from index 0; a null or
			// empty result sends 111, a toast saying the list has no stories.
			if(stories != null && stories.size() > 0){
				activity.handler.sendMessage(activity.handler.obtainMessage(110, stories));
			}else{
				activity.handler.sendEmptyMessage(111);
			}
	}

	private final MyListActivity activity;
	private final String listId;
}

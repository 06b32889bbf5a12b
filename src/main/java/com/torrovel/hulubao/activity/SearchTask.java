/*
 * Runs a search for SearchActivity in the background and shows the results for contentType: 0 is
 * stories, 1 is forum posts and any other value is market items. Mode 1 is a fresh search that
 * replaces the adapter contents; other modes append a further page. A fresh search that finds
 * nothing brings back the search bar and hides the list.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;
import android.view.View;

import com.torrovel.hulubao.bean.Bbs;
import com.torrovel.hulubao.bean.Market;
import com.torrovel.hulubao.bean.Story;
import com.torrovel.hulubao.util.SearchUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SearchTask extends AsyncTask {

	final SearchActivity activity;
	private int mode;

	public SearchTask(SearchActivity searchActivity, int mode) {
		super();
		activity = searchActivity;
		this.mode = mode;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		// Expects the URL at index 0 and the keyword at index 1.
		String args[] = (String[]) params;
		String url = args[0];
		String key = args[1];
		// contentType is read again in onPostExecute. The casts there assume it has not changed
		// while the task ran.
		Object result = SearchUtil.searchData(activity.contentType, url, key);
		return result;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Map result = (Map) obj;
		// The indicator is stopped first, so it ends even when the search failed.
		if (mode == 1) {
			activity.listView.stopRefresh();
		} else {
			activity.listView.stopLoadMore();
		}

		List list = null;
		if (result != null) {
			list = (List<?>) result.get("typeList");
		}

		// Only a fresh search with a null or empty result falls back to the search bar. A
		// load-more with nothing new keeps the list visible.
		if (mode == 1 && (result == null || list == null || list.size() == 0)) {
			activity.searchBar.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
		} else {
			activity.tagContainer.setVisibility(View.GONE);
			activity.searchBar.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
		}

		// With no list, the method stops here and leaves the load-more setting and the adapters
		// unchanged.
		if (list == null) {
			return;
		}
		
		// Load-more stays enabled only for a batch of at least 20 results; for example, 12 results
		// turn it off.
		if (list.size() >= 20) {
			activity.listView.setPullLoadEnable(true);
		} else {
			activity.listView.setPullLoadEnable(false);
		}
		
		List<Story> story_list = new ArrayList<Story>();
		List<Bbs> froum_list = new ArrayList<Bbs>();
		List<Market> market_list = new ArrayList<Market>();
        // Each item is cast to the class that matches contentType, so only one of the three lists
        // is filled. An item of another class throws ClassCastException.
        for (int i = 0; i < list.size(); i++) {
            if (activity.contentType == 0) {
            	story_list.add((Story) list.get(i));
            } else if (activity.contentType == 1) {
            	froum_list.add((Bbs) list.get(i));
            } else {
            	market_list.add((Market) list.get(i));
            }
        }

		// Mode 1 replaces the matching adapter's contents; any other mode appends to them.
		if (mode == 1) {
			if (activity.contentType == 0) {
				activity.storyAdapter.setStories(story_list);
			} else if (activity.contentType == 1) {
				activity.forumAdapter.setBbsList(froum_list);
			} else {
				activity.marketAdapter.setMarkets(market_list);
			}
		} else {
			if (activity.contentType == 0) {
				activity.storyAdapter.addStories(story_list);
			} else if (activity.contentType == 1) {
				activity.forumAdapter.appendBbs(froum_list);
			} else {
				activity.marketAdapter.addMarkets(market_list);
			}
		}
	}
}

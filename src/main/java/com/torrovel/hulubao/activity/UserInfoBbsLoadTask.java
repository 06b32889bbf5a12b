/*
 * Loads one page of a user's posts for UserInfoActivity and, on the first load, sets the screen
 * layout from both this result and the album result. doInBackground fetches a map holding
 * "bbsList" and "user". onPostExecute stores them and shows the user on page 1. It then ends the
 * first load, picks the tab and visible views, and resets or extends bbsItems.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;
import android.view.View;

import com.torrovel.hulubao.bean.User;
import com.torrovel.hulubao.util.BbsUtil;

import java.util.List;
import java.util.Map;

/**
 * A task that loads bbs items on a user.
 */
final class UserInfoBbsLoadTask extends AsyncTask {

    final UserInfoActivity activity;
    private int page;

    public UserInfoBbsLoadTask(UserInfoActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String[] urlAndQuery = (String[]) params;
        return BbsUtil.parseUserBbsListByKey(urlAndQuery[0], urlAndQuery[1]);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Map<String, Object> map = (Map<String, Object>) result;
        if (map != null) {
            activity.bbsPageItems = (List) map.get("bbsList");
            activity.user = (User) map.get("user");
            if (page == 1)
                UserInfoActivity.showUserInfo(activity);
        }
        // Unlike the map fields, this block runs even when the fetch returned null; bbsPageItems
        // then keeps its previous value.
        if (activity.firstLoad) {
            UserInfoActivity.endFirstLoad(activity);
            if (activity.bbsPageItems != null && activity.bbsPageItems.size() != 0)
                activity.hasBbs = true;
            else
                activity.hasBbs = false;
            // hasAlbums is set by UserAlbumLoadTask before it calls loadBbs. With neither albums
            // nor posts, no branch runs and the layouts keep their current visibility.
            if (activity.hasAlbums && activity.hasBbs) {
                activity.playerContainer.setVisibility(View.VISIBLE);
                activity.moreLayout.setVisibility(View.VISIBLE);
            } else if (activity.hasAlbums) {
                activity.currentTab = 0;
                activity.playerContainer.setVisibility(View.VISIBLE);
                activity.emptyLayout.setVisibility(View.VISIBLE);
                activity.emptyText.setText("");
            } else if (activity.hasBbs) {
                activity.currentTab = 1;
                activity.emptyLayout.setVisibility(View.VISIBLE);
                activity.emptyText.setText("");
            }
        }
        if (page == 1) {
            activity.bbsItems.clear();
            activity.listView.stopRefresh();
        } else {
            activity.listView.stopLoadMore();
        }
        if (activity.bbsPageItems != null)
            activity.bbsItems.addAll(activity.bbsPageItems);
        activity.refreshList();
    }
}

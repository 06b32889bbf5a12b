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
final class BbsListLoadTask2 extends AsyncTask {

    final UserInfoActivity activity;
    private int page;

    public BbsListLoadTask2(UserInfoActivity activity, int i) {
        page = 1;
        this.activity = activity;
        page = i;
    }

    @Override
    protected final Object doInBackground(Object[] aobj) {
        String[] as = (String[]) aobj;
        return BbsUtil.parseUserBbsListByKey(as[0], as[1]);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Map<String, Object> map = (Map<String, Object>) obj;
        if (map != null) {
            activity.bbsPageItems = (List) map.get("bbsList");
            activity.user = (User) map.get("user");
            if (page == 1)
                UserInfoActivity.showUserInfo(activity);
        }
        if (activity.loadingBbs) {
            UserInfoActivity.resetLoadingBbs(activity);
            if (activity.bbsPageItems != null && activity.bbsPageItems.size() != 0)
                activity.listRefreshing = true;
            else
                activity.listRefreshing = false;
            if (activity.loadingAlbums && activity.listRefreshing) {
                activity.playerContainer.setVisibility(View.VISIBLE);
                activity.moreLayout.setVisibility(View.VISIBLE);
            } else if (activity.loadingAlbums) {
                activity.currentTab = 0;
                activity.playerContainer.setVisibility(View.VISIBLE);
                activity.emptyLayout.setVisibility(View.VISIBLE);
                activity.emptyText.setText("");
            } else if (activity.listRefreshing) {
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

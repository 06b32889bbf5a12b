/*
 * Fetches one page of the user's posts in the background as a map whose "bbsList" entry holds the
 * list, then updates the activity on the UI thread. Page 1 hands the whole map to the adapter and
 * stops refresh; later pages append it and stop load-more.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;
import android.view.View;

import com.torrovel.hulubao.util.BbsUtil;

import java.util.List;
import java.util.Map;

final class MyBbsLoadTask extends AsyncTask<String, Object, Map<String, Object>> {

    final MyBbsActivity activity;

    private int pageNo = 1;

    public MyBbsLoadTask(MyBbsActivity activity, int pageNo) {
        this.activity = activity;

        this.pageNo = pageNo;
    }

    protected Map<String, Object> doInBackground(String... params) {
        return BbsUtil.parseUserBbsListByKey(params[0], params[1]);
    }

    protected void onPostExecute(Map<String, Object> result) {
        if (result != null) {
            List bbsLists = (List) result.get("bbsList");
            // Load-more stays enabled only when the page held at least 20 posts. A null map skips
            // this block and keeps the previous setting.
            if (bbsLists != null && bbsLists.size() >= 20) {
                activity.listView.setPullLoadEnable(true);
            } else {
                activity.listView.setPullLoadEnable(false);
            }
        }

        // On page 1 the empty image shows for a null map, a missing list or an empty list. Later
        // pages always hide it.
        if (pageNo == 1) {
            if (result == null) {
                activity.emptyImage.setVisibility(View.VISIBLE);
            } else {
                List resultLists = (List) result.get("bbsList");
                if (resultLists == null || resultLists.size() == 0) {
                    activity.emptyImage.setVisibility(View.VISIBLE);
                } else {
                    activity.emptyImage.setVisibility(View.GONE);
                }
            }
        } else {
            activity.emptyImage.setVisibility(View.GONE);
        }

        if (pageNo == 1) {
            activity.adapter.setData(result);
            activity.listView.stopRefresh();
        } else {
            activity.adapter.appendData(result);
            activity.listView.stopLoadMore();
        }
    }
}

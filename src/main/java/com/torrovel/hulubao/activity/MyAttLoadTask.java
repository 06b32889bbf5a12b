/*
 * Loads one page of the follow list in the background, then updates the activity on the UI thread.
 * Page 1 replaces the adapter's users and ends pull-to-refresh; any other page appends and ends
 * load-more.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;
import android.view.View;

import com.torrovel.hulubao.bean.User;
import com.torrovel.hulubao.util.MyUtil;

import java.util.List;

final class MyAttLoadTask extends AsyncTask<String, Object, List<User>> {

    final MyAttActivity activity;

    private int pageNo = 1;

    public MyAttLoadTask(MyAttActivity activity, int pageNo) {
        this.activity = activity;

        this.pageNo = pageNo;
    }

    protected List<User> doInBackground(String... params) {
        // Both params are passed straight through, so execute must be given at least two strings.
        return MyUtil.getMyAttList(params[0], params[1]);
    }

    protected void onPostExecute(List<User> result) {
        if (result != null) {
            // A page of 20 or more keeps load-more on, while 12 results would turn it off. A null
            // result leaves the setting as it was.
            if (result.size() >= 20) {
                activity.listView.setPullLoadEnable(true);
            } else {
                activity.listView.setPullLoadEnable(false);
            }
        }

        // The empty image shows only for a null or empty first page; later pages always hide it.
        if (pageNo == 1 && (result == null || result.size() == 0)) {
            activity.emptyImage.setVisibility(View.VISIBLE);
        } else {
            activity.emptyImage.setVisibility(View.GONE);
        }

        if (pageNo == 1) {
            activity.adapter.setUsers(result);
            activity.listView.stopRefresh();
        } else {
            activity.adapter.addUsers(result);
            activity.listView.stopLoadMore();
        }
    }
}

/*
 * Loads one page of purchased items in the background and shows it in the activity's list. The raw
 * list is wrapped in a new StorySet as its albums before it reaches the adapter, which replaces
 * its set for page 1 and appends for later pages.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;
import android.view.View;

import com.torrovel.hulubao.bean.StorySet;
import com.torrovel.hulubao.util.MyUtil;

import java.util.List;

final class MyBuyedLoadTask extends AsyncTask<String, Object, List> {

    final MyBuyedActivity activity;

    private int pageNo = 1;

    public MyBuyedLoadTask(MyBuyedActivity activity, int pageNo) {
        this.activity = activity;

        this.pageNo = pageNo;
    }

    protected List doInBackground(String... params) {
        return MyUtil.getBuyedList(params[0], params[1]);
    }

    protected void onPostExecute(List result) {
        if (result != null) {
            // 20 or more items keep load-more on, while 7 would turn it off. A null list leaves
            // the setting unchanged.
            if (result.size() >= 20) {
                activity.listView.setPullLoadEnable(true);
            } else {
                activity.listView.setPullLoadEnable(false);
            }
        }

        if (pageNo == 1) {
            if (result == null || result.size() == 0) {
                activity.emptyImage.setVisibility(View.VISIBLE);
            } else {
                activity.emptyImage.setVisibility(View.GONE);
            }
        } else {
            activity.emptyImage.setVisibility(View.GONE);
        }

        // The wrapper is built even when the list is null or empty, so the adapter always receives
        // a StorySet.
        StorySet sets = new StorySet();
        sets.setAlbums(result);

        if (pageNo == 1) {
            activity.adapter.setStorySet(sets);
            activity.listView.stopRefresh();
        } else {
            activity.adapter.addAlbums(sets);
            activity.listView.stopLoadMore();
        }
    }
}

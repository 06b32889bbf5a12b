/*
 * Background loader for one page of the second collection tab's market items, which updates the
 * fragment's list when done. Page 1 replaces the adapter's items and ends refresh; later pages
 * append and end load-more.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;
import android.view.View;

import com.torrovel.hulubao.util.MarketUtil;

import java.util.List;

final class MyCollectFm2LoadTask extends AsyncTask<String, Object, List> {

    final MyCollectFm2 fragment;

    private int pageNo = 1;

    public MyCollectFm2LoadTask(MyCollectFm2 fragment, int pageNo) {
        this.fragment = fragment;

        this.pageNo = pageNo;
    }

    protected List doInBackground(String... params) {
        return MarketUtil.getMarketList(params[0], params[1]);
    }

    protected void onPostExecute(List result) {
        // A null result or fewer than 20 items turns load-more off, so 19 items would already
        // disable it.
        if (result != null && result.size() >= 20) {
            fragment.listView.setPullLoadEnable(true);
        } else {
            fragment.listView.setPullLoadEnable(false);
        }

        // Only a null or empty first page shows the empty image; any later page hides it.
        if (pageNo == 1 && (result == null || result.size() == 0)) {
            fragment.emptyImage.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyImage.setVisibility(View.GONE);
        }

        if (pageNo == 1) {
            fragment.adapter.setMarkets(result);
            fragment.listView.stopRefresh();
        } else {
            fragment.adapter.addMarkets(result);
            fragment.listView.stopLoadMore();
        }
    }
}

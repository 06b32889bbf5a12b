package com.torrovel.hulubao.activity;

import android.os.AsyncTask;
import android.view.View;

import com.torrovel.hulubao.util.MarketUtil;

import java.util.List;

final class MyCollectFm2LoadTask extends AsyncTask<String, Object, List> {

    final MyCollectFm2 activity;

    private int pageNo = 1;

    public MyCollectFm2LoadTask(MyCollectFm2 fragment, int pageNo) {
        this.activity = fragment;

        this.pageNo = pageNo;
    }

    protected List doInBackground(String... params) {
        List result = MarketUtil.getMarketList(params[0], params[1]);
        return result;
    }

    protected void onPostExecute(List result) {
        if (result != null && result.size() >= 20) {
            activity.listView.setPullLoadEnable(true);
        } else {
            activity.listView.setPullLoadEnable(false);
        }

        if (pageNo == 1 && (result == null || result.size() == 0)) {
            activity.emptyImage.setVisibility(View.VISIBLE);
        } else {
            activity.emptyImage.setVisibility(View.GONE);
        }

        if (pageNo == 1) {
            activity.adapter.setMarkets(result);
            activity.listView.stopRefresh();
        } else {
            activity.adapter.addMarkets(result);
            activity.listView.stopLoadMore();
        }
    }
}

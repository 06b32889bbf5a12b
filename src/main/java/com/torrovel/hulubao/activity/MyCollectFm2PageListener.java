package com.torrovel.hulubao.activity;

final class MyCollectFm2PageListener implements me.maxwin.view.XListView.IXListViewListener {

    final MyCollectFm2 activity;

    MyCollectFm2PageListener(MyCollectFm2 fragment) {
        this.activity = fragment;
    }

    // pull to refresh: reload the first page
    @Override
    public void onRefresh() {
        activity.loadPage(1);
    }

    // load more: fetch the next page
    @Override
    public void onLoadMore() {
        activity.loadPage(2);
    }
}

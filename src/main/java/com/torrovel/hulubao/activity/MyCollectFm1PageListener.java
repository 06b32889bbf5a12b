package com.torrovel.hulubao.activity;

final class MyCollectFm1PageListener implements me.maxwin.view.XListView.IXListViewListener {

    final MyCollectFm1 activity;

    MyCollectFm1PageListener(MyCollectFm1 fragment) {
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

package com.torrovel.hulubao.activity;

final class MyCollectFm2PageListener implements me.maxwin.view.XListView.IXListViewListener {

    final MyCollectFm2 fragment;

    MyCollectFm2PageListener(MyCollectFm2 fragment) {
        this.fragment = fragment;
    }

    // pull to refresh: reload the first page
    @Override
    public void onRefresh() {
        fragment.loadPage(1);
    }

    // load more: fetch the next page
    @Override
    public void onLoadMore() {
        fragment.loadPage(2);
    }
}

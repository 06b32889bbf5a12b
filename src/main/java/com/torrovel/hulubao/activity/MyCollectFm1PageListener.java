package com.torrovel.hulubao.activity;

final class MyCollectFm1PageListener implements me.maxwin.view.XListView.IXListViewListener {

    final MyCollectFm1 fragment;

    MyCollectFm1PageListener(MyCollectFm1 fragment) {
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

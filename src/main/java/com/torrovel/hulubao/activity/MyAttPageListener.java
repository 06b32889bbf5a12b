package com.torrovel.hulubao.activity;

final class MyAttPageListener implements me.maxwin.view.XListView.IXListViewListener {

    final MyAttActivity activity;

    MyAttPageListener(MyAttActivity activity) {
        this.activity = activity;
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

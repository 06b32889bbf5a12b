package com.torrovel.hulubao.activity;

final class MyBuyedPageListener implements me.maxwin.view.XListView.IXListViewListener {

    final MyBuyedActivity activity;

    MyBuyedPageListener(MyBuyedActivity activity) {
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

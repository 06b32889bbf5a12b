package com.torrovel.hulubao.activity;

final class MyBbsPageListener implements me.maxwin.view.XListView.IXListViewListener {

    final MyBbsActivity activity;

    MyBbsPageListener(MyBbsActivity activity) {
        this.activity = activity;
    }

    // pull to refresh: reload the first page
    @Override
    public void onRefresh() {
        activity.loadPosts(1);
    }

    // load more: fetch the next page
    @Override
    public void onLoadMore() {
        activity.loadPosts(2);
    }
}

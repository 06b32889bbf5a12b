package com.torrovel.hulubao.activity;

final class MyBuyedPageListener implements me.maxwin.view.d {

    final MyBuyedActivity activity;

    MyBuyedPageListener(MyBuyedActivity activity) {
        this.activity = activity;
    }

    // pull to refresh: reload the first page
    @Override
    public void a() {
        activity.loadPage(1);
    }

    // load more: fetch the next page
    @Override
    public void a_() {
        activity.loadPage(2);
    }
}

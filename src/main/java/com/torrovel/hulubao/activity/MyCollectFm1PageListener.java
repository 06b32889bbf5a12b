package com.torrovel.hulubao.activity;

final class MyCollectFm1PageListener implements me.maxwin.view.d {

    final MyCollectFm1 activity;

    MyCollectFm1PageListener(MyCollectFm1 fragment) {
        this.activity = fragment;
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

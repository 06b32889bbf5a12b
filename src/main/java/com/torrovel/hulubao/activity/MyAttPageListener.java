package com.torrovel.hulubao.activity;

final class MyAttPageListener implements me.maxwin.view.d {

    final MyAttActivity activity;

    MyAttPageListener(MyAttActivity activity) {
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

/*
 * Loads one page of a user's albums for UserInfoActivity. doInBackground reads the page off the UI
 * thread. onPostExecute stores it, records on the first load whether albums exist and calls
 * loadBbs(1), then resets or extends albumItems and refreshes the list.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;

import com.torrovel.hulubao.bean.StorySet;
import com.torrovel.hulubao.util.StoryUtil;

/**
 * A task that loads album items for a user.
 */
final class UserAlbumLoadTask extends AsyncTask {

    final UserInfoActivity activity;
    private int page;
    
    public UserAlbumLoadTask(UserInfoActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    // Loads the album list for a user.
    @Override
    protected final Object doInBackground(Object[] params) {
        // execute must get two strings, which go straight to readUserAlbumList; other argument
        // types fail this cast.
        String[] args = (String[]) params;
        return StoryUtil.readUserAlbumList(args[0], args[1]);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        StorySet storyset = (StorySet) obj;
        // A null StorySet skips everything below, so neither refresh nor load-more is stopped.
        if (storyset != null) {
            activity.albumPageItems = storyset.getAlbums();
            if (activity.firstLoad) {
                if (activity.albumPageItems != null && activity.albumPageItems.size() != 0)
                    activity.hasAlbums = true;
                else
                    activity.hasAlbums = false;
                activity.loadBbs(1);
            }
            if (page == 1) {
                activity.albumItems.clear();
                activity.listView.stopRefresh();
            } else {
                activity.listView.stopLoadMore();
            }
            if (activity.albumPageItems != null)
                activity.albumItems.addAll(activity.albumPageItems);
            activity.refreshList();
        }
    }
}

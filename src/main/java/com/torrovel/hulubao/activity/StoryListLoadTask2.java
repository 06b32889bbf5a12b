package com.torrovel.hulubao.activity;

import android.os.AsyncTask;

import com.torrovel.hulubao.bean.StorySet;
import com.torrovel.hulubao.util.StoryUtil;

/**
 * A task that loads album items for a user.
 */
final class StoryListLoadTask2 extends AsyncTask {

    final UserInfoActivity activity;
    private int page;
    
    public StoryListLoadTask2(UserInfoActivity userinfoactivity, int i) {
        page = 1;
        activity = userinfoactivity;
        page = i;
    }

    // Loads the album list for a user.
    @Override
    protected final Object doInBackground(Object[] aobj) {
        String[] as = (String[]) aobj;
        return StoryUtil.readUserAlbumList(as[0], as[1]);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        StorySet storyset = (StorySet) obj;
        if (storyset != null) {
            activity.albumPageItems = storyset.getAlbums();
            if (activity.loadingBbs) {
                if (activity.albumPageItems != null && activity.albumPageItems.size() != 0)
                    activity.loadingAlbums = true;
                else
                    activity.loadingAlbums = false;
                activity.loadAlbums(1);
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

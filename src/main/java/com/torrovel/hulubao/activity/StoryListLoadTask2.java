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
            if (activity.firstLoad) {
                if (activity.albumPageItems != null && activity.albumPageItems.size() != 0)
                    activity.hasAlbums = true;
                else
                    activity.hasAlbums = false;
                activity.loadBbs(1);
            }
            if (page == 1) {
                activity.albumItems.clear();
                activity.listView.w();
            } else {
                activity.listView.x();
            }
            if (activity.albumPageItems != null)
                activity.albumItems.addAll(activity.albumPageItems);
            activity.refreshList();
        }
    }
}

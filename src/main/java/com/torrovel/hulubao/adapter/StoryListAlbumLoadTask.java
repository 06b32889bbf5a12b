/*
 * Fetches one album's stories for StoryListAdapter on a worker thread. It builds the page, size
 * and id parameters and adds userid when someone is logged in. It reads the album through
 * StoryUtil.readStoryInfo with storyAlbumUrl and CommonUtil.buildParams, then hands the Album to
 * the adapter's handler.
 */
package com.torrovel.hulubao.adapter;

import android.os.Message;

import com.torrovel.hulubao.bean.Album;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.StoryUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class StoryListAlbumLoadTask implements Runnable {

    private final String albumId;
    final StoryListAdapter adapter;

    StoryListAlbumLoadTask(StoryListAdapter adapter, String albumId) {
        this.adapter = adapter;
        this.albumId = albumId;
    }

    @Override
    public final void run() {
        String url = Constant.storyAlbumUrl;
        Map<String, Object> m = new HashMap<String, Object>();
        // Requests only page 1 with up to 100 stories, so any later stories are not fetched.
        m.put("pageno", 1);
        m.put("pagesize", 100);
        m.put("id", albumId);
        // userid is added only when a user is logged in, and its value comes from getUserId().
        if (UserUtil.currentUser != null) {
            m.put("userid", UserUtil.currentUser.getUserId());
        }

        // Unlike the other tasks here, this one works with no logged-in user, because userid is
        // optional.
        Album album = StoryUtil.readStoryInfo(url, CommonUtil.buildParams(m));
        // The result, null included, goes to the handler as what 0, so handling runs on that
        // handler's thread.
        Message msg = adapter.handler.obtainMessage(0, album);
        adapter.handler.sendMessage(msg);
    }
}

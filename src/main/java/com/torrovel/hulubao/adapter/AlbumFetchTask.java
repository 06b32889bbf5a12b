/*
 * Fetches one story's album on a worker thread and hands the result to the owning adapter's
 * handler as message 0, where AlbumPlayHandler decides whether to play it. The request always asks
 * for page 1 with up to 100 entries for the given id.
 */
package com.torrovel.hulubao.adapter;

import com.torrovel.hulubao.bean.Album;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.StoryUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class AlbumFetchTask implements Runnable {

    AlbumFetchTask(AlbumListAdapter owner, String storyId) {
        this.owner = owner;
        storyIdRef = storyId;
    }

    @Override
    public final void run() {
        String url = Constant.storyAlbumUrl;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageno", Integer.valueOf(1));
        params.put("pagesize", Integer.valueOf(100));
        params.put("id", storyIdRef);
        // userid is sent only when someone is logged in; its value comes from getUserId.
        if (UserUtil.currentUser != null) {
            params.put("userid", UserUtil.currentUser.getUserId());
        }

        Album album = StoryUtil.readStoryInfo(url, CommonUtil.buildParams(params));
        // The result may be null; it crosses back to the handler's thread here, and the handler
        // checks for null and for empty stories.
        owner.handler.sendMessage(owner.handler.obtainMessage(0, album));
    }

    final AlbumListAdapter owner;
    private final String storyIdRef;
}

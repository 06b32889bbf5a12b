/*
 * Background job that fetches the first page of up to 100 stories for one album and posts the
 * result to the adapter's handler with what 0, so the network read stays off the handler's thread.
 */
package com.torrovel.hulubao.adapter;

import com.torrovel.hulubao.bean.Album;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.StoryUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class AlbumLoadTask implements Runnable {

    final MyBuyedAdapter adapter;
    private final String albumId;

    AlbumLoadTask(MyBuyedAdapter adapter, String albumId) {
        this.adapter = adapter;
        this.albumId = albumId;
    }

    @Override
    public final void run() {
        String url;
        Map<String, Object> params;
        Album albumInfo;

        url = Constant.storyAlbumUrl;
        params = new HashMap<String, Object>();
        params.put("pageno", 1);
        params.put("pagesize", 100);
        params.put("id", albumId);
        // The user id is sent only when someone is logged in; otherwise the key is left out.
        if (UserUtil.currentUser != null) {
            params.put("userid", UserUtil.currentUser.getUserId());
        }
        albumInfo = StoryUtil.readStoryInfo(url, CommonUtil.buildParams(params));
        // A null result is passed on as is; the handler ignores it.
        adapter.handler.sendMessage(adapter.handler.obtainMessage(0, albumInfo));
    }
}

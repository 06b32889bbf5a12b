/*
 * Runnable that loads an album's stories and posts the result back. It builds the request
 * parameters, reads the album through StoryUtil at the album URL, and sends it to the adapter's
 * handler as a what-0 message.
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

final class LoadStoriesTask implements Runnable {
    final MagazineList2Adapter magazineAdapter;
    private final String storyKey;

    LoadStoriesTask(MagazineList2Adapter magazineList2Adapter, String data) {
        this.magazineAdapter = magazineList2Adapter;
        this.storyKey = data;
    }

    /**
     * Asks for page 1 with up to 100 stories, and adds the user id only when someone is logged in.
     * A null album is still sent, and the receiving code must allow for it.
     */
    public final void run() {
        String url = Constant.storyAlbumUrl;
        Map<String, Object> httpParams = new HashMap<String, Object>();
        httpParams.put("pageno", 1);
        httpParams.put("pagesize", 100);
        httpParams.put("id", storyKey);
        if (UserUtil.currentUser != null) {
            httpParams.put("userid", UserUtil.currentUser.getUserId());
        }

        String params = CommonUtil.buildParams(httpParams);
        Album album = StoryUtil.readStoryInfo(url, params);
        Message msg = magazineAdapter.handler.obtainMessage(0, album);
        magazineAdapter.handler.sendMessage(msg);
    }
}

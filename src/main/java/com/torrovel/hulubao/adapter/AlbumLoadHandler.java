/*
 * Turns the album fetched by the load task into playback. The task posts what 0 with the album as
 * obj, and this handler checks it on the thread whose looper it was created on. A null album, or
 * one with no stories, is dropped without any message.
 */
package com.torrovel.hulubao.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torrovel.hulubao.bean.Album;
import com.torrovel.hulubao.bean.Story;
import com.torrovel.hulubao.util.LoginRegUtil;
import com.torrovel.hulubao.util.PlayUtil;

import java.util.List;

final class AlbumLoadHandler extends Handler {

    final MyBuyedAdapter adapter;

    AlbumLoadHandler(MyBuyedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void handleMessage(Message msg) {
        Album albumInfo;
        List<Story> stories;

        if (msg.what == 0) {
            albumInfo = (Album) msg.obj;
            if (albumInfo == null || albumInfo.getStories() == null
                    || albumInfo.getStories().size() <= 0) {
            } else {
                // Playback is blocked with a buy-first toast only when both fields are the string
                // "1"; either one alone lets the album play.
                if ("1".equals(albumInfo.getTags()) && "1".equals(albumInfo.getPlayCount())) {
                        Toast.makeText(adapter.context, "请先购买故事", Toast.LENGTH_SHORT).show();
                }else{
                    if(LoginRegUtil.checkLogin(adapter.context)){
                        stories = albumInfo.getStories();
                        PlayUtil.playStoryList(adapter.context, stories);
                    }
                }
            }
        }
    }
}

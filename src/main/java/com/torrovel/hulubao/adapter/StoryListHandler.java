/*
 * Plays a whole album's stories when a message with what 0 arrives, under the same purchase and
 * login checks used by the album listeners.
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

final class StoryListHandler extends Handler {
    final StoryListAdapter adapter;

    StoryListHandler(StoryListAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public final void handleMessage(Message msg) {
        // what 0 carries the album from StoryListAlbumLoadTask. A null album, or one without
        // stories, is dropped silently.
        if (msg.what == 0) {
            Album album = (Album) msg.obj;
            if (album != null && album.getStories() != null && album.getStories().size() > 0) {
                // When getTags() and getPlayCount() are both "1", a buy toast is shown instead of
                // playback.
                if (("1").equals(album.getTags()) && ("1").equals(album.getPlayCount())) {
                    Toast.makeText(adapter.context, "请先购买故事", Toast.LENGTH_SHORT).show();
                } else {
                    if (LoginRegUtil.checkLogin(adapter.context)) {
                        // The album's own story list goes to PlayUtil.playStoryList; when
                        // checkLogin fails, nothing plays.
                        List<Story> stories = album.getStories();
                        //设置全局的播放列表
                        PlayUtil.playStoryList(adapter.context, stories);
                        return;
                    }
                    return;
                }
            }
        }
    }
}

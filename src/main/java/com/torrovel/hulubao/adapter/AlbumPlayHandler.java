/*
 * Receives the album fetched by AlbumFetchTask as message 0 and starts playback of its stories on
 * the handler's thread. Nothing happens for a null album or one without stories.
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

final class AlbumPlayHandler extends Handler {

    AlbumPlayHandler(AlbumListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            Album album = (Album) msg.obj;
            if (album != null && album.getStories() != null
                    && album.getStories().size() > 0) {
                // An album whose getTags and getPlayCount are both "1" shows a purchase prompt and
                // stops before playback.
                if ("1".equals(album.getTags())) {
                    if ("1".equals(album.getPlayCount())) {
                        Toast.makeText(owner.context,
                                "请先购买故事", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Login is checked again here, after the fetch has finished, before playback
                // starts.
                if (LoginRegUtil.checkLogin(owner.context)) {
                    List<Story> stories = album.getStories();
                    PlayUtil.playStoryList(owner.context,
                            stories);

                }
            }
        }
    }

    final AlbumListAdapter owner;
}

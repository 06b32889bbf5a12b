/*
 * Starts playback of the whole album from its first story when the play image in AlbumAdapter's
 * header is tapped.
 */
package com.torrovel.hulubao.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.torrovel.hulubao.MyApplication;
import com.torrovel.hulubao.activity.MusicPlayActivity;
import com.torrovel.hulubao.bean.Story;
import com.torrovel.hulubao.util.LoginRegUtil;

/**
 * 播放整个故事
 */
final class AlbumPlayListener implements View.OnClickListener {
    final AlbumAdapter adapter;

    AlbumPlayListener(AlbumAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public final void onClick(View v) {
        // An empty list shows a toast instead. Otherwise playback is blocked when getTags() and
        // getPlayCount() are both "1", the same pair of values that makes the header show a
        // clickable 购买 button.
        if (adapter.stories.size() > 0 ) {
            if(("1").equals(adapter.album.getTags()) && ("1").equals(adapter.album.getPlayCount())) {
                Toast.makeText(adapter.context, "请先购买故事", Toast.LENGTH_SHORT).show();
            } else {
                // Login is checked only after the purchase check. The global current story and
                // play list are set before MusicPlayActivity starts, and no list_index extra is
                // sent.
                if (LoginRegUtil.checkLogin(adapter.context)) {
                    //第一个故事
                    MyApplication.currentStory = (Story) adapter.stories.get(0);
                    //设置全局的播放列表
                    MyApplication.setPlayList(adapter.stories);
                    Intent intent = new Intent(adapter.context, MusicPlayActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    adapter.context.startActivity(intent);
                }
            }
        } else {
            Toast.makeText(adapter.context, "未找到可播放的故事", Toast.LENGTH_SHORT).show();
        }
    }
}

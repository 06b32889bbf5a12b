/*
 * Plays the story chosen from its row in AlbumAdapter, under the same purchase and login checks as
 * AlbumPlayListener.
 */
package com.torrovel.hulubao.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.torrovel.hulubao.MyApplication;
import com.torrovel.hulubao.activity.MusicPlayActivity;
import com.torrovel.hulubao.bean.Story;
import com.torrovel.hulubao.util.LoginRegUtil;

final class AlbumStoryPlayListener implements View.OnClickListener {

    private final Story story;
    /**
     * Index into adapter.stories, which is the list position minus 1.
     */
    private final int position;
    final AlbumAdapter adapter;

    AlbumStoryPlayListener(AlbumAdapter adapter, Story story, int position) {
        this.adapter = adapter;
        this.story = story;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (("1").equals(adapter.album.getTags()) && ("1").equals(adapter.album.getPlayCount())) {
            Toast.makeText(adapter.context, "请先购买故事", Toast.LENGTH_SHORT).show();
        } else {
            if (LoginRegUtil.checkLogin(adapter.context)) {
                MyApplication.currentStory = story;
                //设置全局的播放列表
                MyApplication.setPlayList(adapter.stories);
                Intent intent = new Intent(adapter.context, MusicPlayActivity.class);
                intent.putExtra("list_index", position);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                adapter.context.startActivity(intent);
            }
        }
    }
}

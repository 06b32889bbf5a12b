/*
 * Reacts to results sent for MagazineList2Adapter. A what-0 message carries an Album: if it has
 * stories, the handler either shows a purchase toast or, after a login check, plays the whole
 * story list. Codes 103 and 105 set the follow state to "1". Code 103 also adds one to the
 * displayed fan count, and code 104 only shows a toast.
 */
package com.torrovel.hulubao.adapter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.torrovel.hulubao.bean.Album;
import com.torrovel.hulubao.bean.Story;
import com.torrovel.hulubao.util.LoginRegUtil;
import com.torrovel.hulubao.util.PlayUtil;

import java.util.List;

final class MagazineHandler extends Handler {
    final MagazineList2Adapter magazineAdapter;

    MagazineHandler(MagazineList2Adapter adapter) {
        this.magazineAdapter = adapter;
    }

    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            Album album = (Album) msg.obj;
            if (album != null && album.getStories() != null && album.getStories().size() > 0) {
                // When both tags and play count equal "1", playback is blocked and a toast is
                // shown instead. Without a login, nothing plays.
                if ("1".equals(album.getTags()) && "1".equals(album.getPlayCount())) {
                    Toast.makeText(magazineAdapter.context, "请先购买故事", 0).show();
                } else if (LoginRegUtil.checkLogin(magazineAdapter.context)) {
                    List<Story> storyList = album.getStories();
                    PlayUtil.playStoryList(magazineAdapter.context, storyList);
                }
            }
        } else if (msg.what == 103) {
            magazineAdapter.updateFollowState("1");
            Toast.makeText(magazineAdapter.context, "", Toast.LENGTH_SHORT).show();
            if (magazineAdapter.user != null && magazineAdapter.followCountView != null
                    && !TextUtils.isEmpty(magazineAdapter.user.getFansCount())) {
                // A fan count that is not an integer leaves the text unchanged, because the parse
                // exception is swallowed; for example, "12" displays as 13.
                try {
                    int value = Integer.parseInt(magazineAdapter.user.getFansCount()) + 1;
                    magazineAdapter.followCountView.setText("" + value + "");
                } catch (Exception e) {
                }
            }
        } else if (msg.what == 104) {
            Toast.makeText(magazineAdapter.context, "", Toast.LENGTH_SHORT).show();
        } else if (msg.what == 105) {
            magazineAdapter.updateFollowState("1");
        }
    }
}

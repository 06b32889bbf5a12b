/*
 * Sends a like for the playing story on behalf of the current user. Success sets activity.zanState
 * to "1".
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.BaseHttpResult;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class ZanSubmitTask implements Runnable {

    final MusicPlayActivity activity;

    ZanSubmitTask(MusicPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String url = Constant.likeStoryUrl;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", activity.playingStory.getId());
        params.put("userid", UserUtil.currentUser.getUserId());

        String ret = CommonUtil.postForm(url, params);
        BaseHttpResult result = BaseHttpResult.parse(ret);
        if (result.isSuccess()) {
            activity.zanState = "1";
        }
        // Message 2 is sent whatever the outcome, carrying the server's message, so the screen
        // always gets feedback.
        activity.handler.sendMessage(activity.handler.obtainMessage(2, result.getMsg()));
    }
}

/*
 * Fetches the like count and this user's like state for the playing story. On success it parses
 * the response info as JSON, stores "iszan" in activity.zanState and sends message 1 carrying
 * "zcount".
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.BaseHttpResult;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class ZanCountTask implements Runnable {

    final MusicPlayActivity activity;

    ZanCountTask(MusicPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String url = Constant.storyZCountUrl;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", activity.playingStory.getId());
        params.put("userid", UserUtil.currentUser.getUserId());

        String ret = CommonUtil.postForm(url, params);
        BaseHttpResult result = BaseHttpResult.parse(ret);
        // A failed request, or info that fails to parse, sends no message at all, so the displayed
        // count stays as it was.
        if (result.isSuccess()) {
            try {
                JSONObject json = new JSONObject(result.getInfo());
                // "0" is passed as the fallback for each key read from the response.
                String zCount = CommonUtil.optString(json, "zcount", "0");
                activity.zanState = CommonUtil.optString(json, "iszan", "0");
                activity.handler.sendMessage(activity.handler.obtainMessage(1, zCount));
            } catch (Exception e) {

            }
        }
    }
}

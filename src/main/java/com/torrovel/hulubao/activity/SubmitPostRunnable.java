/*
 * Background task that posts the new thread to the send-note URL with the current user id, the
 * trimmed title and content, the type, and the image JSON and cover URL prepared by
 * ComposeImagesRunnable. On success it sends code 0 carrying the server message; otherwise it
 * sends code 1.
 */
package com.torrovel.hulubao.activity;

import android.text.TextUtils;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.BaseHttpResult;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A task that publishes a post.
 */
final class SubmitPostRunnable
    implements Runnable
{
    final BbsAddActivity activity;

    SubmitPostRunnable(BbsAddActivity bbsaddactivity)
    {
        super();
        activity = bbsaddactivity;
    }

    // Invoked on running thread.
    // Passes publish result to handler.
    @Override
    public final void run()
    {
        String s = Constant.sendNoteUrl;

        HashMap<String, Object> hashmap1 = new HashMap<String, Object>();
        // UserUtil.currentUser must be set before this runs.
        hashmap1.put("userid", UserUtil.currentUser.getUserId());
        hashmap1.put("title", activity.titleEdit.getText().toString().trim());
        hashmap1.put("content", activity.contentEdit.getText().toString().trim());
        hashmap1.put("typeid", activity.type);
        hashmap1.put("imgs", activity.imagesJson);
        hashmap1.put("img_url", activity.coverUrl);
        // A null or empty typeZid leaves zid out of the request entirely.
        if (!TextUtils.isEmpty(activity.typeZid))
            hashmap1.put("zid", activity.typeZid);
        Map<String, Object> map1 = hashmap1;

        BaseHttpResult basehttpresult = BaseHttpResult.parse(CommonUtil.post(s, map1));
        // Success is judged only by the parsed result, and BbsAddHandler then shows the message
        // and closes the editor.
        if (basehttpresult.isSuccess())
        {
            android.os.Message message = activity.handler.obtainMessage(0, basehttpresult.getMsg());
            activity.handler.sendMessage(message);
            return;
        } else
        {
            activity.handler.sendEmptyMessage(1);
            return;
        }
    }
}

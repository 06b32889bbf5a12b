/*
 * Runnable that posts an unfollow request for one user and reports the outcome to the activity's
 * handler. Success sends message 1 carrying the list position, and any other result sends empty
 * message 2.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.BaseHttpResult;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class AttUserTask implements Runnable {

    final MyAttActivity activity;

    private final String otherId;
    private final int position;

    AttUserTask(MyAttActivity activity, String otherId, int position) {
        this.activity = activity;
        this.otherId = otherId;
        this.position = position;
    }

    @Override
    public void run() {
        String url = Constant.unFollowUrl;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("otherid", otherId);
        params.put("userid", UserUtil.currentUser.getUserId());
        params.put("state", 0);

        String result = CommonUtil.postForm(url, params);
        BaseHttpResult br = BaseHttpResult.parse(result);
        if (br.isSuccess()) {
            // The position is boxed into msg.obj rather than arg1, so the receiver must read it
            // back from obj as an Integer.
            activity.handler.sendMessage(activity.handler.obtainMessage(1, position));
        } else {
            activity.handler.sendEmptyMessage(2);
        }
    }
}

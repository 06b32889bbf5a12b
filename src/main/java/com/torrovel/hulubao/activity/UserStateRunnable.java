/*
 * Background task that posts the other user's id, the current user id and state 1 to the unfollow
 * URL. It reports the outcome to UserInfoActivity's handler as a message code.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.BaseHttpResult;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A runnable that sends a state change for another user.
 */
final class UserStateRunnable
    implements Runnable
{
    private final String otherId;
    final UserInfoActivity activity;

    UserStateRunnable(UserInfoActivity userinfoactivity, String otherId)
    {
        activity = userinfoactivity;
        this.otherId = otherId;
    }
    
    // Runnable that passes the result to handler.
    @Override
    public final void run()
    {
        String s = Constant.unFollowUrl;

        HashMap<String, Object> hashmap = new HashMap<String, Object>();
        hashmap.put("otherid", otherId);
        // This requires a logged-in UserUtil.currentUser.
        hashmap.put("userid", UserUtil.currentUser.getUserId());
        hashmap.put("state", 1);
        Map<String, Object> map = hashmap;

        BaseHttpResult basehttpresult = BaseHttpResult.parse(CommonUtil.post(s, map));
        if (basehttpresult.isSuccess())
        {
            // 103 means success, 105 means the server answered with code 1001, and 104 covers
            // every other failure.
            activity.handler.sendEmptyMessage(103);
            return;
        }
        // The 1001 check runs only after success has been ruled out.
        if ("1001".equals(basehttpresult.getCode()))
        {
            activity.handler.sendEmptyMessage(105);
            return;
        } else
        {
            activity.handler.sendEmptyMessage(104);
            return;
        }
    }
}

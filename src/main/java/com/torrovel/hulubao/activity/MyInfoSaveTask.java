/*
 * Submits the edited user profile for the current user: avatar URL, sex, the phone value under
 * "intor", and sometimes the name. It reports through the handler, sending 0 on success or 1 with
 * the server's message on failure.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.BaseHttpResult;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class MyInfoSaveTask implements Runnable {

    final MyInfoActivity activity;

    MyInfoSaveTask(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String url = Constant.updateUserUrl;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userid", UserUtil.currentUser.getUserId());
        params.put("userpic", activity.avatarUrl);
        params.put("sex", activity.gender);
        params.put("intor", activity.phone);
        // The name is sent only when it differs from the stored one, so an unchanged nickname
        // leaves the "name" key out entirely.
        if (!UserUtil.currentUser.getName().equals(activity.nickname)) {
            params.put("name", activity.nickname);
        }

        String result = CommonUtil.postForm(url, params);
        BaseHttpResult br = BaseHttpResult.parse(result);
        if (br.isSuccess()) {
            activity.handler.sendEmptyMessage(0);
        } else {
            activity.handler.sendMessage(activity.handler.obtainMessage(1, br.getMsg()));
        }
    }
}

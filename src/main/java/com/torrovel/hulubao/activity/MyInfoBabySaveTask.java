/*
 * Posts the baby profile held in the activity's fields (name, sex, birthday and avatar URL) for
 * the current user, then reports through the handler. Success sends empty message 0; failure sends
 * message 1 carrying the server's message.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.BaseHttpResult;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class MyInfoBabySaveTask implements Runnable {

    final MyInfoBabyActivity activity;

    MyInfoBabySaveTask(MyInfoBabyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String url = Constant.addBaobUrl;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userid", UserUtil.currentUser.getUserId());
        params.put("bname", activity.nickname);
        params.put("bsex", activity.gender);
        params.put("birthday", activity.birthday);
        params.put("buserpic", activity.avatarUrl);
        // An id is added only when a baby record is already present, so a null babyUser submits
        // with no id key at all.
        if (activity.babyUser != null) {
            params.put("id", activity.babyUser.getUserId());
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

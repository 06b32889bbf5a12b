/*
 * Follow request for MagazineList2Adapter, run on a worker thread. It posts otherid, userid and
 * state 1 to unFollowUrl through CommonUtil.httpRequest and tells the adapter's handler the
 * outcome as an empty message.
 */
package com.torrovel.hulubao.adapter;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.BaseHttpResult;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class MagazineFollowTask implements Runnable {
    final MagazineList2Adapter magazineAdapter;
    private final String otherUserId;

    MagazineFollowTask(MagazineList2Adapter adapter, String otherUserId) {
        this.magazineAdapter = adapter;
        this.otherUserId = otherUserId;
    }

    public final void run() {
        String url = Constant.unFollowUrl;
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("otherid", otherUserId);
        maps.put("userid", UserUtil.currentUser.getUserId());
        maps.put("state", 1);
        String result = CommonUtil.httpRequest(url, maps);
        BaseHttpResult httpResult = BaseHttpResult.parse(result);
        // Code "1001" is checked only after isSuccess fails, so a reply counted as success always
        // sends 103 whatever its code.
        if (httpResult.isSuccess()) {
            magazineAdapter.handler.sendEmptyMessage(103);
        } else if ("1001".equals(httpResult.getCode())) {
            magazineAdapter.handler.sendEmptyMessage(105);
        } else {
            magazineAdapter.handler.sendEmptyMessage(104);
        }
    }
}

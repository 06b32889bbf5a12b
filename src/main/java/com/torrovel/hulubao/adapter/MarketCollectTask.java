/*
 * Collects one market item from a list row. run posts nid, type "1" and the user id to
 * collectNoteUrl with CommonUtil.httpPost, then sends the server message to MarketListAdapter's
 * handler tagged with the item's id.
 */
package com.torrovel.hulubao.adapter;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.BaseHttpResult;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Runnable so the post can run off the UI thread; results reach the UI only through
 * adapter.handler.
 */
final class MarketCollectTask implements Runnable {

    final MarketListAdapter adapter;
    private final String marketId;

    MarketCollectTask(MarketListAdapter adapter, String marketId) {
        this.adapter = adapter;
        this.marketId = marketId;
    }

    @Override
    public final void run() {
        String url;
        Map<String, Object> params;
        String result;
        BaseHttpResult baseResult;
        
        url = Constant.collectNoteUrl;
        params = new HashMap<String, Object>();
        params.put("nid", marketId);
        params.put("type", "1");
        // Assumes a logged-in user, because currentUser is dereferenced without a null check.
        params.put("userid", UserUtil.currentUser.getUserId());
        result = CommonUtil.httpPost(url, params);
        baseResult = BaseHttpResult.parse(result);
        // Code "1000" sends what 2 and "1001" sends what 3; any other code sends nothing.
        if ("1000".equals(baseResult.getCode()))
        {
            android.os.Message reply = adapter.handler.obtainMessage(2, baseResult.getMsg());
            // The id rides in the message's data bundle so the handler can tell which row answered
            // when several collects are pending. getData creates the bundle if the message has
            // none.
            reply.getData().putString("nid", marketId);
            adapter.handler.sendMessage(reply);
        }
        else if ("1001".equals(baseResult.getCode()))
        {
            // Built the same way as the success reply, so the handler reads nid from the same key
            // in both cases.
            android.os.Message reply = adapter.handler.obtainMessage(3, baseResult.getMsg());
            reply.getData().putString("nid", marketId);
            adapter.handler.sendMessage(reply);
        }
    }
}

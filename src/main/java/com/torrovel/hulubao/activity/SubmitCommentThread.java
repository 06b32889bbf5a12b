/*
 * Posts a review with the score, anonymity flag, text and uploaded-image list held in the
 * activity's commentText. It then sends 2 carrying the server message on success, or -2 on
 * failure.
 */
package com.torrovel.hulubao.activity;

import android.os.Message;
import android.text.TextUtils;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.BaseHttpResult;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class SubmitCommentThread
  implements Runnable
{
  final MyOrderCommActivity activity;
  private final String content;
  private final String isName;
  private final int score;

  SubmitCommentThread(MyOrderCommActivity activity, int score, String isName, String content)
  {
    this.activity = activity;
    this.score = score;
    this.isName = isName;
    this.content = content;
  }

  @Override
  public final void run()
  {
    String url = Constant.marketEvaUrl;
    Map params = new HashMap();
    // With an order, the order review endpoint is keyed by order number; otherwise a non-empty
    // product id switches to the product endpoint. With neither, the order endpoint gets no key.
    if (this.activity.order != null)
    {
      params.put("orderno", this.activity.order.getOrderNo());
    } else if(!TextUtils.isEmpty(this.activity.productId)){
      params.put("pid", activity.productId);
      url = Constant.marketProEvaUrl;
    }
    params.put("userid", UserUtil.currentUser.getUserId());
    params.put("fen", score);

    params.put("isname", this.isName);
    params.put("content", this.content);
    // Holds the JSON array built by CommentUploadThread when that has finished first; otherwise it
    // is whatever text the activity currently holds.
    params.put("imgs", this.activity.commentText);
    BaseHttpResult result = BaseHttpResult.parse(CommonUtil.httpPost(url, params));
    if (result.isSuccess()){
      Message msg = this.activity.handler.obtainMessage(2, result.getMsg());
      this.activity.handler.sendMessage(msg);
      return;
    }
    this.activity.handler.sendEmptyMessage(-2);
  }
}

/*
 * Posts a refund request for the activity's order with the current user id and the reason text. It
 * sends 0 on success, or 1 carrying the server message on failure.
 */
package com.torrovel.hulubao.activity;

import android.os.Message;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.BaseHttpResult;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class SubmitReturnTask
  implements Runnable
{
  final MyOrderReturnActivity activity;

  SubmitReturnTask(MyOrderReturnActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void run() {
	  String url = Constant.marketRefundUrl;
	  Map<String,Object> params = new HashMap<String,Object>();
	  
	  // Needs activity.order and a logged-in user to be set, because both are read without null
	  // checks.
	  params.put("order_no", activity.order.getOrderNo());
	  params.put("userid", UserUtil.currentUser.getUserId());
	  params.put("remarks", activity.reasonText);
	  
	  String string = CommonUtil.httpPost(url,params);
	  BaseHttpResult result = BaseHttpResult.parse(string);
	  if(result.isSuccess()) {
		  
		  activity.handler.sendEmptyMessage(0);
	  }else{
		  
		  // The server message travels in obj for the receiving handler to show as a tip.
		  Message msg = activity.handler.obtainMessage(1,result.getMsg());
		 
		  activity.handler.sendMessage(msg);
	  }
  }
}

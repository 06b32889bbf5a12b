/*
 * Pay callback for the detail screen. Success closes the current dialog and shows a confirmation
 * asking whether payment finished, wired to activity.clickListener. Failure is ignored.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.util.PayCallback;
import com.torrovel.hulubao.util.PopUtil;

final class MarketPayCallback implements PayCallback {
    
	final MarketInfoActivity activity;
	
	MarketPayCallback(MarketInfoActivity activity){
        this.activity = activity;
    }
	
    @Override
    public final void onPaySuccess(){
    	activity.dismissDialog();
		activity.dialog = PopUtil.showConfirmDialog(activity, activity.clickListener, "是否支付完成?", "请在我的订单中，查看详情", "支付失败", "支付完成");
    }

    @Override
    public final void onPayFailed(){
    }
}

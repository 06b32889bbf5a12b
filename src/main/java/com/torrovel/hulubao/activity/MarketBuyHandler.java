/*
 * Dispatcher for the purchase screen, keyed on msg.what. The runnables post 0 after a user
 * refresh, 1 or 2 after an order submit, and 11 or 12 after a coupon lookup. PriceTextWatcher
 * posts 10 after typing stops. Messages 10 to 12 form the coupon cycle: 10 shows progress and
 * starts the query, and 11 or 12 recomputes the total and hides progress.
 */
package com.torrovel.hulubao.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torrovel.hulubao.util.PayDialogHelper;
import com.torrovel.hulubao.util.UserUtil;

final class MarketBuyHandler extends Handler {
	
	final MarketInfoBuyActivity activity;
    
	MarketBuyHandler(MarketInfoBuyActivity activity){
        this.activity = activity;
    }
	
	@Override
    public final void handleMessage(Message msg){
        if(msg.what == 0){
        	activity.scoreHint.setText("(余额：" + UserUtil.currentUser.getBalance() + ")");
        } else if(msg.what == 1){
        	if(activity.market != null){
        		String payTitle = (String)msg.obj;
        		PayDialogHelper payHelper;
        		// A promotion value of "1" selects dialog type 4 with its own title; any other
        		// value uses type 3.
        		if("1".equals(activity.market.getPromotion())){
    	        	payHelper = new PayDialogHelper(activity, 4, "集市积分购买");
    	        } else {
    	        	payHelper = new PayDialogHelper(activity, 3, "集市购买");
    	        }
        		payHelper.setPayInfo(activity.totalText.getText().toString(), payTitle);
    			payHelper.setCallback(activity.listener);
                // Promotion orders only check pay status; otherwise payType "1" or "2" picks the
                // channel string, and any other payType requests nothing.
                if("1".equals(activity.market.getPromotion())){
                	payHelper.checkPayStatus();
                } else if("1".equals(activity.payType)) {
        			payHelper.requestPayment("wxappxn");
        		} else if("2".equals(activity.payType)) {
        			payHelper.requestPayment("zfbappxn");
        		}
        	}
        } else if(msg.what == 2) {
			String result = (String) msg.obj;
			activity.showMessage(result);
        }
        else if(msg.what == 10) {
			activity.pb.setVisibility(View.VISIBLE);
			activity.couponRow.setVisibility(View.VISIBLE);
			activity.totalHint.setText("查询中...");
			activity.queryByInput();
        }
        else if(msg.what == 11) {
        	// payAmount must parse as a double. The total never drops below 0.01: 5.00 minus a
        	// 6.00 discount gives -1, shown as 0.01.
        	double total = Double.parseDouble(activity.payAmount) - activity.discount;
    		total = total <= 0 ? 0.01 : total;
    		activity.totalText.setText(activity.df.format(total));
    		activity.totalHint.setText(activity.extraInfo + "  优惠：¥" + activity.df.format(activity.discount));
			activity.pb.setVisibility(View.GONE);
        } else if(msg.what == 12) {
        	// The discount is reset so later totals carry no stale coupon, and the total is the
        	// plain payAmount.
        	activity.discount = 0;
        	double total = Double.parseDouble(activity.payAmount) - activity.discount;
    		activity.totalText.setText(activity.df.format(total));
    		activity.totalHint.setText("无优惠");
			activity.pb.setVisibility(View.GONE);
        }
	}
	
}

/*
 * Applies background results to the market detail screen. Collect toggles update the in-memory
 * market and redraw it, and a price result is kept for later. A pay request opens a pay dialog
 * only once both market and price are present. Each branch casts msg.obj to the type its sender
 * put there.
 */
package com.torrovel.hulubao.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torrovel.hulubao.bean.Price;
import com.torrovel.hulubao.util.PayDialogHelper;

/**
 * Dispatches on msg.what: 2 and 3 adjust the collect count, 1 stores the price, 0 opens
 * the pay dialog, 4 toasts.
 */
final class MarketInfoHandler extends Handler {
    
	final MarketInfoActivity activity;
	
	MarketInfoHandler(MarketInfoActivity activity){
        this.activity = activity;
    }

	@Override
    public final void handleMessage(Message msg){
		// Marks the market collected and raises the count by one, e.g. "7" becomes "8", before
		// redrawing.
		if(msg.what == 2) {
			// collectCount must hold an integer here; parseInt throws otherwise.
			int likes = Integer.parseInt(activity.market.getCollectCount());
			activity.market.setCollectState("1");
			activity.market.setCollectCount(String.valueOf(likes + 1));
			activity.showMarket(activity.market);
			String result = (String) msg.obj;
			activity.showMessage(result);
		}
		else if(msg.what == 3) {
			int likes = Integer.parseInt(activity.market.getCollectCount());
			activity.market.setCollectState("0");
			// The count is clamped at zero, so uncollecting at "0" stays "0".
			likes = likes - 1 < 0 ? 0 : likes - 1;
			activity.market.setCollectCount(String.valueOf(likes));
			activity.showMarket(activity.market);
			String result = (String) msg.obj;
			activity.showMessage(result);
		}
		else if(msg.what == 1) {
			// The stored price supplies the unit for a later pay dialog.
			activity.price = (Price)msg.obj;
			activity.showPrice(activity.price);
		}
		else if(msg.what == 0) {
			// A pay request that arrives before both price and market are loaded is dropped.
			if(activity.price != null && activity.market != null){
				String payAmount = (String) msg.obj;
				PayDialogHelper payDialog;
				if("1".equals(activity.market.getPromotion())){
					payDialog = new PayDialogHelper(activity, 4, "集市积分购买");
				} else {
					payDialog = new PayDialogHelper(activity, 3, "集市购买");
				}
				payDialog.setCallback(activity.listener);
				payDialog.showPayDialog(activity.price.getUnit(), payAmount, "");
			}
		}
		else if(msg.what == 4) {
			String result = (String) msg.obj;
			Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
		}
    }
	
}

/*
 * Applies the results of post actions on the post detail screen; senders choose a what code, and
 * for codes 0 to 3 they also put a String message in obj.
 */
package com.torrovel.hulubao.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class BbsInfoHandler extends Handler {

	final BbsInfoActivity activity;
	
	BbsInfoHandler(BbsInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// Codes 0 to 3 update a counter through updateCount with a type and a value, then show
		// msg.obj, which must be a String or the cast throws.
		if (msg.what == 0) {
			activity.updateCount(1, "", false);
			String result = (String) msg.obj;
			activity.showToast(result);
		} else if (msg.what == 1) {
			activity.updateCount(1, "", false);
			String result = (String) msg.obj;
			activity.showToast(result);
		} else if (msg.what == 2) {
			activity.updateCount(2, "1", false);
			String result = (String) msg.obj;
			activity.showToast(result);
		} else if (msg.what == 3) {
			activity.updateCount(2, "0", false);
			String result = (String) msg.obj;
			activity.showToast(result);
		} else if (msg.what == 101) {
			// A successful delete marks BbsFm for a refresh before this screen closes; 101 and 102
			// are the codes DeleteBbsRunnable sends.
			BbsFm.needRefresh = true;
			Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else if (msg.what == 102) {
			Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 103) {
			// A follow that succeeded switches the follow button to state "1".
			activity.updateFollowButton("1");
			Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 104) {
			Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 105) {
			Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 106) {
			Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
		}
	}

}

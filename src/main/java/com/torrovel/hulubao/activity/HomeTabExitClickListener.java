/*
 * Exits the app by unregistering the home screen's receivers, finishing the activity, and then
 * killing the current process by its own pid.
 */
package com.torrovel.hulubao.activity;

import android.os.Process;
import android.view.View;

final class HomeTabExitClickListener implements View.OnClickListener {
	HomeTabExitClickListener(HomeTabActivity activity) {
		this.activity = activity;
	}

	final HomeTabActivity activity;

	@Override
	public final void onClick(View v) {
		this.activity.unregisterReceivers();
		this.activity.finish();
		int pid = Process.myPid();
		Process.killProcess(pid);
	}
}

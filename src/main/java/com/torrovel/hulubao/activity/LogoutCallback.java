/*
 * Click listener that hands logout to the setting activity's static logoutAndFinish, passing the
 * activity it was built with.
 */
package com.torrovel.hulubao.activity;

import android.view.View;

final class LogoutCallback implements View.OnClickListener {
	final MySettingActivity activity;

	LogoutCallback(MySettingActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		MySettingActivity.logoutAndFinish(activity);
	}
	
}

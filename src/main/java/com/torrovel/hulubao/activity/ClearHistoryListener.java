/*
 * Confirm button of the clear-history dialog: it dismisses the dialog first, then asks the
 * story-history activity to clear its history.
 */
package com.torrovel.hulubao.activity;

import android.view.View;

final class ClearHistoryListener implements android.view.View.OnClickListener
{
	final MyStoryHisActivity activity;

	ClearHistoryListener(MyStoryHisActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.clearDialog.dismiss();
		activity.clearHistory();
	}
}

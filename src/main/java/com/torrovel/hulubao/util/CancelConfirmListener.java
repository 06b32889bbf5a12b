/*
 * Click handler that closes LoginRegUtil.confirmDialog through LoginRegUtil.dismissDialog.
 */
package com.torrovel.hulubao.util;

import android.view.View;

final class CancelConfirmListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		LoginRegUtil.dismissDialog(LoginRegUtil.confirmDialog);
	}

}

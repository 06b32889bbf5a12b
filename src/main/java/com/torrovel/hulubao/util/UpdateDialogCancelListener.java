/*
 * Runs when the dialog is cancelled by back press or an outside tap and applies the same rule as
 * the second button: level "1" posts MSG_EXIT_APP, and anything else posts MSG_LATER.
 */
package com.torrovel.hulubao.util;

import android.content.DialogInterface;

final class UpdateDialogCancelListener implements DialogInterface.OnCancelListener {
    final AppUpdater updater;
    private final String level;

    UpdateDialogCancelListener(AppUpdater appUpdater, String level) {
        this.updater = appUpdater;
        this.level = level;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if ("1".equals(this.level)) {
            this.updater.handler.sendEmptyMessage(this.updater.MSG_EXIT_APP);
        } else {
            this.updater.handler.sendEmptyMessage(this.updater.MSG_LATER);
        }
    }
}

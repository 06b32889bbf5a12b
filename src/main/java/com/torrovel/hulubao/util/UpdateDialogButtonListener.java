/*
 * Handles the dialog's second button: level "1" posts MSG_EXIT_APP, which ends the app, and any
 * other level posts MSG_LATER. Either way the dialog is dismissed, which does not trigger the
 * cancel listener.
 */
package com.torrovel.hulubao.util;

import android.app.AlertDialog;
import android.view.View;

final class UpdateDialogButtonListener implements View.OnClickListener {
    final AppUpdater updater;
    private final String level;
    private final AlertDialog dialog;

    UpdateDialogButtonListener(AppUpdater appUpdater, String level, AlertDialog alertDialog) {
        this.updater = appUpdater;
        this.level = level;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        if ("1".equals(this.level)) {
            this.updater.handler.sendEmptyMessage(this.updater.MSG_EXIT_APP);
        } else {
            this.updater.handler.sendEmptyMessage(this.updater.MSG_LATER);
        }
        this.dialog.dismiss();
    }
}

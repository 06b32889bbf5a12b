/*
 * Handles the upgrade-now button: it posts MSG_START_DOWNLOAD with the download path to the
 * updater's handler, which starts DownloadService, then closes the dialog. An empty path is passed
 * on unchanged.
 */
package com.torrovel.hulubao.util;

import android.app.AlertDialog;
import android.view.View;

final class DownloadClickListener implements View.OnClickListener {
    final AppUpdater updater;
    private final AlertDialog dialog;
    private final String downloadPath;

    DownloadClickListener(AppUpdater appUpdater, String downloadPath, AlertDialog alertDialog) {
        this.updater = appUpdater;
        this.downloadPath = downloadPath;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        this.updater.handler.sendMessage(this.updater.handler.obtainMessage(this.updater.MSG_START_DOWNLOAD, this.downloadPath));
        this.dialog.dismiss();
    }
}

/*
 * Turns the update messages into UI actions on the handler's thread, so neither the worker thread
 * nor the dialog listeners touch views directly.
 */
package com.torrovel.hulubao.util;

import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.widget.Toast;

import com.torrovel.hulubao.activity.HomeTabActivity;

import org.json.JSONObject;

final class UpdateHandler extends Handler {
    final AppUpdater updater;

    UpdateHandler(AppUpdater appUpdater) {
        this.updater = appUpdater;
    }

    @Override
    public final void handleMessage(Message message) {
        // Codes are compared against the updater's instance fields; MSG_LATER matches no branch
        // and so has no effect.
        if (message.what == this.updater.MSG_LATEST) {
            if (!this.updater.exitAfterDownload) {
                Toast.makeText(this.updater.activity, "已经是最新版本", Toast.LENGTH_SHORT).show();
            }
        } else if (message.what == this.updater.MSG_UPDATE_INFO) {
            this.updater.showUpdateDialog((JSONObject) message.obj);
        } else if (message.what == this.updater.MSG_START_DOWNLOAD) {
            // The path arrives as the message object set by DownloadClickListener.
            this.updater.startDownloadService((String) message.obj);
        } else if (message.what == this.updater.MSG_EXIT_APP) {
            this.updater.activity.finish();
            if (HomeTabActivity.instance != null) {
                HomeTabActivity.instance.finish();
            }
            Process.killProcess(Process.myPid());
        }
    }
}

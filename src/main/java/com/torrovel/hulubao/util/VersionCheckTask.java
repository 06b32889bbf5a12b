/*
 * Sends the version request off the UI thread and posts either MSG_UPDATE_INFO, carrying the
 * server's info object, or MSG_LATEST. A null or empty response posts nothing.
 */
package com.torrovel.hulubao.util;

import java.util.Map;

import org.json.JSONObject;

final class VersionCheckTask implements Runnable {
    final AppUpdater updater;
    private final Map params;
    private final String url;
    private final String currentVersion;

    VersionCheckTask(AppUpdater appUpdater, String url, Map map, String currentVersion) {
        this.updater = appUpdater;
        this.url = url;
        this.params = map;
        this.currentVersion = currentVersion;
    }

    @Override
    public final void run() {
        try {
            String response = CommonUtil.httpRequest(this.url, this.params);
            if (response != null && !"".equals(response)) {
                JSONObject result = new JSONObject(response);
                // Only a code of "1000" counts as a valid reply; any other code, or a missing one
                // defaulting to "0", is reported as up to date.
                if ("1000".equals(CommonUtil.getJsonString(result, "code", "0"))) {
                    JSONObject info = new JSONObject(CommonUtil.getJsonString(result, "info", "0"));
                    String latestVersion = CommonUtil.getJsonString(info, "version", "0");
                    // An identical string skips the comparison: "1.0" against "1.0" goes straight
                    // to MSG_LATEST. A server version that does not compare higher is also
                    // reported as up to date.
                    if (this.currentVersion.equals(latestVersion)) {
                        this.updater.handler.sendEmptyMessage(this.updater.MSG_LATEST);
                    } else if (CommonUtil.compareVersion(latestVersion, this.currentVersion) > 0) {
                        this.updater.handler.sendMessage(this.updater.handler.obtainMessage(this.updater.MSG_UPDATE_INFO, info));
                    } else {
                        this.updater.handler.sendEmptyMessage(this.updater.MSG_LATEST);
                    }
                } else {
                    this.updater.handler.sendEmptyMessage(this.updater.MSG_LATEST);
                }
            }
        } catch (Exception e) {
            this.updater.handler.sendEmptyMessage(this.updater.MSG_LATEST);
        }
    }
}

/*
 * Callback for a third-party login SDK. On success it reads openid and access_token from the
 * returned JSON and starts the app's login with an empty third argument and "2". On cancel or
 * error it re-enables the login button so the user can retry.
 */
package com.torrovel.hulubao.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

final class BaoLogQqLoginListener implements IUiListener {

    final BaoLogActivity activity;

    BaoLogQqLoginListener(BaoLogActivity activity) {
        this.activity = activity;
    }

    public void onCancel() {
        activity.qqButton.setClickable(true);
    }

    public void onComplete(Object arg0) {
        try {
            JSONObject json = (JSONObject) arg0;
            String openId = json.getString("openid");
            String accessToken = json.getString("access_token");
            activity.startLoginTask(openId, accessToken, "", "2");
        } catch (Exception e) {
            // A failed cast or a missing key lands here, and only the button is restored.
            activity.qqButton.setClickable(true);
        }
    }

    public void onError(UiError arg0) {
        activity.qqButton.setClickable(true);
    }
}

/*
 * Handles JavaScript console output and dialogs for the post detail WebView; only warnings and
 * errors are written to logcat, under the tag BbsInfoActivity.
 */
package com.torrovel.hulubao.activity;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BbsWebChromeClient extends WebChromeClient {

	final BbsInfoActivity activity;
	
	BbsWebChromeClient(BbsInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final boolean onConsoleMessage(ConsoleMessage cm) {
        // Every level builds the same "message -- From line N of source" text from the
        // ConsoleMessage fields.
        if (cm.messageLevel() == ConsoleMessage.MessageLevel.DEBUG) {
            String.format("%s -- From line %s of %s", cm.message(), cm.lineNumber(), cm.sourceId());
        } else if (cm.messageLevel() == ConsoleMessage.MessageLevel.LOG
                || cm.messageLevel() == ConsoleMessage.MessageLevel.TIP) {
            String.format("%s -- From line %s of %s", cm.message(), cm.lineNumber(), cm.sourceId());
        } else if (cm.messageLevel() == ConsoleMessage.MessageLevel.WARNING) {
            Log.w("BbsInfoActivity", String.format("%s -- From line %s of %s", cm.message(), cm.lineNumber(), cm.sourceId()));
        } else if (cm.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            Log.e("BbsInfoActivity", String.format("%s -- From line %s of %s", cm.message(), cm.lineNumber(), cm.sourceId()));
            if ("Uncaught ReferenceError: BDCallback is not defined".equals(cm.message())) {
            } else {
            }
        }
        // Returning true marks every console message as handled, so the WebView does not log it
        // itself.
        return true;
    }

    @Override
    @Deprecated
    public final void onConsoleMessage(String message, int lineNumber, String sourceID) {
        // The older console callback keeps the base class behavior.
        super.onConsoleMessage(message, lineNumber, sourceID);
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        String renderMs = "alert:" + message;
        // Alerts get the base class's default handling.
        return super.onJsAlert(view, url, message, result);
    }
    
    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // Progress updates go only to the base class; nothing on the screen is updated from them
        // here.
        super.onProgressChanged(view, newProgress);
    }
	
}

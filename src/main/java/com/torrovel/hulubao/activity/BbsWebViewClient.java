/*
 * Steers navigation in the post detail WebView: tel: links open the phone dialer, other URLs get
 * the default handling, and the loading image is hidden when a page finishes.
 */
package com.torrovel.hulubao.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BbsWebViewClient extends WebViewClient {

	final BbsInfoActivity activity;
    
	BbsWebViewClient(BbsInfoActivity activity) {
		this.activity = activity;
	}

	@Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean consume = false;
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call;
        // returning true keeps the WebView from trying to load the tel: URL itself.
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse(url));   
            activity.startActivity(intent);
            consume = true;
        } else {
            consume = super.shouldOverrideUrlLoading(view, url);
        }
        return consume;
    }
    
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        String renderMs = "onPageStarted:" + url;
    }
    
    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // This runs after every finished page load, so later navigations inside the WebView also
        // hide the image.
        activity.loadingImage.setVisibility(View.GONE);
    }

    @Override
    public final void onReceivedSslError(WebView view,
            SslErrorHandler handler, SslError error) {
    	// SSL errors and load errors go to the base class unchanged.
    	super.onReceivedSslError(view, handler, error);
    }
    
    @Override
    public final void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
    	super.onReceivedError(view, errorCode, description, failingUrl);

        String renderMs = "errorCode=" + errorCode + ",description="
                + description + ",failingUrl=" + failingUrl;
    }

}

/*
 * Holds the content of one share and drives the chooser dialog and its WeChat, QQ and Weibo paths.
 * The listeners and tasks in this package read and write its package-private fields directly.
 * shareThumb is loaded on a background thread and used as the preview and thumbnail. Whichever
 * cancel or result callback ends the share recycles it and sets it to null. Successful QQ and
 * Weibo shares call reportShare, and resultHandler turns messages with what 1 or 0 into toasts.
 */
package com.torrovel.hulubao.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.wxapi.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

public final class ShareHelper {

	Activity activity;
	/**
	 * This field is static, so every helper shares it. Each WeChat send appends the current time
	 * to it and uses the result as the request transaction.
	 */
	public static String transactionPrefix = "wechat_share";
	String shareTitle = "生活即教育";
	String shareDescription = "0-12岁孩子家长的教育神器";
	String shareUrl = Constant.webBaseUrl;
	String shareImageUrl = "";
	/**
	 * Null until LoadShareImageTask finishes, and set back to null after recycling. Readers then
	 * fall back to the launcher icon or skip the preview.
	 */
	Bitmap shareThumb = null;

	// 微信
	IWXAPI wxApi;
	// QQ
	Tencent tencent;
	// 新浪微博
	Oauth2AccessToken weiboToken;

	/**
	 * Static: each full constructor call overwrites it, so the type of the most recently built
	 * helper applies to all instances.
	 */
	static String shareType = "5";

	/**
	 * Keeps all the default texts and no image, so shares use the launcher icon.
	 */
	public ShareHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 
	 * @param activity
	 * @param shareType
	 * @param title
	 * @param description 要截短40个字符 
	 * @param url
	 * @param imageUrl
	 */
	public ShareHelper(Activity activity, String shareType, String title, String description, String url, String imageUrl) {
		this.activity = activity;
		ShareHelper.shareType = shareType;

		// For the title, URL and image URL, a null or empty argument keeps the default value.
		if (!TextUtils.isEmpty(title)) {
			this.shareTitle = title;
		}

		if (!TextUtils.isEmpty(description)) {
			// 清除Html标签，并截断40个字符
			this.shareDescription = HtmlRegexpUtil.filterHtml(description);
			// The cut comes after tag removal, so markup never uses up the limit. For example, a
			// 55-character plain result keeps indices 0 to 39.
			if (this.shareDescription.length() > 40) {
				this.shareDescription = this.shareDescription.substring(0, 40);
			}
		}

		if (!TextUtils.isEmpty(url)) {
			this.shareUrl = url;
		}

		if (!TextUtils.isEmpty(imageUrl)) {
			this.shareImageUrl = imageUrl;
			// The image loads on its own thread, so the constructor returns at once and shareThumb
			// may still be null when the chooser opens.
			new Thread(new LoadShareImageTask(this)).start();
		}
	}

	public final void showShareChooser() {
		final AlertDialog chooser = new AlertDialog.Builder(this.activity).create();
		chooser.setCancelable(true);
		// The window is configured after show(), so the custom layout replaces the default dialog
		// content, and the full-width bottom placement applies to the visible window.
		chooser.show();

		Window window = chooser.getWindow();
		android.view.WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);
		window.setContentView(R.layout.share_chooser);

		// Close uses cancel() to reach ShareCancelListener. The four share buttons use dismiss()
		// instead, so the thumbnail survives for the chosen target.
		window.findViewById(R.id.btn_close).setOnClickListener(new CloseDialogListener(this, chooser));
		window.findViewById(R.id.btn_wechat_session).setOnClickListener(new WechatSessionClickListener(this, chooser));
		window.findViewById(R.id.btn_wechat_timeline).setOnClickListener(new WechatTimelineClickListener(this, chooser));
		window.findViewById(R.id.btn_qq).setOnClickListener(new QqShareClickListener(this, chooser));
		window.findViewById(R.id.btn_weibo).setOnClickListener(new WeiboLoginClickListener(this, chooser));

		chooser.setOnCancelListener(new ShareCancelListener(this));
	}

	/**
	 * 检查分享到微博前是否已经登录
	 */
	public final void checkWeiboAuth() {
		weiboToken = AccessTokenKeeper.readAccessToken(this.activity);

		// A stored valid token skips authorization. Otherwise WeiboAuthListener saves the new
		// token and opens this same confirm dialog.
		if (weiboToken.isSessionValid()) {
			showWeiboConfirm();
		} else {
			WeiboAuth weiboAuth = new WeiboAuth(
				this.activity,
				"YOUR_WEIBO_APP_KEY", // 唯一标识应用 app key
				"https://api.weibo.com/oauth2/default.html", ""); // 应用的回调页 Application回调页 应用的scope，多个scope以逗号间隔。
			weiboAuth.authorize(new WeiboAuthListener(this));
		}
	}

	/**
	 * Shows a preview with the thumbnail if it has loaded, plus the title and description. No
	 * cancel listener is set here, so the cancel() on Send leaves the thumbnail for the upload,
	 * while Cancel frees it itself.
	 */
	public final void showWeiboConfirm() {
		final AlertDialog chooser = new AlertDialog.Builder(activity).create();
		chooser.setCancelable(true);
		chooser.show();

		Window window = chooser.getWindow();
		android.view.WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		window.setContentView(R.layout.weibo_share_dialog);

		ImageView iv = (ImageView) window.findViewById(R.id.iv);
		if (this.shareThumb != null) {
			iv.setImageBitmap(this.shareThumb);
		}
		TextView title = (TextView) window.findViewById(R.id.title);
		title.setText(this.shareTitle);
		TextView des = (TextView) window.findViewById(R.id.des);
		des.setText(this.shareDescription);

		window.findViewById(R.id.btnCancel).setOnClickListener(new CancelShareDialogListener(this, chooser));
		window.findViewById(R.id.btnSend).setOnClickListener(new WeiboShareClickListener(this, chooser));
	}

	public final void shareToWeibo() {
		// Sina Weibo
		com.sina.weibo.sdk.openapi.StatusesAPI statusesApi = new com.sina.weibo.sdk.openapi.StatusesAPI(weiboToken);
		// Uses the loaded thumbnail or else the launcher icon. The status text is the description
		// followed directly by the URL, and the result goes to weiboRequestListener.
		Bitmap bitmap = this.shareThumb != null ? this.shareThumb : BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
		statusesApi.upload(this.shareDescription + this.shareUrl, bitmap, "0.0", "0.0", weiboRequestListener);
	}

	/**
	 * Field initializers run before the constructor body, so this listener exists before any share
	 * method can be called.
	 */
	private com.sina.weibo.sdk.net.RequestListener weiboRequestListener = new WeiboShareListener(this);

	public final void reportShare() {
		if (UserUtil.currentUser != null) {
			new Thread(new ReportShareTask(this)).start();
		}
	}

	/**
	 * Handler() binds to the looper of the thread that builds the helper, so its toasts run on
	 * that thread.
	 */
	Handler resultHandler = new ShareResultHandler(this);
}

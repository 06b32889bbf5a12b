/*
 * Checks a server for a newer version and guides the user through upgrading. checkForUpdate starts
 * a VersionCheckTask on a worker thread, and that task reports back only through the shared
 * handler. UpdateHandler then shows a toast or calls showUpdateDialog on the handler's thread. The
 * dialog's listeners post further messages to the same handler, which starts DownloadService or
 * ends the app, reading the message codes and exitAfterDownload straight from this object.
 */
package com.torrovel.hulubao.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.service.DownloadService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 应用程序更新工具类
 */
public final class AppUpdater {

	/** 消息：已经是最新版本 */
	int MSG_LATEST = 1;
	/** 消息：版本信息 */
	int MSG_UPDATE_INFO = 2;
	/** 消息：开始下载 */
	int MSG_START_DOWNLOAD = 3;
	/** 消息：退出应用 */
	int MSG_EXIT_APP = 4;
	/** 消息：下次再说 */
	int MSG_LATER = 5;

	/** 启动下载后是否要退出Activity（同时不提示已是最新版本） */
	boolean exitAfterDownload = false;

	/**
	 * With no Looper given it binds to the Looper of the thread that constructs the updater, so
	 * this object must be built on a Looper thread such as the UI thread for results from the
	 * worker to be shown.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new UpdateHandler(this);

	Activity activity;

	public AppUpdater(Activity activity, boolean exitAfterDownload) {
		this.activity = activity;
		this.exitAfterDownload = exitAfterDownload;
	}

	/**
	 * 获取当前版本
	 * @return 版本号,格式如1.0
	 */
	private String getVersionName() {
		// 默认返回值
		String version = "1.0";
		// Any lookup failure keeps the default, so the check still runs against "1.0".
		try {
			PackageManager pm = activity.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);

			version = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 检查新版本
	 */
	public final void checkForUpdate() {
		String currentVersion = this.getVersionName();

		Map map = new HashMap();
		map.put("type", "1");
		new Thread(new VersionCheckTask(this,
				Constant.versionUrl,
				map,
				currentVersion)).start();
	}

	/**
	 * 启动下载服务
	 */
	public final void startDownloadService(String downLoadPath) {
		Intent intent = new Intent(activity,
				DownloadService.class);
		intent.putExtra("downLoadPath", downLoadPath);
		activity.startService(intent);

		// 退出Activity
		if (this.exitAfterDownload)
			this.activity.finish();
	}

	/**
	 * 显示版本更新对话框
	 */
	public final void showUpdateDialog(final JSONObject json) {
		AlertDialog dialog = new AlertDialog.Builder(this.activity).create();
		dialog.setCancelable(true);
		// show() comes before the window is changed so the dialog's own layout is already
		// installed; the content view set afterward replaces it.
		dialog.show();
		Window window = dialog.getWindow();

		// 并对其属性进行赋值
		LayoutParams lp = window.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		window.setContentView(R.layout.dialog_update_info);

		// 填充升级内容
		TextView tv = (TextView) window.findViewById(R.id.txt_content);
		tv.setText(CommonUtil.getJsonString(json, "remark", ""));
		// 下载路径
		final String downloadPath = CommonUtil.getJsonString(json, "download", "");
		// 立即升级
		tv = (TextView) window.findViewById(R.id.btn_upgrade_now);
		tv.setOnClickListener(new DownloadClickListener(this, downloadPath, dialog));

		// 下次再说或退出
		tv = (TextView) window.findViewById(R.id.btn_upgrade_later);
		// A level of "1" turns the second button into an exit button; any other value, including a
		// missing one defaulting to "0", lets the user postpone.
		String level = CommonUtil.getJsonString(json, "level", "0");
		if ("1".equals(level))
			tv.setText("退  出");
		else
			tv.setText("下次再说");
		tv.setOnClickListener(new UpdateDialogButtonListener(this, level, dialog));

		// Back-press or outside-tap cancels follow the same level rule as the second button;
		// dismiss() from a button does not fire this listener, so no message is sent twice.
		dialog.setOnCancelListener(new UpdateDialogCancelListener(this, level));
	}

}

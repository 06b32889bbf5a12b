/*
 * Turns download-thread messages into notification changes for DownloadService. what 2 carries a
 * percentage and only refreshes the progress view. what 0 points the notification at the finished
 * file and starts the installer. what 1 reports failure, with a tap that opens MainActivity. Both
 * 0 and 1 end by stopping the service, so they must be the last messages sent.
 */
package com.torrovel.hulubao.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.torrovel.hulubao.MainActivity;
import com.torrovel.hulubao.R;

final class DownloadHandler extends Handler{
	
	final DownloadService service;
	
	DownloadHandler(DownloadService service){
		this.service = service;
	}
	@Override
	public void handleMessage(Message msg) {
		
		if(msg.what == 0){
	            //下载完毕后变换通知形式
	            Uri uri = Uri.fromFile(service.apkFile);
	            Intent intent = new Intent(Intent.ACTION_VIEW);
	            intent.setDataAndType(uri,
	                  "application/vnd.android.package-archive");
	            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            // The finished notification's tap opens the same install view that installApk
	            // starts directly.
	            service.pendingIntent = PendingIntent.getActivity(service, 0, intent,0);

	            service.notification.setLatestEventInfo(service, "葫芦宝","下载完成,点击安装", service.pendingIntent);
	            // Id 0 replaces the progress notification posted by the service instead of adding
	            // a second one.
	            service.notificationManager.notify(0, service.notification);
	            // 安装应用程序
	            service.installApk(service.apkFile);
	        }else if(msg.what == 1){
	        	 Intent intent = new Intent(service, MainActivity.class);
	             service.pendingIntent = PendingIntent.getActivity(service, 0, intent , 0);
	             
	             service.notification.setLatestEventInfo(service, "葫芦宝","下载失败", service.pendingIntent);
	             service.notificationManager.notify(0, service.notification);
	         }else if(msg.what == 2){
	            // obj is the Integer percentage from downloadApk, drawn in the bar against a fixed
	            // maximum of 100.
	            int value = (Integer) msg.obj;
	            service.notification.contentView.setTextViewText(R.id.ntfTxt, value + "%");
	            service.notification.contentView.setProgressBar(R.id.ntfPb, 100, value, false);
	            service.notificationManager.notify(0, service.notification);
	            // Returns early so progress updates never reach stopSelf below.
	            return ;
	         }

	        // Reached only after success or failure, ending the service once the download is over.
	        service.stopSelf();
	}
	
}

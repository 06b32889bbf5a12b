/*
 * Downloads an update package in the background, shows its progress in a notification, then
 * launches the system installer. onStartCommand prepares the target file under
 * Constant.appDirPath, reads the URL from the "downLoadPath" extra, posts the notification and
 * starts a DownloadRunnable thread. That thread calls downloadApk, which streams the file and
 * sends progress messages to DownloadHandler. The handler updates the notification, installs on
 * success and stops the service. apkFile, notification and notificationManager are package fields
 * read by the handler, so onStartCommand sets them before starting the thread.
 */
package com.torrovel.hulubao.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.common.Constant;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 功能描述：App 下载 Service
 */
public class DownloadService extends Service{
	private File updateDir;
	/**
	 * The file handed to the installer; it stays null when external storage was not mounted at
	 * start.
	 */
	File apkFile;
	String downloadPath;
	PendingIntent pendingIntent;
	/**
	 * Built in the constructor, so it exists before onStartCommand starts the download thread that
	 * posts to it.
	 */
	Handler handler;
	NotificationManager notificationManager = null;
    Notification notification = null;
    /**
     * The same fixed name is used in onStartCommand and downloadApk, so both refer to one file
     * under Constant.appDirPath.
     */
    String apkName = "hulubao_upd.apk";
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	public DownloadService(){
		updateDir = null;
		apkFile = null;
		handler = new DownloadHandler(this);
	}
	
	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        
         try{
                // The folder and target file are set up only when external storage is mounted.
                // mkdir creates only the last folder, so its parent must already exist.
                if (Environment.MEDIA_MOUNTED.equals(Environment
                           .getExternalStorageState())) {
                     updateDir = new File(Constant.appDirPath);
                     if (!updateDir.exists()) {
                        updateDir.mkdir();
                     }
                     apkFile = new File(updateDir.getPath(), apkName);
                }
                
                downloadPath = intent.getStringExtra("downLoadPath");
                
                notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
                notification = new Notification();
                notification.icon = R.drawable.logo;
                notification.tickerText = "下载更新";
                // This layout holds the percentage text and progress bar that DownloadHandler
                // fills in on every what-2 message.
                notification.contentView = new RemoteViews(getPackageName(),R.layout.updatenotification);
                // Posted under id 0, the id every later update in DownloadHandler reuses.
                notificationManager.notify(0, notification);
                
                // Network work runs on this new thread; results come back through handler.
                Thread thread = new Thread(new DownloadRunnable(this));
                thread.start();
                
         }catch(Exception e){}
            
         return super.onStartCommand(intent, flags, startId);
    }
	
	/**
	 * Streams apkUrl into apkName under Constant.appDirPath, sending progress as message 2, and
	 * returns that file. It returns null, making no request, when external storage is not mounted.
	 * Network and file errors propagate as IOException to DownloadRunnable.
	 */
	public File downloadApk(String apkUrl)throws IOException{
		
		File file = null;
        // 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            URL url = new URL(apkUrl);
            // 创建连接
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only connecting is limited, to 10 seconds.
            conn.setConnectTimeout(10 * 1000);
            // 创建输入流
            InputStream is = conn.getInputStream();
            file = new File( Constant.appDirPath, apkName);
            FileOutputStream fos = new FileOutputStream(file);
            
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            // 获取文件大小
            int length = conn.getContentLength();
            int len;
            int total = 0;
            int process = 0;
            try {
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    // 获取当前下载进度百分比
                    int temp = (int) (total * 100L / length);
                    // process is the next threshold to report, so updates go out about every 2
                    // percent. Example with 100,000 bytes in full 1,024-byte reads: 1% is sent
                    // (process 0 → 2), 2% is sent (→ 4), 3% is skipped, 4% is sent (→ 6).
                    if (process == 0 || temp >= process) {
                        handler.sendMessage(handler.obtainMessage(2, temp));
                        process += 2;
                    }
                }
            } finally {
                // Runs whether the copy finishes or throws, so a failed download still closes the
                // file, the streams and the connection.
                fos.close();
                bis.close();
                is.close();
                conn.disconnect();
            }
        } else {
        	file = null;
        }
        return file;
    }
	
	/**
	 * Opens the package installer for file; FLAG_ACTIVITY_NEW_TASK is needed because a Service has
	 * no activity task to start into.
	 */
	public void installApk(File file) {  
		Intent intent = new Intent(Intent.ACTION_VIEW);  
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);  
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");  
		startActivity(intent);
	}

}

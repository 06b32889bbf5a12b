/*
 * Runs the download on the thread it is given and reports the outcome to the service's handler. It
 * sends message 0 when downloadApk returns a file, and 1 when it returns null or throws.
 */
package com.torrovel.hulubao.service;

import java.io.File;

final class DownloadRunnable implements Runnable{
	
	final DownloadService service;
	
	DownloadRunnable(DownloadService service){
		this.service = service;
	}
	
	@Override
	public void run() {
		try {
	           File temp = service.downloadApk(service.downloadPath);
	           if(temp == null){
	        	   service.handler.sendEmptyMessage(1);
	           }else{
	        	   service.handler.sendEmptyMessage(0);
	           }
	          
	       }
	       catch (Exception e) {
	    	   service.handler.sendEmptyMessage(1);
	       }
		
	}

}

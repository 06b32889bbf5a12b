/*
 * Decodes each selected path not yet loaded, appends its bitmap, saves a copy under the path's
 * file name and sends message 1 for each picture, plus a final 1 when the loop ends.
 */
package com.torrovel.hulubao.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.torrovel.hulubao.pic.Bimp;
import com.torrovel.hulubao.util.CommonUtil;

import java.io.IOException;

final class PicLoadRunnable implements Runnable
{
	final CommentPicAdapter adapter;
	PicLoadRunnable(CommentPicAdapter commentpicadapter)
	{
		super();
		adapter = commentpicadapter;
	}

	@Override
	public final void run()
	{
		// loadedCount points at the next unloaded path; the loop ends once it equals the path
		// count, and removing an unreadable path lowers that count.
		while(Bimp.loadedCount != Bimp.paths.size()) 
			try
			{
				String s = Bimp.paths.get(Bimp.loadedCount);
				Bitmap bitmap = Bimp.loadBitmap(s);
				Bimp.bitmaps.add(bitmap);
				CommonUtil.saveBitmap(bitmap, Bimp.fileName(s));
				Bimp.loadedCount = 1 + Bimp.loadedCount;
				Message message = new Message();
				message.what =1;
				adapter.refreshHandler.sendMessage(message);
			}
			catch(IOException ioexception)
			{
				// A picture that cannot be read is dropped, so the loop moves on and paths stay in step with bitmaps.
				Bimp.paths.remove(Bimp.loadedCount);
			}
		Message message1 = new Message();
		message1.what = 1;
		adapter.refreshHandler.sendMessage(message1);
	}
}

package com.torrovel.hulubao.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.torrovel.hulubao.pic.Bimp;
import com.torrovel.hulubao.util.CommonUtil;

import java.io.IOException;

/**
 * Loads bitmaps for image grid.
 */
final class LoadBitmapsRunnable implements Runnable
{

    final ImageGridAdapter adapter;
    
    LoadBitmapsRunnable(ImageGridAdapter imagegridadapter)
    {
        adapter = imagegridadapter;
    }

    @Override
    public final void run()
    {
        do
        {
            if(Bimp.loadedCount == Bimp.paths.size())
                break;
            try
            {
                String s = (String)Bimp.paths.get(Bimp.loadedCount);
                Bitmap bitmap = Bimp.decodeBitmap(s);
                Bimp.bitmaps.add(bitmap);
                String s1 = Bimp.fileName(s);
                CommonUtil.saveBitmap(bitmap, s1);
                Bimp.loadedCount++;
                Message message = new Message();
                message.what = 1;
                adapter.refreshHandler.sendMessage(message);
            }
            catch(IOException ioexception)
            {
                // A picture that cannot be read is dropped, so the loop moves on and paths stay in step with bitmaps.
                Bimp.paths.remove(Bimp.loadedCount);
            }
        } while(true);
        Message message1 = new Message();
        message1.what = 1;
        adapter.refreshHandler.sendMessage(message1);
    }
}

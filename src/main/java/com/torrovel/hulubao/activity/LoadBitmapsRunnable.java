/*
 * Background loop that decodes each path in Bimp.paths from index Bimp.loadedCount onward, appends
 * the bitmap to Bimp.bitmaps, and saves it by file name for later upload. A refresh message after
 * every picture and one more at the end let the grid show progress as it goes.
 */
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
    
    LoadBitmapsRunnable(ImageGridAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void run()
    {
        do
        {
            // loadedCount counts the paths that already have bitmaps, so a second run resumes
            // where the last one stopped instead of reloading.
            if(Bimp.loadedCount == Bimp.paths.size())
                break;
            try
            {
                String path = Bimp.paths.get(Bimp.loadedCount);
                Bitmap bitmap = Bimp.decodeBitmap(path);
                Bimp.bitmaps.add(bitmap);
                String fileName = Bimp.fileName(path);
                CommonUtil.saveBitmap(bitmap, fileName);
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
        // This final message refreshes the grid even when nothing was left to load.
        Message message1 = new Message();
        message1.what = 1;
        adapter.refreshHandler.sendMessage(message1);
    }
}

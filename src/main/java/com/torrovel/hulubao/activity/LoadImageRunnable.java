/*
 * Background task that decodes the cover picture at Bimp.currentPath into Bimp.currentBitmap,
 * saves it by file name for later upload, and posts code 2 so the editor shows it on its add
 * button.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.pic.Bimp;
import com.torrovel.hulubao.util.CommonUtil;

import java.io.IOException;

final class LoadImageRunnable
    implements Runnable
{

    final BbsAddActivity activity;

    LoadImageRunnable(BbsAddActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        try
        {
            String path = Bimp.currentPath;
            // A null or empty path means no cover picture was chosen.
            if(path != null && !"".equals(path))
            {
                Bimp.currentBitmap = Bimp.decodeBitmap(path);
                String fileName = Bimp.fileName(path);
                CommonUtil.saveBitmap(Bimp.currentBitmap, fileName);
                activity.handler.sendEmptyMessage(2);
            }
           
        }
        catch(IOException ioexception) { }
    }

}

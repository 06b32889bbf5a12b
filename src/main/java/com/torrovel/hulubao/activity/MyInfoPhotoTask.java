/*
 * Loads the picked picture at Bimp.currentPath into the shared Bimp.bitmap and saves a copy under
 * a name derived from the path. It then sends message 2 so the screen shows the picture.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.pic.Bimp;
import com.torrovel.hulubao.util.CommonUtil;

import java.io.IOException;

final class MyInfoPhotoTask implements Runnable {

    final MyInfoActivity activity;

    MyInfoPhotoTask(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String filePath = Bimp.currentPath;
            // A null or empty path ends the task with no message sent.
            if (filePath == null || "".equals(filePath)) {
                return;
            }

            Bimp.bitmap = Bimp.loadBitmap(filePath);
            String filename = Bimp.fileName(filePath);
            CommonUtil.saveBitmap(Bimp.bitmap, filename);

            activity.handler.sendEmptyMessage(2);
        } catch (IOException e) {

        }
    }
}

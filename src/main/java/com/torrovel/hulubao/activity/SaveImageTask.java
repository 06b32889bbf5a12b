/*
 * Loads the chosen image from Bimp.currentPath, keeps it in Bimp.bitmap, saves a copy named after
 * the file, and sends message 2 to the baby info screen.
 */
package com.torrovel.hulubao.activity;

import android.graphics.Bitmap;

import com.torrovel.hulubao.pic.Bimp;
import com.torrovel.hulubao.util.CommonUtil;

import java.io.IOException;

final class SaveImageTask implements Runnable {
	SaveImageTask(final MyInfoBabyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			final String path = Bimp.currentPath;
			// With no chosen path nothing is saved and no message is sent; an IOException is also
			// dropped without a message.
			if (path != null && !"".equals(path)) {
				final Bitmap bitmap = Bimp.loadBitmap(path);
				Bimp.bitmap = bitmap;
				// The file name less its extension is used, e.g. "/a/b/abc.jpg" gives "abc".
				String uuid = Bimp.fileName(path);
				CommonUtil.saveBitmap(bitmap, uuid);
				activity.handler.sendEmptyMessage(2);
			}
		} catch (IOException e) {
		}

	}

	private final MyInfoBabyActivity activity;
}

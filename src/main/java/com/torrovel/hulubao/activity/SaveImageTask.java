package com.torrovel.hulubao.activity;

import android.graphics.Bitmap;

import com.torrovel.hulubao.pic.Bimp;
import com.torrovel.hulubao.util.CommonUtil;

import java.io.IOException;

/**
 * Loads the picked image, keeps it in Bimp.bitmap and saves it under its bare file name.
 */
final class SaveImageTask implements Runnable {
	SaveImageTask(final MyInfoBabyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			final String path = Bimp.currentPath;
			if (path != null && !"".equals(path)) {
				final Bitmap bitmap = Bimp.loadBitmap(path);
				Bimp.bitmap = bitmap;
				// The name between the last '/' and the last '.' is used, e.g. "/a/b/abc.jpg"
				// gives "abc". A '.' must follow the last '/'.
				String uuid = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
				CommonUtil.saveBitmap(bitmap, uuid);
				// Message 2 is sent only after the save succeeds. An IOException sends nothing.
				activity.handler.sendEmptyMessage(2);
			}
		} catch (IOException e) {
		}

	}

	private final MyInfoBabyActivity activity;
}

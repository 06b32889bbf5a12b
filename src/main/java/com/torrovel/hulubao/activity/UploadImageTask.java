/*
 * Uploads the chosen avatar image off the UI thread and stores the returned image URL in
 * avatarUrl, then sends message 10 on success or 11 on any failure.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.pic.Bimp;
import com.torrovel.hulubao.util.CommonUtil;

import java.io.File;

import org.json.JSONObject;

final class UploadImageTask implements Runnable {
	UploadImageTask(final MyInfoBabyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			final String url = Constant.uploadImgUrlsUrl;
			// This is the default, so message 10 carries the baby's existing picture when no image
			// was picked.
			activity.avatarUrl = activity.babyUser == null ? "" : activity.babyUser.getAvatarUrl();
			final String path = Bimp.currentPath;
			if (path != null && !"".equals(path)) {
				String uuid = Bimp.fileName(path);
				// The upload reads <name>.JPEG from the formats directory, e.g. "abc.JPEG" for a
				// chosen "/a/b/abc.jpg".
				final String fileName = uuid + ".JPEG";
				final File imageFile = new File(Constant.formatsDirPath + File.separator + fileName);
				// 文件上传
				final String response = CommonUtil.uploadFile(imageFile, url, "filename");
				final JSONObject respJson = new JSONObject(response);
				// The response must be JSON with "img_url"; a missing key or bad JSON throws into
				// the catch, which sends 11 and leaves the default avatarUrl.
				final String imgUrl = respJson.getString("img_url");
				activity.avatarUrl = imgUrl;
			}
			activity.handler.sendMessage(activity.handler.obtainMessage(10));
		} catch (Exception e) {
			activity.handler.sendMessage(activity.handler.obtainMessage(11));
		}

	}

	private final MyInfoBabyActivity activity;
}

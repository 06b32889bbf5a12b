/*
 * First step of saving the profile. If a picture was picked, it uploads the saved copy and stores
 * the returned img_url in activity.avatarUrl, then sends message 10 to continue with the save. Any
 * exception sends 11 instead.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.pic.Bimp;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.io.File;

import org.json.JSONObject;

final class MyInfoUploadTask implements Runnable {

    final MyInfoActivity activity;

    MyInfoUploadTask(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Starting from the current avatar URL means an untouched picture is resubmitted
            // unchanged.
            activity.avatarUrl = UserUtil.currentUser.getAvatarUrl();

            String filePath = Bimp.currentPath;
            if (filePath != null && !"".equals(filePath)) {
                // upload the locally saved copy of the picked image
                String filename = Bimp.fileName(filePath);
                // The upload looks for the derived name plus ".JPEG" inside
                // Constant.formatsDirPath, so that copy must already exist there.
                filename = Constant.formatsDirPath + File.separator + filename + ".JPEG";

                String url = Constant.uploadImgUrlsUrl;

                String ret = CommonUtil.uploadFile(new File(filename), url, "filename");
                JSONObject json = new JSONObject(ret);
                String uploadUrl = json.getString("img_url");
                activity.avatarUrl = uploadUrl;
            }

            activity.handler.sendMessage(activity.handler.obtainMessage(10));
        } catch (Exception e) {
            activity.handler.sendMessage(activity.handler.obtainMessage(11));
        }
    }
}

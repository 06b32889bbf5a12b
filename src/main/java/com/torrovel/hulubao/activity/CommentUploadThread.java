/*
 * Uploads the saved JPEG copy of every selected picture from the formats directory and gathers the
 * returned URL, width and height into a JSON-array string on the activity's commentText. It counts
 * the uploads in score and sends 1 when all succeed, or -1 if any upload or parse throws.
 */
package com.torrovel.hulubao.activity;

import android.os.Message;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.pic.Bimp;
import com.torrovel.hulubao.util.CommonUtil;

import java.io.File;

import org.json.JSONObject;

final class CommentUploadThread
  implements Runnable
{
  final MyOrderCommActivity activity;

  CommentUploadThread(MyOrderCommActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    try
    {
      // Reset before the loop so that a retry starts from empty text and a zero count.
      this.activity.commentText="";
      this.activity.score = 0;
      for (int i = 0; i < Bimp.paths.size(); i++)
      {
        String fileName = Bimp.fileName(Bimp.paths.get(i));
        String resp = CommonUtil.uploadFile(new File(Constant.formatsDirPath + File.separator + fileName + ".JPEG"), Constant.uploadImgUrlsUrl, "filename");
        JSONObject json = new JSONObject(resp);
        String imgUrl = json.getString("img_url");
        String width = json.getString("width");
        String height = json.getString("height");
        this.activity.score += 1;
        activity.commentText = this.activity.commentText + CommonUtil.buildImageJson(imgUrl, width, height);
      }
      if (this.activity.commentText.length() > 0)
      {
        // Drops the last character of the joined pieces, then wraps them in brackets; with no
        // pictures the text stays an empty string rather than [].
        activity.commentText = this.activity.commentText.substring(0, this.activity.commentText.length() - 1);
        activity.commentText = "[" + this.activity.commentText + "]";

      }
      Message localMessage = this.activity.handler.obtainMessage(1);
      this.activity.handler.sendMessage(localMessage);
      return;
    }
    catch (Exception e)
    {
      Message localMessage = this.activity.handler.obtainMessage(-1);
      this.activity.handler.sendMessage(localMessage);
    }
  }
}

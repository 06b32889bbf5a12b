/*
 * Background task that uploads the cover picture and then each selected picture, building a JSON
 * array of image tags on the activity. Each file is read from Constant.formatsDirPath under the
 * picture's file name with a .JPEG suffix, which is where the loading tasks saved it. When all
 * uploads are done it posts code 10 to the activity handler, and any exception posts code 11
 * instead.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.pic.Bimp;
import com.torrovel.hulubao.util.CommonUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * Task that uploads the selected pictures and collects their image data.
 */
final class ComposeImagesRunnable
    implements Runnable
{
    final BbsAddActivity activity;

    ComposeImagesRunnable(BbsAddActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        try
        {
        	// coverUrl is reset first so that a post without a cover picture sends an empty
        	// string.
        	activity.coverUrl = "";
        	String path = Bimp.currentPath;
        	if(path != null && !"".equals(path))
            {
        		String fileName = Bimp.fileName(path);
        		String response = CommonUtil.uploadFile(new File((new StringBuilder(String.valueOf(Constant.formatsDirPath))).append(File.separator).append(fileName).append(".JPEG").toString()), Constant.uploadImgUrlsUrl, "filename");
        		activity.coverUrl = (new JSONObject(response)).getString("img_url");
            }

        	activity.imagesJson = "";
            activity.pendingCount = 0;
            for(int i = 0; i < Bimp.paths.size(); i++)
            {
            	String fileName = Bimp.fileName(Bimp.paths.get(i));
            	String response = CommonUtil.uploadFile(new File((new StringBuilder(String.valueOf(Constant.formatsDirPath))).append(File.separator).append(fileName).append(".JPEG").toString()), Constant.uploadImgUrlsUrl, "filename");
            	JSONObject json = new JSONObject(response);
            	String imgUrl = json.getString("img_url");
            	String width = json.getString("width");
            	String height = json.getString("height");
                
                activity.pendingCount++;
                activity.imagesJson = (new StringBuilder(String.valueOf(activity.imagesJson))).append(CommonUtil.buildImageTag(imgUrl, width, height)).toString();
            }

            if(activity.imagesJson.length() > 0)
            {
                // Removes the final character of the joined tags, which comes from the last
                // buildImageTag call, and then wraps the list in brackets; with no pictures the
                // string stays empty rather than becoming "[]".
                activity.imagesJson = activity.imagesJson.substring(0, activity.imagesJson.length() - 1);
                activity.imagesJson = (new StringBuilder("[")).append(activity.imagesJson).append("]").toString();
            }
            activity.handler.sendMessage(activity.handler.obtainMessage(10));
        }
        catch(Exception exception)
        {
            // An exception stops the uploads midway, so coverUrl, imagesJson and pendingCount may
            // hold partial values.
            activity.handler.sendMessage(activity.handler.obtainMessage(11));
        }
    }
}

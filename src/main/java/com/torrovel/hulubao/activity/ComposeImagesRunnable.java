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

    ComposeImagesRunnable(BbsAddActivity bbsaddactivity)
    {
        super();
        activity = bbsaddactivity;
    }

    @Override
    public final void run()
    {
        try
        {
        	activity.coverUrl = "";
        	String path = Bimp.currentPath;
        	if(path != null && !"".equals(path))
            {
        		String currentPath = Bimp.fileName(path);
        		String s1 = CommonUtil.uploadFile(new File((new StringBuilder(String.valueOf(Constant.formatsDirPath))).append(File.separator).append(currentPath).append(".JPEG").toString()), Constant.uploadImgUrlsUrl, "filename");
        		activity.coverUrl = (new JSONObject(s1)).getString("img_url");
            }

        	activity.imagesJson = "";
            activity.pendingCount = 0;
            for(int i = 0; i < Bimp.paths.size(); i++)
            {
            	String s = Bimp.fileName(Bimp.paths.get(i));
            	String s1 = CommonUtil.uploadFile(new File((new StringBuilder(String.valueOf(Constant.formatsDirPath))).append(File.separator).append(s).append(".JPEG").toString()), Constant.uploadImgUrlsUrl, "filename");
            	JSONObject json = new JSONObject(s1);
            	String s2 = json.getString("img_url");
            	String s3 = json.getString("width");
            	String s4 = json.getString("height");
                
                activity.pendingCount++;
                activity.imagesJson = (new StringBuilder(String.valueOf(activity.imagesJson))).append(CommonUtil.buildImageTag(s2, s3, s4)).toString();
            }

            if(activity.imagesJson.length() > 0)
            {
                activity.imagesJson = activity.imagesJson.substring(0, activity.imagesJson.length() - 1);
                activity.imagesJson = (new StringBuilder("[")).append(activity.imagesJson).append("]").toString();
            }
            activity.handler.sendMessage(activity.handler.obtainMessage(10));
        }
        catch(Exception exception)
        {
            activity.handler.sendMessage(activity.handler.obtainMessage(11));
        }
    }
}

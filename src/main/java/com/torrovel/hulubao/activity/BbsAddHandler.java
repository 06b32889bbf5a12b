/*
 * Main-thread handler for the post editor that acts on message codes posted by the background
 * upload and submit tasks.
 */
package com.torrovel.hulubao.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torrovel.hulubao.pic.Bimp;

/**
 * Handler that updates publish result.
 */
final class BbsAddHandler extends Handler {
    final BbsAddActivity activity;
    
    BbsAddHandler(BbsAddActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message message) {

        // Code 0 is a successful publish: the post type is stored in BbsFm.currentType, and
        // message.obj carries the server message shown before the editor closes.
        if (message.what == 0) {
            BbsFm.currentType = activity.type;
            String s = (String)message.obj;
            activity.showToast(s);
            activity.finish();
        } else if (message.what == 1) {
            // Code 1 is a failed publish, so the submit button is made clickable again for a
            // retry.
            activity.submitButton.setClickable(true);
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
        } else if (message.what == 2) {
            if (Bimp.currentBitmap != null)
                activity.addImageButton.setImageBitmap(Bimp.currentBitmap);
        }
        else if(message.what == 10)
        	activity.publishPost();
    }
}

/*
 * AsyncTask that posts the phone number as a form to the registration message URL in the
 * background. Then, on the main thread, it either starts a 60-second countdown on the verify
 * button or shows a message.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.BaseHttpResult;
import com.torrovel.hulubao.util.CommonUtil;

/**
 * A task to send verification code.
 */
final class SendCodeTask extends AsyncTask
{
    final BaoRegActivity activity;
    private String mobile;
    private int type;

    public SendCodeTask(BaoRegActivity baoregactivity, String mobile)
    {
        super();
        activity = baoregactivity;
        this.mobile = mobile;
        type = 0;
    }

    // Task to perform sending verification code.
    @Override
    protected final Object doInBackground(Object[] aobj)
    {
        // The form body is built by concatenation, giving mobile=<number>&type=0 without URL
        // encoding.
        return BaseHttpResult.parse(CommonUtil.postForm(Constant.userSendRegMsgUrl, "mobile=" + mobile + "&type=" + type));
    }

    // Updates UI with result.
    @Override
    protected final void onPostExecute(Object obj)
    {
        BaseHttpResult basehttpresult = (BaseHttpResult)obj;
        super.onPostExecute(basehttpresult);

        if (!isCancelled())
        {
            if (basehttpresult != null)
            {
                // A null result shows an empty message, and a failed result shows the server's
                // message.
                if (basehttpresult.isSuccess())
                    activity.verifyButton.startCountdown(60);
                else
                    activity.showMessage(basehttpresult.getMsg());
            } else
            {
                activity.showMessage("");
            }
            // Clearing counting lets SendCodeListener start another send.
            activity.counting = false;
        }
    }
}

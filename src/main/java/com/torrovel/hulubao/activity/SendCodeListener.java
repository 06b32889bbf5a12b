/*
 * Verify button listener that validates the trimmed phone number and starts a SendCodeTask unless
 * a send is already in progress.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.view.OnVerifyClickListener;

/**
 * Listens to click events on sending verification code button.
 */
final class SendCodeListener implements OnVerifyClickListener {

    final BaoRegActivity activity;
    
    SendCodeListener(BaoRegActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onVerifyClick() {
        String phone = activity.phoneEdit.getText().toString().trim();
        if (CommonUtil.isValidPhone(activity, phone) && !activity.counting) {
            // The flag is set before the task starts, and it blocks repeat taps until SendCodeTask
            // clears it in onPostExecute.
            activity.counting = true;
            activity.countdownTask = new SendCodeTask(activity, phone);
            activity.countdownTask.execute(new Void[0]);
        }
    }

}

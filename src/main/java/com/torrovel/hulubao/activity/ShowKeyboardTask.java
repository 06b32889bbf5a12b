/*
 * Timer task that asks the input manager to show the soft keyboard for the registration phone
 * field.
 */
package com.torrovel.hulubao.activity;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask
{
    final BaoRegActivity activity;
    
    ShowKeyboardTask(BaoRegActivity baoregactivity)
    {
        super();
        activity = baoregactivity;
    }

    @Override
    public final void run()
    {
        activity.inputManager.showSoftInput(activity.phoneEdit, 0);
    }
}

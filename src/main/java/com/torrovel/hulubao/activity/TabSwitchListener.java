/*
 * Title-bar listener that maps button index 0 to the first tab and every other index to the second
 * tab of a BaseFragmentActivity.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.view.OnTitleClickListener;

/**
 * Listener that listens to tab switch click event.
 */
final class TabSwitchListener implements OnTitleClickListener
{
    final BaseFragmentActivity activity;
    
    // Initialize members.
    TabSwitchListener(BaseFragmentActivity basefragmentactivity)
    {
        super();
        activity = basefragmentactivity;
    }

    @Override
    public final void onTitleButtonClick(int i)
    {
        // For example, index 2 also shows the second tab.
        if (i == 0)
        {
            activity.showFirstTab();
            return;
        } else
        {
            activity.showSecondTab();
            return;
        }
    }
}

package com.torrovel.hulubao.activity;

import android.view.View;

/**
 * Listens to click events on follow user button.
 */
final class UserInfoClickListener implements View.OnClickListener
{
    // {{ Class members
    final UserInfoActivity activity;
    // end of list
    // }} Class members
    
    UserInfoClickListener(UserInfoActivity userinfoactivity)
    {
        super();
        activity = userinfoactivity;
    }
    
    // Invoked on click events on follow button.
    @Override
    public final void onClick(View paramAnonymousView)
    {
        activity.followUser(activity.user.getNickname());
    }
}

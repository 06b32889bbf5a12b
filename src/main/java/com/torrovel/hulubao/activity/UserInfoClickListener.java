package com.torrovel.hulubao.activity;

import android.view.View;

/**
 * Listens to click events on follow user button.
 */
final class UserInfoClickListener implements View.OnClickListener
{
    final UserInfoActivity activity;
    
    UserInfoClickListener(UserInfoActivity userinfoactivity)
    {
        super();
        activity = userinfoactivity;
    }
    
    // Invoked on click events on follow button.
    @Override
    public final void onClick(View view)
    {
        activity.followUser(activity.user.getUserId());
    }
}

package com.torrovel.hulubao.activity;

/**
 * Listens to refresh and load more events on the list view.
 */
final class UserInfoPullListener implements me.maxwin.view.XListView.IXListViewListener
{

    final UserInfoActivity activity;

    UserInfoPullListener(UserInfoActivity userinfoactivity)
    {
        super();
        activity = userinfoactivity;
    }

    // Reloads the current tab.
    @Override
    public final void onRefresh()
    {
        if (activity.currentTab == 0)
        {
            activity.loadAlbums(1);
            return;
        } else
        {
            activity.loadBbs(1);
            return;
        }
    }

    // Loads more items for the current tab.
    @Override
    public final void onLoadMore()
    {
        if (activity.currentTab == 0)
        {
            activity.loadAlbums(2);
            return;
        } else
        {
            activity.loadBbs(2);
            return;
        }
    }
}

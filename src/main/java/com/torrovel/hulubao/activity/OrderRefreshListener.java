/*
 * Pull-down refresh reloads page 1 of the order fragment; pull-up load-more requests page 2.
 */
package com.torrovel.hulubao.activity;

final class OrderRefreshListener implements me.maxwin.view.XListView.IXListViewListener
{
	final MyOrderFm fragment;

	OrderRefreshListener(MyOrderFm fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh()
	{
		fragment.loadPage(1);
	}

	@Override
	public final void onLoadMore()
	{
		fragment.loadPage(2);
	}
}

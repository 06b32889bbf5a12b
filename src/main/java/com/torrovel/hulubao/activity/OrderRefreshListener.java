package com.torrovel.hulubao.activity;

final class OrderRefreshListener implements me.maxwin.view.d
{
	final MyOrderFm fragment;

	OrderRefreshListener(MyOrderFm fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void a()
	{
		fragment.loadPage(1);
	}

	@Override
	public final void a_()
	{
		fragment.loadPage(2);
	}
}

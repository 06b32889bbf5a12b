/*
 * Loads one page of orders in the background from the two strings passed to execute, then updates
 * the order fragment's list, empty image and paging state on the main thread.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;
import android.view.View;

import com.torrovel.hulubao.util.MyUtil;

import java.util.List;

final class OrderListTask extends AsyncTask
{
	final MyOrderFm fragment;
	private int page;

	public OrderListTask(MyOrderFm fragment, int page)
	{
		super();
		this.fragment = fragment;

		this.page = page;
	}

	@Override
	protected final Object doInBackground(Object params[])
	{
		String args[] = (String[])params;
		return MyUtil.getOrderList(args[0], args[1]);
	}

	@Override
	protected final  void onPostExecute( Object result)
	{
		List olist = (List)result;
		// A page of 20 or more may have more after it, so pull-to-load is enabled; fewer results,
		// or null, turn it off.
		if(olist != null && olist.size() >= 20)
			fragment.listView.setPullLoadEnable(true);
		else
			fragment.listView.setPullLoadEnable(false);
		if(page == 1 && (olist == null || olist.size()== 0))
			fragment.imageView.setVisibility(View.VISIBLE);
		else
			fragment.imageView.setVisibility(View.GONE);
		// Page 1 replaces the list and ends a refresh; any other page appends and ends a
		// load-more.
		if(page == 1){
			fragment.adapter.setOrders(olist);
			this.fragment.listView.stopRefresh();
		} else
		{
			fragment.adapter.addOrders(olist);
			this.fragment.listView.stopLoadMore();
		}
	}
}

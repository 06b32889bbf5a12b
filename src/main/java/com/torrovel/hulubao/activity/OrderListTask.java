package com.torrovel.hulubao.activity;

import android.os.AsyncTask;

import com.torrovel.hulubao.util.MyUtil;

import java.util.List;

final class OrderListTask extends AsyncTask
{
	final MyOrderFm fragment;
	private int page;

	public OrderListTask(MyOrderFm fragment, int i)
	{
		super();
		this.fragment = fragment;

		page = 1;
		page = i;
	}

	@Override
	protected final Object doInBackground(Object aobj[])
	{
		String as[] = (String[])aobj;
		List olist = MyUtil.getOrderList(as[0], as[1]);
		return olist;
	}

	@Override
	protected final  void onPostExecute( Object aobj)
	{
		List olist = (List)aobj;
		if(olist != null && olist.size() >= 20)
			fragment.listView.setPullLoadEnable(true);
		else
			fragment.listView.setPullLoadEnable(false);
		if(page == 1 && (olist == null || olist.size()== 0))
			fragment.imageView.setVisibility(0);
		else
			fragment.imageView.setVisibility(8);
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

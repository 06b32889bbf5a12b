/*
 * Lists orders with an image, a product name, a price or points line, and a status label chosen
 * from the order's state code. setOrders replaces the list and addOrders appends to it, and both
 * refresh the list. getView first resets the arrow, the action area and the status colour, then
 * applies the styling for the state. Unknown codes get an empty label. The adapter holds a
 * handler, a pay callback, a click listener and an optional dialog, each built with this adapter.
 * dismissDialog closes that dialog if it is showing.
 */
package com.torrovel.hulubao.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.activity.HomeTabActivity;
import com.torrovel.hulubao.bean.Order;
import com.torrovel.hulubao.util.PayCallback;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends BaseAdapter {

	Context context;

	private LayoutInflater inflater;

	private List<Order> orders;

	public MyOrderAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		orders = new ArrayList<Order>();
	}

	/**
	 * Built once per adapter and given this adapter. The pay callback and the state click listener
	 * below follow the same pattern.
	 */
	Handler handler = new OrderResultHandler(this);

	AlertDialog dialog;

	/**
	 * Does nothing when no dialog has been assigned or when it is already hidden, so it can be
	 * called at any time.
	 */
	public void dismissDialog() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	PayCallback listener = new PayPopupCallback(this);

	View.OnClickListener clickListener = new OrderStateClickListener(this);

	/**
	 * Appends to the existing orders. A null list changes nothing and sends no refresh.
	 */
	public void addOrders(List<Order> orders) {
		if (orders != null) {
			this.orders.addAll(orders);
			notifyDataSetChanged();
		}
	}

	/**
	 * Clears first. A null list leaves zero rows, and the refresh is still sent.
	 */
	public void setOrders(List<Order> orders) {
		this.orders.clear();
		if (orders != null) {
			this.orders.addAll(orders);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyOrderViewHolder holder;
		// A row is reused only when it carries a holder tag. Otherwise it is inflated and its
		// views are cached.
		if (convertView != null && convertView.getTag() != null) {
			holder = (MyOrderViewHolder) convertView.getTag();
		} else {
			holder = new MyOrderViewHolder(this);

			convertView = inflater.inflate(R.layout.my_order_item,
					null);

			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.root);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.subtitle = (TextView) convertView
					.findViewById(R.id.price);
			holder.actionLayout = (LinearLayout) convertView
					.findViewById(R.id.actionLayout);
			holder.actionText = (TextView) convertView
					.findViewById(R.id.action_text);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.status_text);
			holder.arrow = (ImageView) convertView
					.findViewById(R.id.arrow);

			convertView.setTag(holder);
		}

		Order order = orders.get(position);

		if (!TextUtils.isEmpty(order.getImageUrl())) {
			HomeTabActivity.thumbLoader
					.displayImage(order.getImageUrl(), holder.image);
		} else {
			holder.image.setImageResource(R.drawable.nocover);
		}

		holder.title.setText(order.getProductName());

		// For a points order, the subtitle is getRawPrice plus the 积分 suffix, so "200"
		// becomes "200积分". Otherwise it shows getPrice.
		if ("1".equals(order.getPointsFlag())) {
			holder.subtitle.setText(new StringBuilder().append(
					order.getRawPrice()).append("积分").toString());
		} else {
			holder.subtitle.setText(order.getPrice());
		}

		// These defaults are restored on every bind because rows are recycled. Without them, a row
		// that last showed a state-1 or state-5 order would keep its arrow, action area or colour.
		holder.actionLayout.setVisibility(View.GONE);
		holder.arrow.setVisibility(View.INVISIBLE);
		holder.statusText.setTextColor(context.getResources().getColor(
				R.color.text_grey));

		// State codes are compared as strings: "0", "1", "5", "4", "2" and "3" each get a label.
		// Any other value, including null, clears the label and keeps the grey default.
		if ("0".equals(order.getState())) {
			holder.statusText.setText("未付款");
		} else if ("1".equals(order.getState())) {
			holder.statusText.setTextColor(Color.parseColor("#32CD32"));
			holder.statusText.setText("未消费");
			// The green arrow appears only for code-1 orders that are not points orders. The
			// action area appears for every code-1 order.
			if (!"1".equals(order.getPointsFlag())) {

				holder.arrow
						.setImageResource(R.drawable.arrow_reply_green);
				holder.arrow.setVisibility(View.VISIBLE);
			}
			holder.actionLayout.setVisibility(View.VISIBLE);
			// The action area appears for every state-1 order and shows the order's ticket value
			// as its text.
			holder.actionText.setText(order.getTicket());
		} else if ("5".equals(order.getState())) {
			holder.statusText.setText("待评价");
			// State "5" is the only code that turns the label red and shows the red arrow,
			// whatever the points flag is.
			holder.statusText.setTextColor(context.getResources().getColor(
					R.color.text_red));
			holder.arrow.setImageResource(R.drawable.arrow_reply_red);
			holder.arrow.setVisibility(View.VISIBLE);
		} else if ("4".equals(order.getState())) {
			holder.statusText.setText("已评价");
		} else if ("2".equals(order.getState())) {
			holder.statusText.setText("已申请退款");
		} else if ("3".equals(order.getState())) {
			holder.statusText.setText("退款成功");
		} else {
			holder.statusText.setText("");
		}
		// A new listener for the current order is attached on each bind to the root layout.
		holder.layout.setOnClickListener(new OrderActionListener(this, order));

		return convertView;
	}

}

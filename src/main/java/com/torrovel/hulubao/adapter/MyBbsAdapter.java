/*
 * Shows a list of forum posts, one row per Bbs. setData replaces the rows and appendData adds
 * more, both reading the "bbsList" entry of a result map. getView binds each post's image, title,
 * text, counts and a click listener onto a recycled or new row.
 */
package com.torrovel.hulubao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.activity.HomeTabActivity;
import com.torrovel.hulubao.bean.Bbs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyBbsAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;

	private List<Bbs> bbsList;
	
	public MyBbsAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		
		this.bbsList = new ArrayList<Bbs>();
	}
	
	/**
	 * A null map is ignored with no notification, and a map without a "bbsList" entry empties the
	 * list.
	 */
	public final void setData(Map<String, Object> map) {
		if (map != null) {
			@SuppressWarnings("unchecked")
			List<Bbs> temp = (List<Bbs>)map.get("bbsList");
			bbsList.clear();
			if (temp != null) {
				bbsList.addAll(temp);
			}
			MyBbsAdapter.this.notifyDataSetChanged();
		}
	}
	
	/**
	 * Existing rows keep their order and the new posts follow them. A null map is ignored.
	 */
	public final void appendData(Map<String, Object> map) {
		if (map != null) {
			@SuppressWarnings("unchecked")
			List<Bbs> temp = (List<Bbs>)map.get("bbsList");
			if (temp != null) {
				bbsList.addAll(temp);
			}
			MyBbsAdapter.this.notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return this.bbsList.size();
	}
	
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	
	@Override
	public Object getItem(int arg0) {
		// Returns the post itself, and an out-of-range position throws from the list.
		return this.bbsList.get(arg0);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		BbsViewHolder viewHolder;
		
		// A view is reused only when it carries a holder tag. Otherwise a new row is inflated and
		// tagged.
		if (convertView == null || convertView.getTag() == null) {
			viewHolder = new BbsViewHolder(this);
			
			view = inflater.inflate(R.layout.bbs_item, null);
			viewHolder.root = (RelativeLayout) view.findViewById(R.id.item_root);
			
			viewHolder.avatar = (ImageView) view.findViewById(R.id.story_vlist_item_cover);
			viewHolder.title = (TextView) view.findViewById(R.id.story_vlist_item_name);
			viewHolder.author = (TextView) view.findViewById(R.id.story_vlist_item_desc);
			viewHolder.time = (TextView) view.findViewById(R.id.status_r);
			viewHolder.replyCount  = (TextView) view.findViewById(R.id.market_status);
			viewHolder.likeCount = (TextView) view.findViewById(R.id.desc_1);
			
			view.setTag(viewHolder);
		} else {
			viewHolder = (BbsViewHolder) convertView.getTag();
		}
		
		// bind data to item view
		Bbs bbs = this.bbsList.get(position);
		
		// Rows with an empty or null image URL hide the image view entirely rather than showing a
		// default picture.
		if (TextUtils.isEmpty(bbs.getImgUrl())) {
			viewHolder.avatar.setVisibility(View.GONE);
		} else {
			viewHolder.avatar.setVisibility(View.VISIBLE);
			HomeTabActivity.thumbLoader.loadImage(bbs.getImgUrl(), viewHolder.avatar);
		}
		
		viewHolder.title.setText(bbs.getTitle());
		viewHolder.author.setText(bbs.getContent());
		viewHolder.time.setText(bbs.getLikeCount());
		viewHolder.replyCount.setText(bbs.getCollectCount());
		viewHolder.likeCount.setText(bbs.getReplyCount());
		// The listener is replaced on every bind so a recycled row opens the post it now shows.
		viewHolder.root.setOnClickListener(new BbsInfoClickListener(this, bbs));
		
		return view;
	}
}

/*
 * Shows a list of albums, one row per album, each with a cover, a name, a seller count and two
 * click targets. getView reuses a recycled row when it carries a view holder tag and rebinds it to
 * the album at that position. startAlbumTask runs an album request for a given id on a new thread.
 */
package com.torrovel.hulubao.adapter;

import android.content.Context;
import android.os.Handler;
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
import com.torrovel.hulubao.bean.Album;

import java.util.ArrayList;
import java.util.List;

public class MyBuyedAdapter extends BaseAdapter {
	Handler handler = new AlbumLoadHandler(this);
	Context context;
	private LayoutInflater inflater;
	private List<Album> albums;
	
	public MyBuyedAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.albums = new ArrayList<Album>();
	}
	
	// runs the album request for the given id on a background thread
	static void startAlbumTask(MyBuyedAdapter adapter, String id) {
		new Thread(new AlbumLoadTask(adapter, id)).start();
	}
	
	@Override
	public int getCount() {
		// One row per album with no header, so a position maps straight to the album index.
		return this.albums.size();
	}
	
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	
	@Override
	public Object getItem(int arg0) {
		return null;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		BuyedViewHolder viewHolder;
		// A view is reused only when it carries a holder tag. Otherwise a new row is inflated and
		// tagged.
		if (convertView == null || convertView.getTag() == null) {
			viewHolder = new BuyedViewHolder(this);
			
			view = inflater.inflate(R.layout.story_hlist_item, null);
			viewHolder.root = (RelativeLayout) view.findViewById(R.id.story_vlist_item_body);
			
			viewHolder.avatar = (ImageView) view.findViewById(R.id.story_vlist_item_cover);
			viewHolder.badge = (ImageView) view.findViewById(R.id.story_vlist_item_arrowRight);
			viewHolder.title = (TextView) view.findViewById(R.id.story_vlist_item_name);
			viewHolder.subtitle = (TextView) view.findViewById(R.id.story_vlist_item_desc);
			
			view.setTag(viewHolder);
		} else {
			viewHolder = (BuyedViewHolder) convertView.getTag();
		}
		
		// bind data to item view
		Album album = this.albums.get(position);
		// An empty or null cover URL shows the default image, and setting it also replaces
		// whatever image a recycled row held.
		if (!TextUtils.isEmpty(album.getCoverUrl())) {
			HomeTabActivity.thumbLoader.loadImage(album.getCoverUrl(), viewHolder.avatar);
		} else {
			viewHolder.avatar.setImageResource(R.drawable.default_image);
		}
		
		viewHolder.title.setText(album.getName());
		viewHolder.subtitle.setText(album.getSellerCount());
		// Both listeners are replaced on every bind, so the row body and the badge image each act
		// on the album now shown.
		viewHolder.root.setOnClickListener(new BuyedStoryClickListener(this, album));
		viewHolder.badge.setOnClickListener(new BuyedStoryActionListener(this, album));
		
		return view;
	}
}

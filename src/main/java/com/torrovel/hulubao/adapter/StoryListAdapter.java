/*
 * Drives a list whose first row is an ad banner, whose second row is a two-tab bar, and whose
 * remaining rows are albums. So getCount is the album count plus 2, and album rows read index
 * position - 2. setAlbumsAndAds replaces albums and ads from a result map, and addAlbums appends
 * albums only. The tab row's TextViews are stored in fields each time that row is built, and
 * selectTab restyles them using selectedTab. startAlbumTask runs StoryListAlbumLoadTask on a new
 * thread, and the adapter also holds a handler built with itself.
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
import com.torrovel.hulubao.bean.Ad;
import com.torrovel.hulubao.bean.Album;
import com.torrovel.hulubao.view.AdLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StoryListAdapter extends BaseAdapter {

	Context context;

	private LayoutInflater inflater;

	private List<Album> albums;

	private List<Ad> ads;

	private TextView firstTab;

	private TextView secondTab;

	/**
	 * Starts at 0, so the first tab is styled as selected the first time the tab row is built.
	 */
	int selectedTab = 0;

	OnTabSelectedListener listener;

	private View.OnClickListener tabClickListener = new StoryListTabListener(
			this);

	/**
	 * Uses the firstTab and secondTab fields, which are only assigned when row 1 is built in
	 * getView, so that row must have been built before this is called. Both tabs are first reset
	 * to red text with their plain backgrounds, and then only the chosen one is switched to black.
	 */
	public void selectTab(int tab) {

		firstTab.setBackgroundResource(R.drawable.bg_tab_selected);
		secondTab.setBackgroundResource(R.drawable.bg_tab_unselected);

		firstTab.setTextColor(context.getResources().getColor(R.color.text_red));
		secondTab.setTextColor(context.getResources()
				.getColor(R.color.text_red));
		// A value other than 0 or 1 leaves both tabs in the reset red style.
		if (tab == 0) {
			firstTab.setTextColor(context.getResources().getColor(
					R.color.text_black));
			firstTab.setBackgroundResource(R.drawable.bg_tab_selected_black);
		} else if (tab == 1) {
			secondTab.setTextColor(context.getResources().getColor(
					R.color.text_black));
			secondTab
					.setBackgroundResource(R.drawable.bg_tab_unselected_black);
		}
	}

	public void setListener(OnTabSelectedListener listener) {
		this.listener = listener;
	}

	public StoryListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		albums = new ArrayList<Album>();
		ads = new ArrayList<Ad>();
	}

	// Runs the given request on a background thread
	static void startAlbumTask(StoryListAdapter adapter, String albumId) {
		// Each call starts a separate new thread, and no thread is reused.
		new Thread(new StoryListAlbumLoadTask(adapter, albumId)).start();
	}

	/**
	 * Reads only the "albumList" entry and appends it, leaving ads unchanged. A null map or a
	 * missing list changes nothing and sends no refresh.
	 */
	public void addAlbums(Map<String, Object> result) {
		if (result != null) {
			List<Album> albums = (List<Album>) result.get("albumList");
			if (albums != null) {
				this.albums.addAll(albums);
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Albums and ads are both cleared even when result is null. Each list is then refilled from
	 * "albumList" and "adList" if that entry is present.
	 */
	public void setAlbumsAndAds(Map<String, Object> result) {
		albums.clear();
		ads.clear();
		if (result != null) {
			List<Album> albums = (List<Album>) result.get("albumList");
			if (albums != null) {
				this.albums.addAll(albums);
			}

			List<Ad> ads = (List<Ad>) result.get("adList");
			if (ads != null) {
				this.ads.addAll(ads);
			}
		}
		notifyDataSetChanged();
	}

	Handler handler = new StoryListHandler(this);

	@Override
	public int getCount() {
		// Two fixed rows come before the albums, so 3 albums give 5 rows and zero albums still
		// give the ad row and the tab row.
		return albums.size() + 2;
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
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The ad row and the tab row are inflated fresh on every call and never use convertView.
		if (position == 0) {
			convertView = inflater.inflate(R.layout.ad_list_layout, null);

			AdLayout adLayout = (AdLayout) convertView
					.findViewById(R.id.ad_layout);
			// The banner is hidden when there are no ads. The row itself is still returned and
			// still takes position 0.
			if (ads != null && ads.size() != 0) {
				adLayout.setVisibility(View.VISIBLE);
				adLayout.setAds(ads);
			} else {
				adLayout.setVisibility(View.GONE);
			}
		} else if (position == 1) {
			convertView = inflater.inflate(R.layout.story_list_tab, null);

			firstTab = (TextView) convertView.findViewById(R.id.first_tab);
			secondTab = (TextView) convertView.findViewById(R.id.second_tab);

			firstTab.setOnClickListener(tabClickListener);
			secondTab.setOnClickListener(tabClickListener);

			// Applies the stored selection to the newly inflated tabs, so the highlighted tab
			// survives the row being rebuilt.
			selectTab(selectedTab);
		} else {
			StoryListViewHolder holder;
			// Only album rows use the holder tag for reuse.
			if (convertView != null && convertView.getTag() != null) {
				holder = (StoryListViewHolder) convertView.getTag();
			} else {
				holder = new StoryListViewHolder(this);

				convertView = inflater.inflate(
						R.layout.story_list_item, null);

				holder.layout = (RelativeLayout) convertView
						.findViewById(R.id.root);
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.playIcon = (ImageView) convertView.findViewById(R.id.icon);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.subtitle = (TextView) convertView
						.findViewById(R.id.subtitle);

				convertView.setTag(holder);
			}

			// Album rows are offset by the two fixed rows: position 2 shows albums.get(0), and
			// position 5 shows albums.get(3).
			Album album = albums.get(position - 2);

			if (!TextUtils.isEmpty(album.getCoverUrl())) {
				HomeTabActivity.thumbLoader
						.displayImage(album.getCoverUrl(), holder.image);
			} else {
				holder.image.setImageResource(R.drawable.nocover);
			}

			holder.title.setText(album.getName());
			// The subtitle shows the album's getSellerCount value.
			holder.subtitle.setText(album.getSellerCount());
			holder.playIcon.setOnClickListener(new StoryListPlayListener(this,
					album));
			holder.layout.setOnClickListener(new AlbumInfoListener(this, album));
		}
		return convertView;
	}

}

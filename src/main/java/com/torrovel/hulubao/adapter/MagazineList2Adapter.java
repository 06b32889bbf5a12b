/*
 * Shows a story set as a header row followed by one row per album. setStorySet replaces the set
 * and its albums, addAlbums appends albums from a later page, and both trigger a redraw. Building
 * the header row stores its follow button and follower count views in fields, which
 * updateFollowState later changes. Until the header has been built, updateFollowState does
 * nothing. Following and album loading run their tasks on new threads.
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
import com.torrovel.hulubao.bean.StorySet;
import com.torrovel.hulubao.bean.User;
import com.torrovel.hulubao.util.LoginRegUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class MagazineList2Adapter extends BaseAdapter {
	Handler handler = new MagazineHandler(this);
	Context context;
	private LayoutInflater inflater;
	private List<Album> albums;
	private StorySet storySet;
	/**
	 * The owner of the current story set, set each time the header row is bound.
	 */
	User user;
	/**
	 * Both views come from the most recently built header row and are null until getView has run
	 * for position 0.
	 */
	TextView followButton;
	TextView followCountView;
	
	public MagazineList2Adapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.albums = new ArrayList<Album>();
	}
	
	// runs the album request for the given id on a background thread
	static void startAlbumTask(MagazineList2Adapter adapter, String id) {
		new Thread(new LoadStoriesTask(adapter, id)).start();
	}
	
	/**
	 * A null set, or one with no albums, leaves the list unchanged and sends no notification.
	 */
	public final void addAlbums(StorySet storySet) {
		if (storySet != null && storySet.getAlbums() != null && storySet.getAlbums().size() > 0) {
			this.albums.addAll(storySet.getAlbums());
			MagazineList2Adapter.this.notifyDataSetChanged();
		}
	}
	
	/**
	 * State "0" shows a clickable follow button, and "1" or "2" show a followed state that can't
	 * be clicked. Any other value only makes the button visible and leaves its earlier text and
	 * background.
	 */
	public final void updateFollowState(String state) {
		if (followButton != null) {
			followButton.setVisibility(View.VISIBLE);
		
			if ("0".equals(state)) {
				followButton.setText("加关注");
				followButton.setBackgroundResource(R.drawable.btn_venue_follow);
				followButton.setClickable(true);
			} else if ("1".equals(state) || "2".equals(state)) {
				followButton.setText("已关注");
				followButton.setBackgroundResource(R.drawable.btn_venue_followed);
				followButton.setClickable(false);
			}
		}
	}
	
	/**
	 * Albums are cleared even when storySet is null, but the stored set is then kept, so the
	 * header still shows the previous set with no album rows.
	 */
	public final void setStorySet(StorySet storySet) {
		this.albums.clear();
		if (storySet != null) {
			this.storySet = storySet;			
			if (storySet.getAlbums() != null && storySet.getAlbums().size() > 0) {
				this.albums.addAll(storySet.getAlbums());
			}
		}	
		MagazineList2Adapter.this.notifyDataSetChanged();
	}
	
	/**
	 * Nothing happens unless LoginRegUtil.checkLogin returns true.
	 */
	public final void followUser(String userId) {
		if (LoginRegUtil.checkLogin(context)) {
			new Thread(new MagazineFollowTask(this, userId)).start();
		}
	} 
	
	@Override
	public int getCount() {
		// One header row comes before the albums, so 3 albums give a count of 4.
		return this.albums.size() + 1;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		
		if (position == 0) {
			// The header ignores convertView and sets no tag, so it is rebuilt on every call and
			// is never taken as a recycled album row.
			view = inflater.inflate(R.layout.page_magazine_head, null);
			
			ImageView image = (ImageView) view.findViewById(R.id.story_vlist_item_cover);
			TextView titleText = (TextView) view.findViewById(R.id.story_vlist_item_name);
			TextView descText = (TextView) view.findViewById(R.id.story_vlist_item_desc);
			followCountView = (TextView) view.findViewById(R.id.story_vlist_item_follow);
			followButton = (TextView) view.findViewById(R.id.story_vlist_item_add_fav);
			
			// bind data
			if (storySet != null) {
				if (TextUtils.isEmpty(storySet.getCoverUrl())) {
					image.setImageResource(R.drawable.default_image);
				} else {
					HomeTabActivity.thumbLoader.loadImage(storySet.getCoverUrl(), image);
				}
				titleText.setText(storySet.getTitle());
				descText.setText(storySet.getDescription());
				
				user = storySet.getOwner();
				if (user != null) {
					// For example, a fans count of 12 displays as "关注数：12人".
					followCountView.setText("关注数：" + user.getFansCount() + "人");
					// Hides the follow button when the owner's user id matches the logged-in
					// user's. With nobody logged in, the button is shown.
					if (UserUtil.currentUser == null || !user.getUserId().equals(UserUtil.currentUser.getUserId()) ) {
						followButton.setOnClickListener(new MagazineFollowClickListener(this));
						updateFollowState(user.getFollowState());
					} else {
						followButton.setVisibility(View.GONE);
					}
				}	
			}
		} else {
			MagazineViewHolder viewHolder;
			if (convertView == null || convertView.getTag() == null) {
				viewHolder = new MagazineViewHolder(this);
				
				view = inflater.inflate(R.layout.story_hlist_item, null);
				viewHolder.rootLayout = (RelativeLayout) view.findViewById(R.id.story_vlist_item_body);
				
				viewHolder.coverImage = (ImageView) view.findViewById(R.id.story_vlist_item_cover);
				viewHolder.badgeImage = (ImageView) view.findViewById(R.id.story_vlist_item_arrowRight);
				viewHolder.titleText = (TextView) view.findViewById(R.id.story_vlist_item_name);
				viewHolder.subtitleText = (TextView) view.findViewById(R.id.story_vlist_item_desc);
				
				view.setTag(viewHolder);
			} else {
				viewHolder = (MagazineViewHolder) convertView.getTag();
			}
			
			// bind data to item view
			Album album = this.albums.get(position - 1);
			if (!TextUtils.isEmpty(album.getCoverUrl())) {
				HomeTabActivity.thumbLoader.loadImage(album.getCoverUrl(), viewHolder.coverImage);
			} else {
				viewHolder.coverImage.setImageResource(R.drawable.default_image);
			}
			
			viewHolder.titleText.setText(album.getName());
			viewHolder.subtitleText.setText(album.getSellerCount());
			// Listeners are replaced on every bind so a recycled row acts on its current album.
			viewHolder.rootLayout.setOnClickListener(new StoryClickListener(this, album));
			viewHolder.badgeImage.setOnClickListener(new MagazinePlayClickListener(this, album));
		}

		return view;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		return 0;
	}

}

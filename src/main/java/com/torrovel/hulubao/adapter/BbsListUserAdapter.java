/*
 * Lists a user's posts under a header row. Row 0 is the header built from user, and rows 1 and up
 * show bbsList entries at position - 1. setData replaces the posts, and the user too when one is
 * given, while appendBbsList adds a page of posts; both read the "bbsList" and "user" keys of a
 * map. The header shows the avatar, name, an admin badge for VIP level "1", the intro, the
 * follower count and a follow button, which is hidden when the user is the one logged in. A follow
 * click goes through BbsFollowClickListener. followUser checks login and runs FollowRunnable on a
 * new thread, and updateFollowButton redraws the button for a follow-state string.
 */
package com.torrovel.hulubao.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.torrovel.hulubao.bean.Bbs;
import com.torrovel.hulubao.bean.User;
import com.torrovel.hulubao.util.LoginRegUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * bbs顶贴列表
 * 
 */
public class BbsListUserAdapter extends BaseAdapter {

	/**
	 * Points into the most recently built header and is replaced each time row 0 is drawn.
	 */
	TextView followerCountView;
	User user; // 用户
	Context context;
	/**
	 * Bound to the looper of the thread that constructs the adapter, and holds a reference to this
	 * adapter.
	 */
	Handler handler = new FollowResultHandler(BbsListUserAdapter.this);
	/**
	 * Like followerCountView, this points at the button in the latest header, and
	 * updateFollowButton does nothing while it is null.
	 */
	private TextView followButton;
	private LayoutInflater inflater; // 布局填充器
	private List<Bbs> bbsList = new ArrayList<Bbs>();

	public BbsListUserAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public final void followUser(String uid) {
		// Stops here when LoginRegUtil.checkLogin reports that no user is logged in.
		if (!LoginRegUtil.checkLogin(this.context)) {
			return;
		}
		// The follow request runs on a new thread, away from the calling thread.
		new Thread(new FollowRunnable(this, uid)).start();
	}

	public final void setData(Map<String, Object> map) {
		if (map == null)
			return;
		// The map must hold a List<Bbs> under "bbsList" and a User under "user". Other types throw
		// ClassCastException.
		List<Bbs> bbsList = (List<Bbs>) map.get("bbsList");
		User user = (User) map.get("user");
		// A null user keeps the previous header user, but the post list is always replaced and
		// becomes empty when the key is absent.
		if (user != null) {
			this.user = user;
		}
		this.bbsList.clear();
		if (bbsList != null) {
			this.bbsList.addAll(bbsList);
		}
		this.notifyDataSetChanged();
	}

	public final void updateFollowButton(String state) {
		if (this.followButton != null) {
			this.followButton.setVisibility(View.VISIBLE);
			// "0" shows 加关注 and leaves the button clickable. "1" or "2" shows 已关注 and disables it.
			// Any other value only makes the button visible and keeps its last text and
			// background.
			if ("0".equals(state)) { // 未关注
				this.followButton.setText("加关注");
				this.followButton
						.setBackgroundResource(R.drawable.bb_comm_btn_tstyle);
				this.followButton.setClickable(true);

			} else if ("1".equals(state) || "2".equals(state)) { // 已关注
				this.followButton.setText("已关注");
				this.followButton
						.setBackgroundResource(R.drawable.bb_comm_btn_nstyle);
				this.followButton.setClickable(false);
			}
		}
	}

	public final void appendBbsList(Map<String, Object> map) {
		if (map == null)
			return;
		List<Bbs> bbsList = (List<Bbs>) map.get("bbsList");
		if (bbsList != null) {
			this.bbsList.addAll(bbsList);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The extra 1 is the header row, so the count is 1 even when the user is null and there
		// are no posts.
		return this.bbsList.size() +1;
	}

	@Override
	public Object getItem(int position) {
		// 第0行是头部
		return position == 0 ? this.user : this.bbsList.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Every row reports type 0 while getViewTypeCount reports 2, so a recycled view passed in
		// for a post row can be a header view. The tag check below deals with that.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;

		// The header is inflated fresh each time and ignores convertView, which keeps followButton
		// and followerCountView pointing at the visible header.
		if (position == 0) { // 头部
			view = this.inflater.inflate(R.layout.item_bbs_list_user_head, null);
			// With no user set, the header stays as the bare inflated layout.
			if (this.user != null) {

				ImageView avatarImage = (ImageView) view
						.findViewById(R.id.user_avatar_image);
				TextView nameText = (TextView) view.findViewById(R.id.user_name_text);
				if ("1".equals(user.getVipLevel())) {
					Drawable drawable = this.context.getResources().getDrawable(
							R.drawable.ic_weibo_admin_s);
					nameText.setCompoundDrawablesWithIntrinsicBounds(null, null,
							drawable, null);
				} else {
					nameText.setCompoundDrawablesWithIntrinsicBounds(null, null,
							null, null);
				}
				TextView timeText = (TextView) view.findViewById(R.id.user_time_text);
				this.followButton = (TextView) view
						.findViewById(R.id.follow_button);
				if (!TextUtils.isEmpty(user.getAvatarUrl())) {
					HomeTabActivity.thumbLoader.displayAvatar(user.getAvatarUrl(), avatarImage);
				} else {
					avatarImage.setImageResource(R.drawable.ic_message_user);
				}
				nameText.setText(user.getName());
				timeText.setText(user.getIntro());
				this.followerCountView = (TextView) view
						.findViewById(R.id.follower_count);
				this.followerCountView.setText("关注数："
						+ user.getFansCount() + "人");
				//当前用户不能添加关注
				if (UserUtil.currentUser != null && user.getUserId().equals(UserUtil.currentUser.getUserId())) {
					followButton.setVisibility(View.GONE);
				}else {
					followButton.setOnClickListener(new BbsFollowClickListener(this));
					updateFollowButton(user.getFollowState()); 
				}
			}

		} else { // 内容

			BbsUserViewHolder held;
			// A view is reused only when it carries a BbsUserViewHolder tag. Header views are
			// never tagged here, so they are never recycled as post rows.
			if (convertView != null && convertView.getTag() != null) {
				held = (BbsUserViewHolder) convertView.getTag();
				view = convertView;
			} else {
				held = new BbsUserViewHolder(this);
				view = this.inflater.inflate(R.layout.item_bbs_list_user, null);
				held.headLayout = (LinearLayout) view.findViewById(R.id.title_layout);
				held.contentLayout = (RelativeLayout) view
						.findViewById(R.id.content_layout);
				// 头像
				held.avatarImage = (ImageView) view.findViewById(R.id.avatar_image);
				held.nameText = (TextView) view.findViewById(R.id.name_text);
				held.timeText = (TextView) view.findViewById(R.id.time_text);
				held.contentText = (TextView) view.findViewById(R.id.content_text);
				held.replyText = (TextView) view.findViewById(R.id.reply_text);
				held.likeText = (TextView) view.findViewById(R.id.like_text);
				held.tagText = (TextView) view.findViewById(R.id.tag_text);
				held.footLayout = (RelativeLayout) view
						.findViewById(R.id.foot_layout);

				view.setTag(held);
			}
			// 置标识
			if (position == 1) { // 显示
				held.headLayout.setVisibility(View.VISIBLE);
			} else {
				held.headLayout.setVisibility(View.GONE);
			}
			// Position 1 maps to bbsList index 0.
			Bbs bbs = this.bbsList.get(position-1);
			// 设置值
			if (TextUtils.isEmpty(bbs.getImgUrl())) {
				held.avatarImage.setVisibility(View.GONE);
			} else {
				held.avatarImage.setVisibility(View.VISIBLE);
				HomeTabActivity.thumbLoader.displayImage(bbs.getImgUrl(),
						held.avatarImage);
			}
			held.footLayout.setVisibility(View.VISIBLE);
			held.nameText.setText(bbs.getTitle());
			held.timeText.setText(bbs.getContent());
			held.contentText.setText(bbs.getLikeCount());
			held.likeText.setText(bbs.getCollectCount());
			held.tagText.setText(bbs.getReplyCount());
			held.replyText.setText(bbs.getViewCount());
			// 详情用户
			held.contentLayout.setOnClickListener(new BbsHeadClickListener(
					this, bbs));
		}

		return view;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

}

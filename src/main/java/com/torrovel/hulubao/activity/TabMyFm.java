/*
 * Fills the account tab with the current user's avatar, name, intro, points, note count, balance,
 * up to two baby avatars and an unread-message badge, and routes taps on its entries to account
 * screens. onActivityCreated binds every view and registers this fragment as their click listener;
 * refreshUserInfo reads UserUtil.currentUser and needs those views bound first. onResume refreshes
 * only when the host's tab adapter reports index 4, and for a logged-in user it also starts
 * TabMyRefreshTask on a new thread. Each refresh ends by broadcasting a show_alert intent, with
 * the message count attached only when a user is present.
 */
package com.torrovel.hulubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.bean.User;
import com.torrovel.hulubao.util.AppUpdater;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.LoginRegUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.List;

public class TabMyFm extends Fragment implements View.OnClickListener {
	/**
	 * Host activity, cast in onActivityCreated; used to build intents, send broadcasts and read
	 * its tabAdapter.
	 */
	private HomeTabActivity activity;

	private LinearLayout guestPanel;
	private TextView badgeText;
	/**
	 * Frame around badgeText; its visibility, not the text, decides whether a message count is
	 * shown.
	 */
	private FrameLayout badgeLayout;

	private ImageView avatar;
	private TextView nicknameText;
	private TextView regionText;
	private TextView gradeText;
	private TextView rankText;
	private TextView balanceText;
	private TextView signatureText;
	private TextView versionText;

	private RelativeLayout msgEntry;// 消息
	private RelativeLayout bbsEntry;// 社区
	private RelativeLayout attentionEntry;// 关注

	private RelativeLayout pointEntry;// 积分
	private RelativeLayout buyedEntry;// 抢购
	private RelativeLayout orderEntry;// 敲门
	private RelativeLayout collectEntry; // 收藏
	private RelativeLayout listEntry; // 列表
	private RelativeLayout storyEntry;// 记事

	private RelativeLayout updateEntry;// 版本更新

	private ImageView settingIcon;

	/**
	 * Three baby slots: the first two show baby avatars, and the third is shown together with
	 * addBabyText whenever fewer than two babies exist.
	 */
	private ImageView firstBabyAvatar;
	private ImageView secondBabyAvatar;
	private ImageView thirdBabyAvatar;
	private TextView addBabyText;

	Handler handler = new TabMyHandler(this);

	/**
	 * Fills the view from UserUtil.currentUser or, when it is null, resets it to guest values. The
	 * show_alert intent is built up front and sent at the end on both paths; only the logged-in
	 * path adds msgcount, so a guest refresh sends the intent with no extra.
	 */
	public final void refreshUserInfo() {
		Intent intent = new Intent("com.torrovel.hulubao.show_alert");
		// Guest state: every counter reads "0", the guest panel is visible, both baby avatars are
		// hidden with the add slot shown, and the badge is hidden.
		if (UserUtil.currentUser == null) {
			avatar.setImageResource(2130837692);
			nicknameText.setText("未登录");
			regionText.setText("");
			gradeText.setText("0");
			rankText.setText("0");
			balanceText.setText("0");
			signatureText.setText("");
			guestPanel.setVisibility(View.VISIBLE);
			firstBabyAvatar.setVisibility(View.GONE);
			secondBabyAvatar.setVisibility(View.GONE);
			addBabyText.setVisibility(View.VISIBLE);
			thirdBabyAvatar.setVisibility(View.VISIBLE);
			badgeLayout.setVisibility(View.GONE);
		} else {
			// 头像url不为空 可显示 反之不可显示
			if (TextUtils.isEmpty(UserUtil.currentUser.getAvatarUrl())) {
				avatar.setImageResource(2130837813);
			} else {
				HomeTabActivity.thumbLoader.loadImage(
						UserUtil.currentUser.getAvatarUrl(), avatar);
			}

			// 当前用户
			nicknameText.setText(UserUtil.currentUser.getName());
			// Intro, points, note count and balance are set straight from the user's strings; the
			// signature is cleared on this path as well.
			regionText.setText(UserUtil.currentUser.getIntro());
			gradeText.setText(UserUtil.currentUser.getPoints());
			rankText.setText(UserUtil.currentUser.getNoteCount());
			balanceText.setText(UserUtil.currentUser.getBalance());
			signatureText.setText("");
			guestPanel.setVisibility(View.GONE);

			List<User> babies = UserUtil.currentUser.getBabies();
			// Baby slots: with no babies the first two avatars are hidden and the add slot is
			// shown. With one baby the first avatar is shown and the add slot stays. With two or
			// more, both avatars are shown and the add slot is hidden. Only the first two entries
			// are ever displayed.
			if (babies != null && babies.size() > 0) {
				User babyUser = babies.get(0);
				firstBabyAvatar.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(babyUser.getAvatarUrl())) {
					HomeTabActivity.thumbLoader.loadImage(
							babyUser.getAvatarUrl(), firstBabyAvatar);
				} else {
					firstBabyAvatar.setImageResource(2130837813);
				}

				if (babies.size() > 1) {
					addBabyText.setVisibility(View.GONE);
					thirdBabyAvatar.setVisibility(View.GONE);
					secondBabyAvatar.setVisibility(View.VISIBLE);

					User babyUser1 = babies.get(1);
					if (!TextUtils.isEmpty(babyUser1.getAvatarUrl())) {
						HomeTabActivity.thumbLoader.loadImage(
								babyUser1.getAvatarUrl(), secondBabyAvatar);
					} else {
						secondBabyAvatar.setImageResource(2130837813);
					}
				} else {
					secondBabyAvatar.setVisibility(View.GONE);
					addBabyText.setVisibility(View.VISIBLE);
					thirdBabyAvatar.setVisibility(View.VISIBLE);
				}
			} else {
				// 没有宝宝
				firstBabyAvatar.setVisibility(View.GONE);
				secondBabyAvatar.setVisibility(View.GONE);
				addBabyText.setVisibility(View.VISIBLE);
				thirdBabyAvatar.setVisibility(View.VISIBLE);
			}

			// 消息数目
			if (!TextUtils.isEmpty(UserUtil.currentUser.getMsgCount())
					&& !"0".equals(UserUtil.currentUser.getMsgCount())) {
				// The badge is made visible before parsing, so a count that is not a number leaves
				// it shown with its earlier text while the exception is swallowed. Counts above 99
				// are capped, so "150" is shown as "99".
				try {
					badgeLayout.setVisibility(View.VISIBLE);
					int score = Integer.parseInt(UserUtil.currentUser.getMsgCount());
					if (score > 99) {
						score = 99;
					}
					badgeText.setText(String.valueOf(score));
				} catch (Exception e) {
				}
			} else {
				// An empty count or "0" hides the badge.
				badgeLayout.setVisibility(View.GONE);
			}

			// The raw string is forwarded without the cap, so "150" is sent as "150".
			intent.putExtra("msgcount", UserUtil.currentUser.getMsgCount());
		}

		activity.sendBroadcast(intent);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		activity = (HomeTabActivity) getActivity();

		avatar = (ImageView) getView().findViewById(R.id.tab3_mine_headphoto);
		nicknameText = (TextView) getView().findViewById(R.id.tab3_mine_nickname);
		avatar.setOnClickListener(this);
		nicknameText.setOnClickListener(this);
		regionText = (TextView) getView().findViewById(R.id.tab3_mine_shouji);
		gradeText = (TextView) getView().findViewById(R.id.tab3_mine_jifen);
		rankText = (TextView) getView().findViewById(R.id.tab3_mine_paiming);
		balanceText = (TextView) getView().findViewById(R.id.tab3_mine_canglinggold);
		balanceText.setOnClickListener(this);
		signatureText = (TextView) getView().findViewById(R.id.tab3_mine_describe);
		versionText = (TextView) getView().findViewById(R.id.tab3_mine_text);
		versionText.setText("当前版本" + CommonUtil.getVersionName(activity));
		guestPanel = (LinearLayout) getView().findViewById(R.id.tab3_panel);
		guestPanel.setOnClickListener(this);
		badgeLayout = (FrameLayout)getView().findViewById(R.id.tv_msg_count_frame);
		badgeText = (TextView) getView().findViewById(R.id.tv_msg_count);

		msgEntry = (RelativeLayout) getView().findViewById(R.id.tab3_mine_xiaoxi);
		bbsEntry = (RelativeLayout) getView().findViewById(R.id.tab3_mine_shequ);
		attentionEntry = (RelativeLayout) getView().findViewById(R.id.tab3_mine_guanzhu);
		msgEntry.setOnClickListener(this);
		bbsEntry.setOnClickListener(this);
		attentionEntry.setOnClickListener(this);
		pointEntry = (RelativeLayout) getView().findViewById(R.id.tab3_mine_jifenduihuan);
		buyedEntry = (RelativeLayout) getView().findViewById(R.id.tab3_mine_qianggou);
		orderEntry = (RelativeLayout) getView().findViewById(R.id.tab3_mine_qiaomen);
		collectEntry = (RelativeLayout) getView().findViewById(R.id.tab3_mine_collect);
		listEntry = (RelativeLayout) getView().findViewById(R.id.tab3_mine_lists);
		storyEntry = (RelativeLayout) getView().findViewById(R.id.tab3_mine_jishi);
		updateEntry = (RelativeLayout) getView().findViewById(R.id.tab3_mine_banben);
		pointEntry.setOnClickListener(this);
		buyedEntry.setOnClickListener(this);
		orderEntry.setOnClickListener(this);
		collectEntry.setOnClickListener(this);
		listEntry.setOnClickListener(this);
		storyEntry.setOnClickListener(this);
		updateEntry.setOnClickListener(this);

		settingIcon = (ImageView) getView().findViewById(R.id.tab3_mine_settings);

		firstBabyAvatar = (ImageView) getView().findViewById(R.id.tab3_panel_baby_0);
		secondBabyAvatar = (ImageView) getView().findViewById(R.id.tab3_panel_baby_1);
		thirdBabyAvatar = (ImageView) getView().findViewById(R.id.tab3_panel_baby_2);
		addBabyText = (TextView) getView().findViewById(R.id.tab3_panel_add_baby);

		settingIcon.setOnClickListener(this);
		firstBabyAvatar.setOnClickListener(this);
		secondBabyAvatar.setOnClickListener(this);
		thirdBabyAvatar.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The guest panel and the update entry always go through; every other id first needs
		// LoginRegUtil.checkLogin to return true, and otherwise the tap does nothing.
		if (id == R.id.tab3_panel || id == R.id.tab3_mine_banben
				|| LoginRegUtil.checkLogin(activity)) {
			if (id == R.id.tab3_mine_headphoto || id == R.id.tab3_mine_nickname) {
				Intent infoIntent = new Intent(activity, MyInfoActivity.class);
				infoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(infoIntent);
			} else if (id == R.id.tab3_panel) {
				Intent bao = new Intent(activity, BaoLogActivity.class);
				bao.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(bao);
			} else if (id == R.id.tab3_mine_xiaoxi) {
				Intent msg = new Intent(activity, MyMsgActivity.class);
				msg.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(msg);
			} else if (id == R.id.tab3_mine_shequ) {
				Intent bbs = new Intent(activity, MyBbsActivity.class);
				// Reads currentUser directly; this branch runs only after checkLogin returned
				// true.
				bbs.putExtra("userid", UserUtil.currentUser.getUserId());
				bbs.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(bbs);
			} else if (id == R.id.tab3_mine_guanzhu) {
				Intent att = new Intent(activity, MyAttActivity.class);
				att.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(att);
			} else if (id == R.id.tab3_mine_jifenduihuan) {
				Intent point = new Intent(activity, MyPointActivity.class);
				point.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(point);
			} else if (id == R.id.tab3_mine_banben) {
				// Runs an update check in place instead of opening a screen, and this entry is
				// reachable without login.
				AppUpdater updater = new AppUpdater(activity, false);
				updater.checkForUpdate();
			} else if (id == R.id.tab3_mine_qianggou) {
				Intent buyed = new Intent(activity, MyBuyedActivity.class);
				buyed.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(buyed);
			} else if (id == R.id.tab3_mine_qiaomen) {
				Intent order = new Intent(activity, MyOrderActivity.class);
				order.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(order);
			} else if (id == R.id.tab3_mine_collect) {
				Intent i = new Intent(activity, MyCollectActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(i);
			} else if (id == R.id.tab3_mine_lists) {
				Intent i = new Intent(activity, MyListActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(i);
			} else if (id == R.id.tab3_mine_jishi) {
				Intent i = new Intent(activity, MyStoryHisActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(i);
			} else if (id == R.id.tab3_mine_canglinggold) {
				Intent i = new Intent(activity, MyWalletActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			} else if (id == R.id.tab3_mine_settings) {
				Intent i = new Intent(activity, MySettingActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			} else if (id == R.id.tab3_panel_baby_0) {
				// Each baby slot opens MyInfoBabyActivity with its slot number as the index extra:
				// 0, 1 or 2, where 2 is the slot shown beside the add text.
				Intent i = new Intent(activity, MyInfoBabyActivity.class);
				i.putExtra("index", 0);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			} else if (id == R.id.tab3_panel_baby_1) {
				Intent i = new Intent(activity, MyInfoBabyActivity.class);
				i.putExtra("index", 1);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			} else if (id == R.id.tab3_panel_baby_2) {
				Intent i = new Intent(activity, MyInfoBabyActivity.class);
				i.putExtra("index", 2);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(2130903080, container, false);

		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Resuming while another tab is selected leaves the view as it was; refresh runs only for
		// index 4.
		int index = activity.tabAdapter.getSelectedIndex();
		if (4 == index) {
			this.refreshUserInfo();
			if (UserUtil.currentUser != null) {
				// The view is first filled from the cached user above, then the background refresh
				// task starts only for a logged-in user.
				new Thread(new TabMyRefreshTask(this)).start();
			}
		}
	}
}

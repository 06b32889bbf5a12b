/*
 * Shows another user's profile. onCreate reads the "userid" extra, builds a list header with the
 * profile, the follow button, the fan count and two tabs, and starts loading the first album page.
 * Albums (tab 0) and posts (tab 1) are fetched 20 at a time by AsyncTasks, each with its own page
 * counter and lists, and refreshList puts the matching adapter into the one shared XListView. Pull
 * events go to UserInfoPullListener, follow requests run on a new thread, and a MusicPlayReciever
 * receives the play button and progress bar between onCreate and onDestroy.
 */
package com.torrovel.hulubao.activity;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.activity.receiver.MusicPlayReciever;
import com.torrovel.hulubao.adapter.AlbumListAdapter;
import com.torrovel.hulubao.adapter.BbsListAdapter;
import com.torrovel.hulubao.bean.Album;
import com.torrovel.hulubao.bean.Bbs;
import com.torrovel.hulubao.bean.StorySet;
import com.torrovel.hulubao.bean.User;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.LoginRegUtil;
import com.torrovel.hulubao.util.PlayUtil;
import com.torrovel.hulubao.util.UserUtil;
import com.torrovel.hulubao.view.TitleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class UserInfoActivity extends BaseFragmentActivity implements View.OnClickListener {
	
	/**
	 * Id of the profile's owner, taken from the "userid" extra and sent as "otherid" in both list
	 * requests.
	 */
	private String userId;
	User user;
	
	ImageView avatar;
	TextView nameText;
	TextView signText;
	TextView followButton;
	TextView countText;
	FrameLayout moreLayout;
	private RelativeLayout tabOneLayout;
	private RelativeLayout tabTwoLayout;
	private TextView tabOneText;
	private TextView tabTwoText;
	private View tabOneIndicator;
	private View tabTwoIndicator;
	
	XListView listView;
	private BbsListAdapter bbsAdapter;
	private AlbumListAdapter albumAdapter;
	List<Bbs> bbsItems;
	List<Album> albumItems;
	/**
	 * Items from the most recent page only; refreshList turns load-more on when this list holds at
	 * least 20, the page size that is requested.
	 */
	List<Bbs> bbsPageItems = null;
	List<Album> albumPageItems = null;
	/**
	 * Page counters: a pageFlag of 1 resets a counter to 1, and any other flag adds one before the
	 * request.
	 */
	private int bbsPageNo = 1;
	private int albumPageNo = 1;
	private UserAlbumLoadTask userAlbumTask;
	private UserInfoBbsLoadTask userBbsTask;
	private StorySet albumSet;
	/**
	 * 0 shows albums; any other value makes refreshList and updateTabs show posts.
	 */
	int currentTab = 0;
	boolean firstLoad;
	boolean hasAlbums;
	boolean hasBbs;
	
	FrameLayout playerContainer;
	private ImageView playButton;
	private ProgressBar playProgress;
	private MusicPlayReciever musicReceiver;
	
	LinearLayout emptyLayout;
	TextView emptyText;
	
	Handler handler = new UserInfoHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo);
		userId = getIntent().getStringExtra("userid");
		
		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title_layout);
		initTitleLayout(titleLayout);
		
		listView = (XListView) findViewById(R.id.list_view);
		// Load-more starts off and is turned on in refreshList once a full page has arrived.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.showLoading();
		listView.setXListViewListener(new UserInfoPullListener(this));
		// The header is inflated without a parent and added with addHeaderView, so it stays above
		// whichever adapter is current.
		View headerView = LayoutInflater.from(this).inflate(R.layout.partial_userinfo, null);
		avatar = (ImageView) headerView.findViewById(R.id.avatar_image);
		nameText = (TextView) headerView.findViewById(R.id.name_text);
		signText = (TextView) headerView.findViewById(R.id.sign_text);
		followButton = (TextView) headerView.findViewById(R.id.follow_button);
		countText = (TextView) headerView.findViewById(R.id.count_text);
		moreLayout = (FrameLayout) headerView.findViewById(R.id.more_layout);
		tabOneLayout = (RelativeLayout) headerView.findViewById(R.id.tab_one_layout);
		tabOneText = (TextView) headerView.findViewById(R.id.tab_one_label);
		tabOneIndicator = headerView.findViewById(R.id.tab_one_indicator);
		tabTwoLayout = (RelativeLayout) headerView.findViewById(R.id.tab_two_layout);
		tabTwoText = (TextView) headerView.findViewById(R.id.tab_two_label);
		tabTwoIndicator = headerView.findViewById(R.id.tab_two_indicator);
		tabOneLayout.setOnClickListener(this);
		tabTwoLayout.setOnClickListener(this);
		emptyLayout = (LinearLayout) headerView.findViewById(R.id.empty_layout);
		emptyText = (TextView) headerView.findViewById(R.id.empty_text);
		listView.addHeaderView(headerView);
		
		albumAdapter = new AlbumListAdapter(this, false);
		bbsAdapter = new BbsListAdapter(this, null);
		listView.setAdapter(albumAdapter);
		
		playerContainer = (FrameLayout) findViewById(R.id.player_container);
		playButton = (ImageView) findViewById(R.id.play_button);
		playButton.setOnClickListener(this);
		playProgress = (ProgressBar) findViewById(R.id.play_progressbar);
		musicReceiver = new MusicPlayReciever(playButton, playProgress);
		MusicPlayReciever.register(this, musicReceiver);
		// The icon is set from the receiver's state right after registration, so it shows whether
		// music is already playing.
		if (musicReceiver.isPlaying()) {
			playButton.setImageResource(R.drawable.icon_music_pause);
		} else {
			playButton.setImageResource(R.drawable.icon_music_play);
		}
		
		// The lists and the StorySet are created before loadAlbums(1) starts the first request; at
		// startup only albums are requested.
		bbsItems = new ArrayList<Bbs>();
		albumItems = new ArrayList<Album>();
		albumSet = new StorySet();
		
		firstLoad = true;
		hasAlbums = false;
		hasBbs = false;
		loadAlbums(1);
	}
	
	// Fills the header views with the loaded user's profile
	static void showUserInfo(UserInfoActivity activity) {
		// With a null user every header view keeps its current content.
		if (activity.user != null) {
			// An empty avatar URL shows a bundled image instead of going through the shared
			// thumbnail loader.
			if (!TextUtils.isEmpty(activity.user.getAvatarUrl())) {
				HomeTabActivity.thumbLoader.displayImage(activity.user.getAvatarUrl(), activity.avatar);
			} else {
				activity.avatar.setImageResource(2130837813);
			}
			activity.nameText.setText(activity.user.getName());
			activity.signText.setText(activity.user.getIntro());
			// Only a vip value of "1" puts a drawable to the right of the name; other values clear
			// the compound drawables, which removes one set by an earlier call.
			if ("1".equals(activity.user.getVip())) {
				Drawable drawable = activity.getResources().getDrawable(2130837610);
				activity.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			} else {
				activity.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
			activity.countText.setText("" + activity.user.getFansCount() + "");
			// On the viewer's own profile the follow button is hidden; otherwise it gets a click
			// listener, and the user's follow state sets how it looks.
			if (UserUtil.currentUser != null && activity.user.getUserId().equals(UserUtil.currentUser.getUserId())) {
				activity.followButton.setVisibility(View.GONE);
			} else {
				activity.followButton.setOnClickListener(new UserInfoClickListener(activity));
				activity.setFollowState(activity.user.getFollowState());
			}
		}
	}
	
	static void endFirstLoad(UserInfoActivity activity) {
		activity.firstLoad = false;
	}
	
	/**
	 * Shows the current tab's accumulated items, swaps adapters only when the type differs, and
	 * bases load-more on the size of the last page.
	 */
	final void refreshList() {
		try {
			// getAdapterWrapper may return a PLA_HeaderViewListAdapter, so it is unwrapped to
			// compare the real adapter; for any other wrapper, adapter stays null and the tab's
			// adapter is set again.
			ListAdapter rawAdapter = listView.getAdapterWrapper();
			ListAdapter adapter = null;
			if (rawAdapter instanceof com.huewu.pla.lib.internal.PLA_HeaderViewListAdapter) {
				adapter = ((com.huewu.pla.lib.internal.PLA_HeaderViewListAdapter) rawAdapter).getWrappedAdapter();
			}
			if (currentTab == 1) {
				if (adapter == null || !(adapter instanceof BbsListAdapter)) {
					listView.setAdapter(bbsAdapter);
				}
				// Example: a last page of 20 posts turns load-more on; a page of 7, or no page
				// yet, turns it off.
				if (bbsPageItems == null || bbsPageItems.size() < 20) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
				bbsAdapter.setBbsList(bbsItems);
			} else {
				if (adapter == null || !(adapter instanceof AlbumListAdapter)) {
					listView.setAdapter(albumAdapter);
				}
				if (albumPageItems == null || albumPageItems.size() < 20) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
				// Albums reach the adapter through albumSet, which is refilled with every loaded
				// album each time.
				albumSet.setAlbums(albumItems);
				albumAdapter.setStorySet(albumSet);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Clears both tabs, then highlights the current one; any currentTab other than 0 highlights
	 * the second tab.
	 */
	private void updateTabs() {
		tabOneIndicator.setVisibility(View.GONE);
		tabTwoIndicator.setVisibility(View.GONE);
		tabOneText.setTextColor(getResources().getColor(R.color.content_title));
		tabTwoText.setTextColor(getResources().getColor(R.color.content_title));
		if (currentTab == 0) {
			tabOneIndicator.setVisibility(View.VISIBLE);
			tabOneText.setTextColor(getResources().getColor(R.color.main_tab_color));
		} else {
			tabTwoIndicator.setVisibility(View.VISIBLE);
			tabTwoText.setTextColor(getResources().getColor(R.color.main_tab_color));
		}
	}
	
	/**
	 * Sets the follow button from a state string: "0" shows the clickable join style, "1" or "2"
	 * the joined style with clicks off, and any other value or null only makes the button visible.
	 */
	public final void setFollowState(String following) {
		if (followButton != null) {
			followButton.setVisibility(View.VISIBLE);
			if ("0".equals(following)) {
				followButton.setText("");
				followButton.setBackgroundResource(R.drawable.topic_join_selector);
				followButton.setClickable(true);
			} else if ("1".equals(following) || "2".equals(following)) {
				followButton.setText("");
				followButton.setBackgroundResource(R.drawable.topic_joined);
				followButton.setClickable(false);
			}
		}
	}
	
	/**
	 * Requests one album page unless the previous album task is still RUNNING; in that case the
	 * call does nothing and albumPageNo stays unchanged.
	 */
	public final void loadAlbums(int pageFlag) {
		if (userAlbumTask == null || userAlbumTask.getStatus() != AsyncTask.Status.RUNNING) {
			String baseUrl = Constant.storyByUserIdUrl;
			Map<String, Object> params = new HashMap<String, Object>();
			if (pageFlag == 1) {
				albumPageNo = 1;
			} else {
				// Example: after page 1, a pageFlag of 2 moves albumPageNo to 2 and requests the
				// second page.
				albumPageNo = albumPageNo + 1;
			}
			params.put("otherid", userId);
			// The viewer's own id is added only when a user is logged in.
			if (UserUtil.currentUser != null) {
				params.put("userid", UserUtil.currentUser.getUserId());
			}
			params.put("pageno", albumPageNo);
			params.put("pagesize", 20);
			String requestParams = CommonUtil.buildQuery(params);
			userAlbumTask = new UserAlbumLoadTask(this, pageFlag);
			// The thread pool executor lets the album and post tasks run at the same time instead
			// of queuing on AsyncTask's default serial executor.
			userAlbumTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { baseUrl, requestParams });
		}
	}
	
	/**
	 * Uses the same paging and guard as loadAlbums, with bbsPageNo, userBbsTask and the post URL.
	 */
	public final void loadBbs(int pageFlag) {
		if (userBbsTask == null || userBbsTask.getStatus() != AsyncTask.Status.RUNNING) {
			String baseUrl = Constant.noteByUserIdUrl;
			Map<String, Object> params = new HashMap<String, Object>();
			if (pageFlag == 1) {
				bbsPageNo = 1;
			} else {
				bbsPageNo = bbsPageNo + 1;
			}
			params.put("otherid", userId);
			if (UserUtil.currentUser != null) {
				params.put("userid", UserUtil.currentUser.getUserId());
			}
			params.put("pageno", bbsPageNo);
			params.put("pagesize", 20);
			String requestParams = CommonUtil.buildQuery(params);
			userBbsTask = new UserInfoBbsLoadTask(this, pageFlag);
			userBbsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { baseUrl, requestParams });
		}
	}

	@Override
	public void onClick(View view) {
		int vid = view.getId();
		// Each tab tap sets currentTab first, because updateTabs and refreshList both read it.
		if (vid == R.id.tab_one_layout) {
			currentTab = 0;
			updateTabs();
			refreshList();
		} else if (vid == R.id.tab_two_layout) {
			currentTab = 1;
			updateTabs();
			refreshList();
		} else if (vid == R.id.play_button) {
            // The play button works only for a logged-in user: it asks for a pause while music
            // plays and calls requestPausePlay otherwise.
            if (musicReceiver != null && LoginRegUtil.isLoggedIn(this)) {
                if (musicReceiver.isPlaying()) {
                    PlayUtil.requestPause(this);
                } else {
                    PlayUtil.requestPausePlay(this);
                }
            }
        }
	}
	
	/**
	 * Runs the follow request through UserStateRunnable on a new thread, and only when a user is
	 * logged in; the userId parameter is passed, not the field of the same name.
	 */
	public final void followUser(String userId) {
		if (LoginRegUtil.isLoggedIn(this)) {
			new Thread(new UserStateRunnable(this, userId)).start();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in onCreate.
		if (musicReceiver != null) {
			MusicPlayReciever.unregister(this, musicReceiver);
		}
	}
}

/*
 * Home tab variant that adds a search button and a header showing the current user's first baby.
 * It loads home content in pages of 20 through TabIndex2LoadTask, sending userid when a user is
 * logged in, into the same fm_tabindex layout that TabIndexFm uses. onPause stops a banner
 * AdLayout found in the list. When the home tab is selected, onResume restarts that banner and
 * also posts a TabIndexRefreshTask after 3 seconds. Clicks open messages, search or the baby info
 * screen; the message and baby info branches sit behind a login check.
 */
package com.torrovel.hulubao.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.adapter.IndexAdapter;
import com.torrovel.hulubao.bean.User;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.LoginRegUtil;
import com.torrovel.hulubao.util.UserUtil;
import com.torrovel.hulubao.view.AdLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * 首页
 */
public class TabIndexFm2 extends Fragment implements View.OnClickListener {
	
	private HomeTabActivity activity;
	
	XListView listView;
	IndexAdapter adapter;
	private int page = 0;
	
	private AdLayout adLayout;
	
	private TabIndex2LoadTask loadTask;
	
	private ImageView messageButton;
	private ImageView searchButton;
	
	/**
	 * These are package-visible so the static showUserInfo can reach them. They are null until
	 * onActivityCreated runs, so showUserInfo must not be called earlier.
	 */
	LinearLayout userInfoLayout;
	ImageView avatarView;
	TextView nameText;
	TextView ageText;
	
	// 显示第一个宝宝的头像、名字和年龄，没有宝宝时隐藏
	static void showUserInfo(TabIndexFm2 fm) {
		if(UserUtil.currentUser != null) {
			List<User> babies = UserUtil.currentUser.getBabies();
			if(babies != null && babies.size() > 0) {
				// Only the first entry of the babies list is shown.
				User user = babies.get(0);
				fm.userInfoLayout.setVisibility(View.VISIBLE);
				fm.nameText.setText(user.getName());
				// For a birthday whose getAge result is 3, the text becomes "3岁".
				String age = String.valueOf(CommonUtil.getAge(user.getBirthday())) + "岁";
				fm.ageText.setText(age);
				// With an empty avatar URL the image is left untouched, keeping whatever the view
				// showed before.
				if(!TextUtils.isEmpty(user.getAvatar())) {
					HomeTabActivity.thumbLoader.displayImage(user.getAvatar(), fm.avatarView);
				}
				return;
			}
		}
		// Reached when nobody is logged in or the babies list is null or empty.
		fm.userInfoLayout.setVisibility(View.GONE);
		// Replaces any photo loaded earlier with a fixed drawable resource.
		fm.avatarView.setImageResource(2130837813);
	}
	
	public final void loadPage(int type) {
		// type 1 restarts at page 1, and other values request the next page. Nothing happens, and
		// page is not changed, while the previous TabIndex2LoadTask is still running.
		if(loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			String url = Constant.homePageUrl;
			Map<String, Object> params = new HashMap<String, Object>();
			if(type == 1) {
				page = 1;
			} else {
				page++;
			}
			// The user id is sent as userid only when a user is logged in.
			if(UserUtil.currentUser != null) {
				params.put("userid", UserUtil.currentUser.getUserId());
			}
			params.put("pageno", page);
			params.put("pagesize", 20);
			String paramStr = CommonUtil.buildParams(params);
			loadTask = new TabIndex2LoadTask(this, type);
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new String[] { url, paramStr });
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (HomeTabActivity) getActivity();
		
		searchButton = (ImageView) getView().findViewById(R.id.tabindex_search_img);
		searchButton.setOnClickListener(this);
		
		userInfoLayout = (LinearLayout) getView().findViewById(R.id.tabindex_user);
		avatarView = (ImageView) getView().findViewById(R.id.tabindex_user_img);
		nameText = (TextView) getView().findViewById(R.id.tabindex_user_name);
		ageText = (TextView) getView().findViewById(R.id.tabindex_user_age);
		
		avatarView.setOnClickListener(this);
		
		listView = (XListView) getView().findViewById(R.id.tabindex_list);
		listView.setPullLoadEnable(false);//禁止下拉刷新
		listView.setPullRefreshEnable(true);
		listView.showLoading();// 显示“正在加载”
		listView.setXListViewListener(new TabIndex2LoadListener(this));
		
		adapter = new IndexAdapter(activity);
		listView.setAdapter(adapter);
		
		messageButton = (ImageView) getView().findViewById(R.id.tabindex_msg_img);
		messageButton.setOnClickListener(this);
		
		//加载首页
		loadPage(1);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fm_tabindex, container, false);
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// Looks for the banner as the first child of the second attached child view. If it
			// isn't there, nothing is stopped, and any exception is swallowed.
			if(listView.getChildCount() > 1) {
				View view1 = listView.getChildAt(1);
				if(view1 instanceof LinearLayout) {
					LinearLayout layout = (LinearLayout) view1;
					if(layout.getChildCount() > 0) {
						View view2 = layout.getChildAt(0);
						if(view2 instanceof AdLayout) {
							// Cached for onResume, which can only restart a banner found by an
							// earlier pause.
							adLayout = (AdLayout) view2;
							adLayout.stopAutoScroll();
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(activity.tabAdapter.getSelectedIndex() == 0) {
			if(adLayout != null) {
				adLayout.startAutoScroll();
			}
			// A Handler created here uses the main thread's looper, so TabIndexRefreshTask runs on
			// the UI thread 3000 ms later. It is posted on every resume while tab 0 is selected.
			new Handler().postDelayed(new TabIndexRefreshTask(this), 3000);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.tabindex_msg_img) {
			// Both the message branch and the baby info branch start nothing when checkLogin
			// returns false; search needs no login.
			if(LoginRegUtil.checkLogin(activity)) {
				Intent intent = new Intent(activity, MyMsgActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		} else if(id == R.id.tabindex_search_img) {
			Intent intent = new Intent(activity, SearchActivity.class);
			intent.putExtra("from_type", 0);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);			
		} else if(id == R.id.tabindex_user_img) {
			if(LoginRegUtil.checkLogin(activity)) {
				// index is 0 when at least one baby exists and 2 when the babies list is null or
				// empty. It is passed to MyInfoBabyActivity as "index".
				int index = 0;
				List<User> babies = UserUtil.currentUser.getBabies();
				if(babies == null || babies.size() <= 0) {
					index = 2;
				}
				Intent intent = new Intent(activity, MyInfoBabyActivity.class);
				intent.putExtra("index", index);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}
		
	}
}

/*
 * Shows one forum post, whose id arrives as the "bbsid" extra, together with its author, like,
 * collect and comment counts, follow state and a share action. onCreate checks for a network,
 * builds the request parameters and starts BbsInfoLoadTask on the thread pool. bindBbs fills the
 * counters and showContent fills the body, either by loading pageUrl in the WebView or by laying
 * out the title, text and an image grid natively. updateCount and updateFollowButton change the
 * like, collect and follow widgets in place. Follow, delete, report, like and collect each run a
 * runnable on a new thread, and only after LoginRegUtil.checkLogin returns true.
 */
package com.torrovel.hulubao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.adapter.ImageGridAdapter;
import com.torrovel.hulubao.activity.webview.JsInterface;
import com.torrovel.hulubao.bean.Bbs;
import com.torrovel.hulubao.bean.Image;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.LoginRegUtil;
import com.torrovel.hulubao.util.ShareHelper;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BbsInfoActivity extends BaseFragmentActivity implements OnClickListener {
	private WebView webView;
	private ScrollView scrollView;
	private TextView commentCountText, likeCountText, collectCountText, followButton, dateText;
	private ImageView headImage;
	private TextView nameText, reportButton;
	/**
	 * Holds the last like state passed to updateCount. onClick reads it and sends a like request
	 * only when it is non-empty and not "1".
	 */
	private String likeState;
	/**
	 * These counts are shown as text and changed locally by updateCount. They are not re-read from
	 * the server after a toggle.
	 */
	private int likeCount, collectCount;

	String bbsId;
	int screenWidth, imageSpacing, itemWidth;
	int bigImageWidth, smallImageHeight;
	private int page = 1;
	/**
	 * onCreate builds pageUrl as Constant.queryNoteUrl + "?id=" + bbsId. canClickHead is the raw
	 * "is_can_click_head" extra.
	 */
	private String pageUrl, canClickHead;
	Bbs bbs;
	ImageView loadingImage;
	private ImageView noNetworkImage;
	private BbsInfoLoadTask loadTask;
	Handler handler = new BbsInfoHandler(this);

	private JsInterface jsBridge;

	/**
	 * Type 1 is like and type 2 is collect; any other type does nothing. A value of "0" shows the
	 * plain icon, and any other value, null included, shows the pressed icon. With isDefault true
	 * only the icon and text are refreshed, which is how bindBbs sets up the initial state. With
	 * isDefault false the count moves by one toward the new state. Only type 1 records the value
	 * in likeState.
	 */
	public final void updateCount(int type, String value, boolean isDefault) {
		if (type == 1) {
			likeState = value;
			if ("0".equals(likeState)) {
				if (!isDefault) {
					likeCount--;
					// The count is clamped at zero, so an unlike at 0 goes 0 → -1 → 0 rather than
					// showing "-1喜欢".
					likeCount = likeCount >= 0 ? likeCount : 0;
				}
				likeCountText.setBackgroundResource(R.drawable.thumb_normal);
			} else {
				if (!isDefault) {
					likeCount++;
				}
				likeCountText.setBackgroundResource(R.drawable.thumb_pressed);
			}
			likeCountText.setText(likeCount + "喜欢");
		} else if (type == 2) {
			if ("0".equals(value)) {
				if (!isDefault) {
					collectCount--;
					collectCount = collectCount >= 0 ? collectCount : 0;
				}
				collectCountText.setBackgroundResource(R.drawable.star);
			} else {
				if (!isDefault) {
					collectCount++;
				}
				collectCountText.setBackgroundResource(R.drawable.star_collected);
			}
			collectCountText.setText(collectCount + "收藏");
		}
	}

	/**
	 * A null post changes nothing. The like and collect counts are parsed together, so if either
	 * string fails to parse, both counts become 0.
	 */
	public final void bindBbs(Bbs bbs) {
		if (bbs != null) {
			commentCountText.setText(bbs.getReplyCount() + "评论");
			try {
				likeCount = Integer.parseInt(bbs.getLikeCount());
				collectCount = Integer.parseInt(bbs.getCollectCount());
			} catch (Exception e) {
				likeCount = 0;
				collectCount = 0;
			}
			// isDefault is true here, so the counts parsed above are shown unchanged and only the
			// icons follow the post's states.
			updateCount(1, bbs.getLikeState(), true);
			updateCount(2, bbs.getCollectState(), true);
		}
	}

	public final void showContent(Bbs bbs) {
		if (bbs != null) {
			// Source "0" renders pageUrl in the WebView. Any other value renders the post
			// natively inside the ScrollView.
			if ("0".equals(bbs.getSource())) {
				webView.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				webView.setInitialScale(0);
				webView.setVerticalScrollBarEnabled(false);
				webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
				webView.requestFocusFromTouch();

				WebSettings settings = webView.getSettings();
				settings.setJavaScriptEnabled(true);
				settings.setJavaScriptCanOpenWindowsAutomatically(true);
				settings.setLayoutAlgorithm(LayoutAlgorithm.NORMAL);
				settings.setDatabaseEnabled(true);
				// Web SQL databases and the app cache are kept in private app directories named
				// "database" and "cache". The app cache is capped at 8 MiB.
				String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
				settings.setDatabasePath(dir);
				settings.setDomStorageEnabled(true);
				settings.setGeolocationEnabled(true);
				settings.setDomStorageEnabled(true);
				settings.setAppCacheMaxSize(1024 * 1024 * 8);
				String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
				settings.setAppCachePath(appCachePath);
				settings.setAllowFileAccess(true);
				settings.setAppCacheEnabled(true);
				settings.setCacheMode(WebSettings.LOAD_DEFAULT);

				// The default WebView agent string is kept, and " Hulubao-Android/" plus the app's
				// version name is appended to it.
				String userAgent = settings.getUserAgentString() + " Hulubao-Android/"
						+ CommonUtil.getVersionName(BbsInfoActivity.this);
				settings.setUserAgentString(userAgent);
				String log = "UserAgent: " + userAgent;
				webView.setDownloadListener(new NoopDownloadListener(BbsInfoActivity.this));

				webView.setWebChromeClient(new BbsWebChromeClient(BbsInfoActivity.this));
				webView.setWebViewClient(new BbsWebViewClient(BbsInfoActivity.this));

				jsBridge = new JsInterface(this, webView);
				// The bridge object becomes reachable from page scripts under the global name
				// hulubaoJSIN. It is installed before loadUrl so the first page load can already
				// see it.
				webView.addJavascriptInterface(jsBridge, "hulubaoJSIN");
				String log2 = "URL: " + pageUrl;
				webView.loadUrl(pageUrl);
			} else {
				// Only this native branch hides the loading image. The WebView branch leaves it
				// showing.
				loadingImage.setVisibility(View.GONE);
				screenWidth = CommonUtil.getScreenWidth(this);

				imageSpacing = CommonUtil.dip2px(this, 5f);
				// Eight spacings are taken off the screen width before it is split into three
				// columns. For example, a 1080 px screen with 5 dp = 15 px gives (1080 - 120) / 3
				// = 320 px per cell.
				itemWidth = (screenWidth - 8 * imageSpacing) / 3;
				bigImageWidth = CommonUtil.dip2px(this, 200f);
				smallImageHeight = CommonUtil.dip2px(this, 150f);

				webView.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
				if (bbs != null) {
					TextView text = (TextView) findViewById(R.id.bbsinfo_text);
					TextView flushCount = (TextView) findViewById(R.id.bbsinfo_flush_num);
					TextView status = (TextView) findViewById(R.id.bbsinfo_status);

					text.setText(bbs.getTitle());
					flushCount.setText("阅读量：" + bbs.getViewCount());
					status.setText(bbs.getContent());

					FrameLayout frameLayout = (FrameLayout) findViewById(R.id.bbsinfo_image_layout);
					GridView imageGrid = (GridView) findViewById(R.id.bbsinfo_image_grid);
					List<Image> images = bbs.getImages();
					if (images != null && images.size() > 0) {
						frameLayout.setVisibility(View.VISIBLE);
						ImageGridAdapter imageAdapter = new ImageGridAdapter(this, itemWidth, itemWidth);

						int count = images.size();
						int height = 0;
						// Grid height follows the row count, at three per row. With 320 px cells
						// and 15 px spacing, 1–3 images are 320 px high, 4–6 are 655 px and 7 or
						// more are 990 px.
						if (count <= 3) {
							height = itemWidth;
						} else if (count <= 6) {
							height = itemWidth * 2 + imageSpacing;
						} else {
							height = itemWidth * 3 + imageSpacing * 2;
						}
						// A single image gets a one-column grid of 200 dp × 150 dp and its own
						// adapter sized to match, instead of a square cell.
						if (count == 1) {
							imageGrid.setLayoutParams(new LayoutParams(bigImageWidth, smallImageHeight));
							imageGrid.setNumColumns(1);
							ImageGridAdapter imageAdapter2 = new ImageGridAdapter(this, bigImageWidth, smallImageHeight);
							imageGrid.setAdapter(imageAdapter2);

							imageAdapter2.setImages(images);
						} else if (count == 4) {
							imageGrid.setNumColumns(2);
							imageGrid.setLayoutParams(new LayoutParams(itemWidth * 2 + imageSpacing, height));
							imageGrid.setAdapter(imageAdapter);
							imageAdapter.setImages(images);
						} else {
							imageGrid.setNumColumns(3);
							imageGrid.setLayoutParams(new LayoutParams(itemWidth * 3 + imageSpacing * 2, height));
							imageGrid.setAdapter(imageAdapter);
							imageAdapter.setImages(images);
						}
						imageGrid.setOnItemClickListener(new BbsItemClickListener(this, images));
					} else {
						frameLayout.setVisibility(View.GONE);
					}
				}
			}
			// Tapping the avatar is wired up unless the opener passed "cant_click_head" as
			// is_can_click_head.
			if (!"cant_click_head".equals(canClickHead)) {
				headImage.setOnClickListener(new OpenUserClickListener(this, bbs));
			}
			// An empty avatar URL shows the default image.
			if (!TextUtils.isEmpty(bbs.getAuthorAvatar())) {
				HomeTabActivity.thumbLoader.displayImage(bbs.getAuthorAvatar(), headImage);
			} else {
				headImage.setImageResource(R.drawable.share_default);
			}
			nameText.setText(bbs.getAuthorName());
			// VIP level "1" puts the VIP badge right of the name. Any other value clears it, so a
			// badge from earlier data does not linger.
			if ("1".equals(bbs.getVipLevel())) {
				Drawable rightDrawable = getResources().getDrawable(R.drawable.ic_user_vip);
				nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
			} else {
				nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
			// Only the first 16 characters of getCreateTime are shown as the date. A shorter value
			// leaves the date text as it was.
			if (bbs.getCreateTime().length() >= 16) {
				dateText.setText(bbs.getCreateTime().substring(0, 16));
			}

			// On the user's own post (author id equals the current user id), report becomes delete
			// and follow is hidden. Otherwise report and follow are offered.
			if (UserUtil.currentUser != null && bbs.getAuthorId().equals(UserUtil.currentUser.getUserId())) {
				reportButton.setText("删除");
				followButton.setVisibility(View.GONE);
			} else {
				reportButton.setText("举报");
				followButton.setOnClickListener(new FollowClickListener(this, bbs));
				updateFollowButton(bbs.getFollowState());
			}
			reportButton.setOnClickListener(new BbsOwnerClickListener(this, bbs));
		}
	}

	/**
	 * Any call makes the button visible. "0" shows the follow action and keeps it clickable, while
	 * "1" or "2" shows followed and disables clicks. Any other value, null included, leaves the
	 * text, background and clickable state as they were.
	 */
	public final void updateFollowButton(String followState) {
		if (followButton != null) {
			followButton.setVisibility(View.VISIBLE);
			if ("0".equals(followState)) {
				followButton.setText("加关注");
				followButton.setBackgroundResource(R.drawable.btn_accent_round);
				followButton.setClickable(true);
			} else if ("1".equals(followState) || "2".equals(followState)) {
				followButton.setText("已关注");
				followButton.setBackgroundResource(R.drawable.shape_oval_grey5);
				followButton.setClickable(false);
			}
		}
	}

	/**
	 * followUser, deleteBbs and reportBbs work the same way: they check the login, then start
	 * their runnable on a new plain Thread. Nothing is queued or retried when the check fails.
	 */
	public final void followUser(String otherId) {
		if (LoginRegUtil.checkLogin(this)) {
			new Thread(new FollowUserRunnable(this, otherId)).start();
		}
	}

	public final void deleteBbs(String bbsId) {
		if (LoginRegUtil.checkLogin(this)) {
			new Thread(new DeleteBbsRunnable(this, bbsId)).start();
		}
	}

	public final void reportBbs(String bbsId) {
		if (LoginRegUtil.checkLogin(this)) {
			new Thread(new ReportBbsRunnable(this, bbsId)).start();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bbsinfo_btn_return) {
			onBackPressed();
		} else if (id == R.id.bbsinfo_text_like) {
			// Once likeState is "1", or before any state has been bound, tapping like sends
			// nothing. There is no unlike path from this button.
			if (LoginRegUtil.checkLogin(this) && !TextUtils.isEmpty(likeState) && !"1".equals(likeState)) {
				new Thread(new LikeBbsRunnable(this)).start();
			}
		} else if (id == R.id.bbsinfo_text_collect) {
			if (LoginRegUtil.checkLogin(this)) {
				new Thread(new CollectBbsRunnable(this)).start();
			}
		} else if (id == R.id.bbsinfo_comment) {
			Intent intent = new Intent(this, BbsInfoCommActivity.class);
			intent.putExtra("bbsid", bbsId);
			startActivity(intent);
		} else if (id == R.id.bbsinfo_btn_share) {
			if (bbs != null) {
				// The share link is Constant.noteShareUrl with the post id appended. It uses the
				// loaded post's own id, not bbsId.
				String shareUrl = Constant.noteShareUrl + bbs.getId();
				ShareHelper shareHelper = new ShareHelper(BbsInfoActivity.this, "5", bbs.getTitle(),
						bbs.getContent(), shareUrl, bbs.getImgUrl());
				shareHelper.showShareChooser();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_info_list);

		bbsId = getIntent().getStringExtra("bbsid");
		// When the extra is absent, canClickHead is null. The check in showContent then treats the
		// avatar as clickable.
		canClickHead = getIntent().getStringExtra("is_can_click_head");
		pageUrl = Constant.queryNoteUrl + "?id=" + bbsId;

		findViewById(R.id.bbsinfo_btn_return).setOnClickListener(this);
		findViewById(R.id.bbsinfo_btn_share).setOnClickListener(this);
		commentCountText = (TextView) findViewById(R.id.bbsinfo_comment);
		likeCountText = (TextView) findViewById(R.id.bbsinfo_text_like);
		collectCountText = (TextView) findViewById(R.id.bbsinfo_text_collect);
		commentCountText.setOnClickListener(this);
		likeCountText.setOnClickListener(this);
		collectCountText.setOnClickListener(this);

		webView = ((WebView) findViewById(R.id.bbsinfo_webview));
		scrollView = (ScrollView) findViewById(R.id.bbsinfo_others);
		loadingImage = (ImageView) findViewById(R.id.bbsinfo_btn_load);
		noNetworkImage = (ImageView) findViewById(R.id.bbsinfo_no_network);
		headImage = (ImageView) findViewById(R.id.bbsinfo_image_head);
		nameText = (TextView) findViewById(R.id.bbsinfo_text_name);
		reportButton = ((TextView) findViewById(R.id.bbsinfo_btn_report));
		followButton = ((TextView) findViewById(R.id.bbsinfo_btn_follow));
		dateText = (TextView) findViewById(R.id.bbsinfo_text_date);

		// wifi first, then mobile; without either show the no-network image and skip loading
		NetworkInfo wifiInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		boolean wifiAvailable = wifiInfo != null && wifiInfo.isAvailable();
		if (!wifiAvailable) {
			NetworkInfo mobileInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			boolean mobileAvailable = mobileInfo != null && mobileInfo.isAvailable();
			if (!mobileAvailable) {
				noNetworkImage.setVisibility(View.VISIBLE);
				loadingImage.setVisibility(View.GONE);
				return;
			}
		}
		noNetworkImage.setVisibility(View.GONE);
		// The first request always asks for page 1 with 20 items per page. userid is added only
		// when a user is logged in, and the request is skipped if a load task is still running.
		if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			String url = Constant.commentListUrl;
			Map<String, Object> params = new HashMap<String, Object>();
			page = 1;
			params.put("nid", bbsId);
			if (UserUtil.currentUser != null) {
				params.put("userid", UserUtil.currentUser.getUserId());
			}
			params.put("pageno", page);
			params.put("pagesize", 20);
			String strParams = CommonUtil.buildParams(params);
			loadTask = new BbsInfoLoadTask(this);
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { url, strParams });
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}

/*
 * Shows the player screen for a story and drives a separate playback service by broadcasting
 * control actions. Status broadcasts from the service are caught by playReceiver. onCreate
 * compares MyApplication.currentStory with the stored current story. When they differ it
 * broadcasts a stop and later calls PlayUtil.playIndex. In every case where a pick is present it
 * clears MyApplication.currentStory. updateProgress reads position and duration directly from the
 * shared MyApplication.mediaPlayer and then starts ProgressUpdateThread. The play mode cycles
 * through four values, saved through PlayUtil and copied to MyApplication.playMode. The receiver
 * is registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
 */
package com.torrovel.hulubao.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torrovel.hulubao.MyApplication;
import com.torrovel.hulubao.R;
import com.torrovel.hulubao.adapter.MusicPlayAdapter;
import com.torrovel.hulubao.bean.Story;
import com.torrovel.hulubao.service.MusicPlayService;
import com.torrovel.hulubao.util.LoginRegUtil;
import com.torrovel.hulubao.util.PlayUtil;
import com.torrovel.hulubao.util.UserUtil;
import com.torrovel.hulubao.view.TitleLayout;

public class MusicPlayActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	TextView currentTimeText;
	ImageView playButton;
	ProgressBar loadingBar;
	private ImageView lastButton;
	private ImageView nextButton;
	private ImageView modeButton;
	private LinearLayout subscribeRow;
	private LinearLayout commentRow;
	private TextView storyNameText;
	private TextView titleText;
	TextView countText;

	int position = 0;
	String zanState;

	Story playingStory;
	private Story currentStory;
	ImageView firstDot;
	ImageView secondDot;

	private TextView totalTimeText;
	SeekBar seekBar;
	private ViewPager storyPager;
	private MusicPlayAdapter pagerAdapter;
	private int listIndex;
	private Story lastStory;
	private boolean sameStory;
	boolean isPlaying;
	boolean paused;
	private TitleLayout titleLayout;

	Handler handler = new MusicPlayHandler(this);

	private int duration = 0;

	private int playMode = 0;
	Toast modeToast;

	Intent controlIntent;

	/**
	 * Converts milliseconds to m:ss with zero-padded seconds, e.g. 65000 gives "1:05" and 754000
	 * gives "12:34". Minutes are not wrapped into hours, so 3700000 gives "61:40". Zero or
	 * negative input returns an empty string.
	 */
	public static String formatTime(int millis) {
		String duration = "";
		if (millis > 0) {
			int total = millis / 1000;
			int minutes = total / 60;
			int seconds = total % 60;
			if (seconds <= 9) {
				duration = new StringBuilder().append(minutes).append(":0")
						.append(seconds).toString();
			} else {
				duration = new StringBuilder().append(minutes).append(":")
						.append(seconds).toString();
			}
		}
		return duration;
	}

	/**
	 * Maps modes 0 to 3 to their icons in the same order as the toast names in onClick. Any other
	 * value leaves the icon unchanged.
	 */
	private void updatePlayModeIcon() {
		if (playMode == 0) {
			modeButton.setImageResource(R.drawable.playbackhd_single_normal);
		} else if (playMode == 1) {
			modeButton.setImageResource(R.drawable.playbackhd_single_cycle_normal);
		} else if (playMode == 2) {
			modeButton.setImageResource(R.drawable.playbackhd_list_circulation_normal);
		} else if (playMode == 3) {
			modeButton.setImageResource(R.drawable.playbackhd_order_broadcast_normal);
		}
	}

	private BroadcastReceiver playReceiver = new MusicPlayReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_story_play);

		// Listens for six status actions. The same receiver is unregistered in onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.hulubao.action.ISERROR");
		intentFilter.addAction("com.hulubao.action.ISLOADING");
		intentFilter.addAction("com.hulubao.action.ISPLAY");
		intentFilter.addAction("com.hulubao.action.ISSTOP");
		intentFilter.addAction("com.hulubao.action.ISPAUSE");
		intentFilter.addAction("com.hulubao.action.ISUPDATE");
		registerReceiver(playReceiver, intentFilter);

		controlIntent = new Intent();
		modeToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		sameStory = false;
		listIndex = getIntent().getIntExtra("list_index", 0);

		// lastStory is the app-wide pick and currentStory is loaded through PlayUtil. Both
		// branches below read currentStory's id, so loadCurrentStory must return a non-null story.
		lastStory = MyApplication.currentStory;
		currentStory = PlayUtil.loadCurrentStory(this);

		isPlaying = MyApplication.mediaPlayer.isPlaying();
		paused = MusicPlayService.paused;

		if (lastStory != null) {

			if (lastStory.getId().equals(currentStory.getId())) {
				sameStory = true;
			} else {
				sameStory = false;
				isPlaying = false;
				// 不是当前播放的故事
				// 停止当前的故事的播放
				controlIntent.setAction("com.hulubao.action.STOP");
				sendBroadcast(controlIntent);
			}

			// Clearing the pick means a later onCreate with no new pick takes the else branch and
			// shows the stored story as already playing.
			MyApplication.currentStory = null;
			playingStory = lastStory;
		} else {
			// With no app-wide pick nothing new is started. The stored story is shown unless its
			// id is "0", which the play button also treats as no story.
			sameStory = true;
			if (!"0".equals(currentStory.getId())) {
				playingStory = currentStory;
			}
		}

		titleLayout = (TitleLayout) findViewById(R.id.main_titlelayout);
		titleLayout.setOnTitleClickListener(new MusicPlayMenuListener(this));
		loadingBar = (ProgressBar) findViewById(R.id.player_pb);

		modeButton = (ImageView) findViewById(R.id.playmode_btn);
		modeButton.setOnClickListener(this);
		playButton = (ImageView) findViewById(R.id.player_play_btn);
		playButton.setOnClickListener(this);
		// 如果正在播放或者后台正在播放显示为暂停，该显示播放状态
		if (isPlaying) {
			playButton.setImageResource(R.drawable.playbackhd_pause_normal);
		} else {
			playButton.setImageResource(R.drawable.playbackhd_play_normal);
		}
		lastButton = (ImageView) findViewById(R.id.player_last);
		nextButton = (ImageView) findViewById(R.id.player_next);
		lastButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		storyNameText = (TextView) findViewById(R.id.story_name);
		commentRow = (LinearLayout) findViewById(R.id.comment_row);
		subscribeRow = (LinearLayout) findViewById(R.id.subscribe_row);
		countText = (TextView) findViewById(R.id.zan_count);
		subscribeRow.setOnClickListener(this);
		commentRow.setOnClickListener(this);

		seekBar = (SeekBar) findViewById(R.id.play_seek);
		seekBar.setOnSeekBarChangeListener(new MusicSeekBarListener(this));
		firstDot = (ImageView) findViewById(R.id.player_cover);
		secondDot = (ImageView) findViewById(R.id.player_share);

		pagerAdapter = new MusicPlayAdapter(this);
		storyPager = (ViewPager) findViewById(R.id.story_page);
		storyPager.setAdapter(pagerAdapter);
		storyPager.setOnPageChangeListener(new MusicPlayPageListener(this));

		titleText = (TextView) findViewById(R.id.story_album);
		currentTimeText = (TextView) findViewById(R.id.player_current_time);
		totalTimeText = (TextView) findViewById(R.id.player_end_time);

		// Progress is read only when the player is playing or paused. Otherwise the time labels
		// stay at their layout defaults.
		if (playingStory != null) {
			showStory();
			if (isPlaying || paused) {
				// 如果是在播放状态才会请求播放进度和更新进度
				updateProgress();
			}
		}
		playMode = PlayUtil.getStoryMode(this);
		updatePlayModeIcon();

		// playIndex runs only when the picked story differed from the playing one. listIndex is 0
		// when the extra is absent.
		if (!sameStory) {
			PlayUtil.playIndex(this, listIndex);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The seek bar's max is set to the duration, so progress units are milliseconds, e.g. a
	 * three-minute story gives max 180000.
	 */
	public final void updateProgress() {
		duration = MyApplication.mediaPlayer.getDuration();
		position = MyApplication.mediaPlayer.getCurrentPosition();

		seekBar.setMax(duration);
		seekBar.setProgress(position);
		currentTimeText.setText(formatTime(position));
		totalTimeText.setText(formatTime(duration));
		new ProgressUpdateThread(this).start();
	}

	public final void showStory() {
		if (playingStory != null) {
			// The album line shows the value of getTitle and the name line shows the value of
			// getSequence.
			titleText.setText(playingStory.getTitle());
			pagerAdapter.setStory(playingStory);
			storyNameText.setText(playingStory.getSequence());
			requestStoryStatus();
		}
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(playReceiver);
		super.onDestroy();
	}

	/**
	 * The zan count is fetched only for a logged-in user with a story on screen.
	 */
	public final void requestStoryStatus() {
		if (UserUtil.currentUser != null && playingStory != null) {
			new Thread(new ZanCountTask(this)).start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// Sends PAUSE while isPlaying is true and PAUSE_PLAY otherwise. Nothing is sent when there
		// is no story or its id is "0".
		if (viewId == R.id.player_play_btn) {
			if (playingStory != null && !"0".equals(playingStory.getId())) {
				if (isPlaying) {
					controlIntent.setAction("com.hulubao.action.PAUSE");
					sendBroadcast(controlIntent);
				} else {
					controlIntent.setAction("com.hulubao.action.PAUSE_PLAY");
					sendBroadcast(controlIntent);
				}
			}
		} else if (viewId == R.id.player_last) {
			controlIntent.setAction("com.hulubao.action.LAST");
			sendBroadcast(controlIntent);
		} else if (viewId == R.id.player_next) {
			controlIntent.setAction("com.hulubao.action.NEXT");
			sendBroadcast(controlIntent);
		} else if (viewId == R.id.playmode_btn) {
			// Cycles 0→1→2→3→0 through the modulo. The value is saved through PlayUtil and also
			// copied to MyApplication.playMode.
			playMode = (playMode + 1) % 4;
			PlayUtil.saveStoryMode(this, playMode);
			MyApplication.playMode = playMode;
			updatePlayModeIcon();
			// The initial text equals mode 0's name, so the chain below always overwrites it with
			// the same or another of the four names.
			String modeString = "单曲播放";
			if (playMode == 0) {
				modeString = "单曲播放";
			} else if (playMode == 1) {
				modeString = "单曲循环";
			} else if (playMode == 2) {
				modeString = "列表循环";
			} else if (playMode == 3) {
				modeString = "顺序播放";
			}
			modeToast.setText(modeString);
			modeToast.show();
		} else if (viewId == R.id.subscribe_row) {
			// Requires a logged-in user and a zanState that is non-empty and not "1".
			if (playingStory != null && UserUtil.currentUser != null
					&& !TextUtils.isEmpty(zanState) && !"1".equals(zanState)) {
				new Thread(new ZanSubmitTask(this)).start();
			}
		} else if (viewId == R.id.comment_row) {
			// MyStoryHisActivity opens only after the login check passes.
			if (LoginRegUtil.checkLogin(this)) {
				Intent gotoMyStoryCms = new Intent(this, MyStoryHisActivity.class);
				startActivity(gotoMyStoryCms);
			}
		}
	}

}

/*
 * Splash screen that uses the version name stored in the "user" preferences to choose between the
 * guide and a splash animation followed by the home tab. ChatFaceManager initialisation runs on
 * its own thread alongside this choice. The delayed jump home is posted to this activity's handler
 * as a SplashJumpTask.
 */
package com.torrovel.hulubao;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.torrovel.hulubao.activity.GuideActivity;
import com.torrovel.hulubao.activity.HomeTabActivity;
import com.torrovel.hulubao.util.CommonUtil;

public class MainActivity extends Activity {
	ImageView splashImage;
	AnimationDrawable splashAnimation;

	private SharedPreferences prefs;
	boolean needGuide;
	private final Handler handler = new Handler();

	/**
	 * Called by SplashJumpTask after the delay. finish() removes the splash, so Back from the home
	 * tab does not return to it.
	 */
	public final void goHome()
	{
		Intent intent = new Intent(this, HomeTabActivity.class);
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Runs ChatFaceInitTask off the main thread, and navigation does not wait for it to
		// finish.
		new Thread(new ChatFaceInitTask(this)).start();

		needGuide = false;

		prefs = this.getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);

		// Show the guide on first launch or when the installed version is newer than the stored one
		String oldVersionName = prefs.getString("version_name", "");
		String curVersionName = CommonUtil.getVersionName(this);
		if (oldVersionName == null || "".equals(oldVersionName)) {
			needGuide = true;
		} else if (oldVersionName.equals(curVersionName)) {
			needGuide = false;
		} else if (CommonUtil.compareVersion(curVersionName, oldVersionName) > 0) {
			needGuide = true;
		}

		if (needGuide) {
			Intent intent = new Intent(this, GuideActivity.class);
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			finish();
		} else {
			splashImage = (ImageView)findViewById(R.id.splash_image);
			splashImage.setImageResource(R.drawable.splash_animation);
			// setImageResource must run first so that getDrawable returns splash_animation. The
			// cast needs that drawable to be an AnimationDrawable.
			splashAnimation = (AnimationDrawable)splashImage.getDrawable();
			splashAnimation.start();

			// 2100 ms lets the animation play before goHome runs.
			handler.postDelayed(new SplashJumpTask(this), 2100);
		}

	}

	@Override
	protected void onDestroy() {
		// Leaving the splash before the wait ends cancels the jump home.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}

/*
 * Runs the first-launch guide: a ViewPager over four guide images, four dots marking the current
 * page, and a start button. onCreate works out whether the saved login counts as a member, wires
 * the pager, the page-change listener and the start button's listener, then stores the current
 * version name in the "user" preferences. updateDots is static and takes the activity, so the page
 * listener can call it.
 */
package com.torrovel.hulubao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;

public class GuideActivity extends Activity {
	
	private ViewPager pager;
	private GuidePagerAdapter pagerAdapter;
	private ImageView startButton;
	/**
	 * The four images line up one to one with dot1 to dot4, so adding a page means adding a dot
	 * both here and in updateDots.
	 */
	private int[] guideImages = {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3, R.drawable.guide4};
	ImageView dot1, dot2, dot3, dot4;
    private SharedPreferences prefs; 
    Context context;
    boolean isMember;

	// highlights the dot of the given guide page
	static void updateDots(GuideActivity activity, int position) {
		// All four dots are reset before one is selected, so the dot of the page left behind never
		// stays highlighted.
		activity.dot1.setImageResource(R.drawable.guide_dot_normal);
		activity.dot2.setImageResource(R.drawable.guide_dot_normal);
		activity.dot3.setImageResource(R.drawable.guide_dot_normal);
		activity.dot4.setImageResource(R.drawable.guide_dot_normal);
		// A position outside 0–3 leaves every dot in the normal state.
		if (position == 0) {
			activity.dot1.setImageResource(R.drawable.guide_dot_selected);
		} else if (position == 1) {
			activity.dot2.setImageResource(R.drawable.guide_dot_selected);
		} else if (position == 2) {
			activity.dot3.setImageResource(R.drawable.guide_dot_selected);
		} else if (position == 3) {
			activity.dot4.setImageResource(R.drawable.guide_dot_selected);
		}
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		
		context = this;
		String loginType = UserUtil.loadLoginInfo(this).getLoginType();
		// A saved login of type "1", "2", "3" or "5" marks a member. Any other value, including null, does not.
		if ("1".equals(loginType) || "2".equals(loginType) || "3".equals(loginType) || "5".equals(loginType)) {
			isMember = true;
		} else {
			isMember = false;
		}
		// The "user" preferences file is opened through the application context, so the handle
		// does not depend on this activity.
		prefs = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
		pager = (ViewPager) findViewById(R.id.guide_pager);
		dot1 = (ImageView) findViewById(R.id.guide_dot1);
		dot2 = (ImageView) findViewById(R.id.guide_dot2);
		dot3 = (ImageView) findViewById(R.id.guide_dot3);
		dot4 = (ImageView) findViewById(R.id.guide_dot4);
		startButton = (ImageView) findViewById(R.id.guide_start);
		// The start listener receives this activity and can read isMember, which is
		// package-visible and computed above, before this line.
		startButton.setOnClickListener(new GuideStartClickListener(this));

		pagerAdapter = new GuidePagerAdapter(this, guideImages);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new GuidePageChangeListener(this));

		// 更新版本号
		String versionName = CommonUtil.getVersionName(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("version_name", versionName);
		// commit writes synchronously, so the version name is stored before onCreate returns. It
		// is written on every launch of the guide, overwriting any earlier value.
		editor.commit();
	}
}

/*
 * Shows an about screen whose version line is "V", then the app's version name, then "版本", e.g.
 * version name 1.2.0 gives "V1.2.0版本". Tapping title button 0 goes back.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.view.OnTitleClickListener;
import com.torrovel.hulubao.view.TitleLayout;

public class MyAboutUsActivity extends android.support.v4.app.FragmentActivity
	implements OnTitleClickListener
{
	private TitleLayout titleLayout;
	private android.widget.TextView versionText;

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_about);
		titleLayout = (TitleLayout) findViewById(R.id.about_title);
		versionText = (android.widget.TextView) findViewById(R.id.about_version);
		titleLayout.setOnTitleClickListener(this);
		java.lang.String versionName = CommonUtil.getVersionName(this);
		versionText.setText("V"+versionName+"版本");
	}

	/**
	 * Only button id 0 is handled. Any other id is ignored.
	 */
	@Override
	public final void onTitleButtonClick(int buttonId)
	{
		if (buttonId == 0) {
			onBackPressed();
		}
	}
}

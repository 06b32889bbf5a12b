/*
 * Shared base for the title-bar screens. A subclass calls initTitle, initTitleLayout or
 * setTitleLayout after setting its layout; all three attach the same listener. It then overrides
 * only the hooks it needs. The three toast helpers all end in CommonUtil.showToast with this
 * activity as the context.
 */
package com.torrovel.hulubao.activity;

import android.support.v4.app.FragmentActivity;

import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.view.TitleLayout;

/**
 * Base of the app's title-bar screens. The title's left button (0) goes back, the right button
 * (1) runs the hooks that subclasses override: onTitleRightClick, save and showClearDialog.
 */
public class BaseFragmentActivity extends FragmentActivity {

	/**
	 * Routes the title's clicks through TabSwitchListener: left to showFirstTab, right to
	 * showSecondTab.
	 */
	public void initTitle(TitleLayout titleLayout) {
		titleLayout.setOnTitleClickListener(new TabSwitchListener(this));
	}

	public void initTitleLayout(TitleLayout titleLayout) {
		initTitle(titleLayout);
	}

	public void setTitleLayout(TitleLayout titleLayout) {
		initTitle(titleLayout);
	}

	/** Left title button: back. */
	public void showFirstTab() {
		onBackPressed();
	}

	/** Right title button. */
	public void showSecondTab() {
		// All three hooks run on every right click, in this order. The base versions are empty, so
		// only the hooks a subclass overrides have any effect.
		onTitleRightClick();
		save();
		showClearDialog();
	}

	/** Right title button hook. */
	public void onTitleRightClick() {
	}

	/** Right title button hook of the edit screens. */
	public void save() {
	}

	/** Right title button hook of the history screen. */
	public void showClearDialog() {
	}

	/** Called after a failed save; the base title keeps its right button as it is. */
	public void updateCheckView() {
	}

	public void showToast(String text) {
		CommonUtil.showToast(this, text);
	}

	public void showMessage(String text) {
		showToast(text);
	}

	public void showTip(String text) {
		showToast(text);
	}
}

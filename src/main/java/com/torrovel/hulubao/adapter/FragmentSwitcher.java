/*
 * Swaps fragments in R.id.content as the checked button of a RadioGroup changes. The constructor
 * adds the first fragment and registers itself as the group's listener. On each check the button's
 * child index picks the fragment at the same list index. That fragment is added if needed, shown
 * while every other one is hidden, and then reported to the optional tab listener.
 */
package com.torrovel.hulubao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.torrovel.hulubao.R;

import java.util.List;

public final class FragmentSwitcher implements RadioGroup.OnCheckedChangeListener {
	private int containerId;
	private List<Fragment> fragments;
	private RadioGroup radioGroup;
	/**
	 * Starts at 0, matching the fragment the constructor adds; the list must therefore hold at
	 * least one fragment.
	 */
	private int selectedIndex;
	private FragmentActivity activity;
	private OnFragmentTabSelectedListener tabListener;

	public FragmentSwitcher(FragmentActivity activity, List<Fragment> fragments, RadioGroup radioGroup) {
		this.fragments = fragments;
		this.radioGroup = radioGroup;
		this.activity = activity;
		this.containerId = R.id.content;
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.content, fragments.get(0));
		transaction.commit();
		radioGroup.setOnCheckedChangeListener(this);
	}

	private FragmentTransaction createTransaction() {
		FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
		return transaction;
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	public final void setOnTabSelectedListener(OnFragmentTabSelectedListener listener) {
		tabListener = listener;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {

		for (int i = 0; i < this.radioGroup.getChildCount(); i++) {
			if (radioGroup.getChildAt(i).getId() != checkedId) {
				continue;
			}
			// The tab being left is paused before the index moves to the new one.
			fragments.get(selectedIndex).onPause();
			selectedIndex = i;

			Fragment fragment = fragments.get(i);
			FragmentTransaction transaction = createTransaction();

			if (fragment.isAdded()) {
				// A fragment added on an earlier visit is resumed directly, pairing with the
				// onPause call above; only a first visit adds it.
				fragment.onResume();
			} else {
				transaction.add(containerId, fragment);
			}

			// Each fragment gets its own show or hide transaction, and these are committed before
			// the add transaction below.
			for (int j = 0; j < fragments.size(); j++) {
				Fragment otherFragment = fragments.get(j);
				FragmentTransaction ft = createTransaction();
				if (i == j) {
					ft.show(otherFragment);
				} else {
					ft.hide(otherFragment);
				}
				ft.commit();
			}

			selectedIndex = i;

			transaction.commit();

			if (tabListener != null) {
				tabListener.onTabSelected(i);
			}
		}
	}
}

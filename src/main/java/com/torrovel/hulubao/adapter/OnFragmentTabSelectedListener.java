/*
 * Receives the list index of the tab FragmentSwitcher has just shown.
 */
package com.torrovel.hulubao.adapter;

/**
 * 选中回调
 */
public interface OnFragmentTabSelectedListener {
	public void onTabSelected(int index);
}

/*
 * Redraws the user info on TabIndexFm2 through showUserInfo.
 */
package com.torrovel.hulubao.activity;

final class TabIndexRefreshTask implements Runnable {

	final TabIndexFm2 fragment;

	TabIndexRefreshTask(TabIndexFm2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		TabIndexFm2.showUserInfo(fragment);
	}
}

/*
 * Placeholder tab fragment that only inflates the fm_empty layout; its lifecycle methods just call
 * through, and its click handler reads the view id without acting on it.
 */
package com.torrovel.hulubao.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrovel.hulubao.R;

/**
 * 空白标签页
 */
public class TabEmptyFm extends Fragment implements View.OnClickListener {
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		return inflater.inflate(R.layout.fm_empty, container, false);
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
}

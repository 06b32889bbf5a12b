/*
 * Fragment that lists forum posts of one type in a pull-to-refresh XListView. loadPage builds a
 * paged request and starts a BbsLoadTask, skipping the call while a previous task is still
 * running. BbsFmListListener handles list events. The static currentType and needRefresh fields
 * are read in onResume to force a reload from page 1.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.adapter.HomeFeedAdapter;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.view.AdLayout;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

public class BbsFm extends Fragment implements View.OnClickListener {
	
	public static int currentType = 0;
	public static boolean needRefresh = false;

	XListView listView;
	HomeFeedAdapter adapter;

	private int page = 1;
	private int typeId = 0;
	private BbsLoadTask loadTask;
	private AdLayout adLayout;

	public final void loadPage(int method)
	{
		if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {

			String url = Constant.noteListUrl;

			Map<String, Object> params = new HashMap<String, Object>();
			// Method 1 resets to page 1, and any other value advances the page, e.g. 3 becomes 4.
			// The page changes before the request, so it stays advanced even if the load fails.
			if (method == 1) {
				page = 1;
			} else {
				page++;
			}
			params.put("pageno", page);
			params.put("pagesize", 20);
			params.put("typeid", typeId);
			String paramStr = CommonUtil.buildParams(params);

			loadTask = new BbsLoadTask(this, method);
			// THREAD_POOL_EXECUTOR runs the load in parallel with other AsyncTasks instead of on
			// the default serial queue.
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, paramStr);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_bbs, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		listView = (XListView) getView().findViewById(R.id.bbs_listview);
		listView.setPullLoadEnable(false);		
		listView.setPullRefreshEnable(true);
		listView.showLoading();
		listView.setXListViewListener(new BbsFmListListener(this));

		adapter = new HomeFeedAdapter(getActivity(), typeId);
		listView.setAdapter(adapter);

		this.loadPage(1);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reads the int "type" argument, which is 0 when the key is missing.
		typeId = this.getArguments().getInt("type");
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// Looks for an AdLayout as the first child of the list's second child, stops its
			// auto-scroll and keeps it for onResume. Any exception is ignored.
			if (listView.getChildCount() > 1) {
				View child1 = listView.getChildAt(1);
				if (child1 instanceof LinearLayout) {
					if (((LinearLayout) child1).getChildCount() > 0) {
						View child2 = ((LinearLayout) child1).getChildAt(0);
						if (child2 instanceof AdLayout) {
							adLayout = (AdLayout) child2;
							adLayout.stopAutoScroll();
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		try {
			// Reloads when currentType matches this fragment's type or needRefresh is set. Only
			// the type 6 fragment clears needRefresh, so other fragments reload on every resume
			// until a type 6 fragment resumes.
			if ((currentType != 0 && currentType == typeId) || needRefresh) {
				currentType = 0;
				loadPage(1);
				if (typeId == 6) {
					needRefresh = false;
				}
			}
			if (adLayout != null) {
				adLayout.startAutoScroll();
			}
		} catch (Exception e) {
		}
	}
}

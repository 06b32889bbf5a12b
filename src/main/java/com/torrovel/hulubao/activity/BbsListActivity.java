/*
 * Lists the posts of the board passed as the "bbs" extra, twenty per page, through
 * BbsListLoadTask, which runs on the thread pool. onCreate wires the pull-to-refresh list and
 * adapter, then loads page 1. The publish button opens BbsAddActivity for this board after a login
 * check.
 */
package com.torrovel.hulubao.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.adapter.BbsListAdapter;
import com.torrovel.hulubao.bean.Bbs;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.LoginRegUtil;
import com.torrovel.hulubao.view.TitleLayout;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * Post list for the board passed as the "bbs" extra. The id sent to the server is
 * bbs.getId().
 */
public class BbsListActivity extends BaseFragmentActivity implements OnClickListener {
	XListView listView;
	BbsListAdapter adapter;
	private BbsListLoadTask loadTask;
	Handler handler = new BbsListHandler(this);
	private int page = 1;
	private Bbs bbs;
	ImageView emptyImage;
	private ImageView publishButton;

	/**
	 * Nothing is requested when the extra was missing. Otherwise direction 1 resets to page 1 and
	 * any other value moves to the next page. A call made while a load is running is dropped
	 * before page changes.
	 */
	public final void loadBbs(int direction) {
		if (bbs != null) {
			if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
				String url = Constant.noteZjListUrl;
				Map<String, Object> params = new HashMap<String, Object>();
				if (direction == 1) {
					page = 1;
				} else {
					page++;
				}
				params.put("id", bbs.getId());
				params.put("pageno", page);
				params.put("pagesize", 20);
				String strParams = CommonUtil.buildParams(params);
				loadTask = new BbsListLoadTask(this, direction);
				this.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { url, strParams });
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Publish is ignored until a board is present, and it opens the editor only when
		// LoginRegUtil.checkLogin returns true.
		if (id == R.id.bbslist_publish && bbs != null) {
			if (LoginRegUtil.checkLogin(BbsListActivity.this)) {
				Intent intent = new Intent(BbsListActivity.this, BbsAddActivity.class);
				String boardName = bbs.getTypeId();
				if (TextUtils.isEmpty(boardName)) {
					boardName = "1";
				}
				try {
					Integer.parseInt(boardName);
				} catch (Exception e) {
				}
				// The editor receives type 1 and the board id as type_zid. The typeId value worked
				// out above is not passed on.
				intent.putExtra("type", 1);
				intent.putExtra("type_zid", bbs.getId());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_list_user_list);

		// The board is read as a Serializable, so a caller must put a Bbs under "bbs". Without it,
		// bbs is null and loadBbs sends nothing.
		bbs = (Bbs) getIntent().getSerializableExtra("bbs");
		initTitle((TitleLayout) findViewById(R.id.title_layout));
		emptyImage = (ImageView) findViewById(R.id.bbslist_empty);
		listView = (XListView) findViewById(R.id.message_list);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.showLoading();
		listView.setXListViewListener(new BbsListRefreshListener(this));
		// The adapter is given the same board object that supplies the id for the request.
		adapter = new BbsListAdapter(this, bbs);
		listView.setAdapter(adapter);
		publishButton = (ImageView) findViewById(R.id.bbslist_publish);
		publishButton.setOnClickListener(this);
		loadBbs(1);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}

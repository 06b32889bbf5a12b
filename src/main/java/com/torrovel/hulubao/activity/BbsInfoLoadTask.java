package com.torrovel.hulubao.activity;

import android.os.AsyncTask;

import com.torrovel.hulubao.bean.Bbs;
import com.torrovel.hulubao.util.BbsUtil;

import java.util.Map;

final class BbsInfoLoadTask extends AsyncTask {

	public BbsInfoLoadTask(BbsInfoActivity activity) {
		this.activity = activity;
		this.page = 1;
	}

	private int page = 1;
	final BbsInfoActivity activity;

	@Override
	protected final Object doInBackground(Object... params) {
		// Callers must pass a single String[] holding the url, then the query string. Separate String
		// arguments arrive as Object[], and this cast throws.
		String url = ((String[]) params)[0];
		String query = ((String[]) params)[1];
		return BbsUtil.parseBbsInfoByKey(url, query);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Map bbsInfo = (Map) result;
		// A null fetch leaves the screen unchanged. Otherwise bbs is stored on the activity first,
		// then bound and shown.
		if (bbsInfo != null) {
			this.activity.bbs = ((Bbs) bbsInfo.get("bbs"));
			this.activity.bindBbs(this.activity.bbs);
			this.activity.showContent(this.activity.bbs);
		}
	}
}

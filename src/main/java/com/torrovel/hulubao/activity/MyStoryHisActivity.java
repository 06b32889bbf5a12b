/*
 * Lists the signed-in user's play history in a pull-to-refresh list, loading 20 entries per page
 * through StoryHisLoadTask. It can also clear the history after a confirmation dialog. loadPage
 * keeps the page counter and ignores calls while the previous load is still running. Clearing runs
 * ClearHistoryRunnable on a new thread.
 */
package com.torrovel.hulubao.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.adapter.MyStoryHisAdapter;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.LoginRegUtil;
import com.torrovel.hulubao.util.PopUtil;
import com.torrovel.hulubao.util.UserUtil;
import com.torrovel.hulubao.view.TitleLayout;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

public class MyStoryHisActivity extends BaseFragmentActivity {
    
    MyStoryHisAdapter adapter;
    AlertDialog clearDialog;
    ImageView emptyView;
    Handler handler;
    /**
     * Kept so that loadPage can see whether a load is still running.
     */
    private StoryHisLoadTask loadTask;
    XListView listView;
    /**
     * Current page number; set back to 1 for a reload and increased by one for each further page.
     */
    private int page;
    
    public MyStoryHisActivity() {
        page = 1;
        handler = new StoryHisHandler(this);
    }
    
    public final void clearHistory() {
        (new Thread(new ClearHistoryRunnable(this))).start();
    }
    
    /**
     * An index of 1 reloads from the first page; any other value asks for the next page. For
     * example, loadPage(1) followed by loadPage(2) twice requests pageno 3. While a task is
     * RUNNING the call is dropped before the counter changes.
     */
    public final void loadPage(int index) {
        if (loadTask == null || loadTask.getStatus() != android.os.AsyncTask.Status.RUNNING) {
            String url = Constant.getHistoryUrl;
            Map<String, Object> params = new HashMap<String, Object>();
            if (index == 1) {
                page = 1;
            } else {
                page++;
            }
            // Without a signed-in user the request is sent with no userid.
            if (UserUtil.currentUser != null) {
                params.put("userid", UserUtil.currentUser.getUserId());
            }
            params.put("pageno", page);
            params.put("pagesize", 20);
            String access = CommonUtil.buildParams(params);
            loadTask = new StoryHisLoadTask(this, index);
            // THREAD_POOL_EXECUTOR lets this load run alongside other AsyncTasks instead of
            // queuing behind them on the default serial executor.
            loadTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new String[] { url, access });
        }
    }
    
    @Override
    public final void showClearDialog() {
        // The superclass behaviour runs first, even when the login check below then returns early.
        super.showClearDialog();
        if (!LoginRegUtil.checkLogin(this))
            return;
        // Any dialog that is still open is dismissed, so that only one confirmation is on screen.
        if (clearDialog != null && clearDialog.isShowing())
            clearDialog.dismiss();
        clearDialog = PopUtil.showConfirmDialog(this, new ClearHistoryListener(this), "确定要清空播放历史吗？", "", "取消", "确定");
    }
    
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.my_story_history);
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title_layout);
        initTitle(titleLayout);
        emptyView = (ImageView) findViewById(R.id.empty_img);
        listView = (XListView) findViewById(R.id.list);
        // Starts with pull-to-refresh only; loading more by pulling up is disabled.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.showLoading();
        listView.setXListViewListener(new StoryHisRefreshListener(this));
        adapter = new MyStoryHisAdapter(this);
        listView.setAdapter(adapter);
        loadPage(1);
    }
    
    protected void onPause() {
        super.onPause();
    }
    
    protected void onResume() {
        super.onResume();
    }
}

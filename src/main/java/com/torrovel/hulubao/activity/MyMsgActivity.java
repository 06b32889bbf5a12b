/*
 * Shows the signed-in user's messages in a pull-to-refresh list, 20 per page. loadPage builds the
 * POST parameters and starts a LoadMsgTask, doing nothing while an earlier one is RUNNING, and the
 * refresh listener receives this activity. The first load is made once in onCreate; onPause and
 * onResume add nothing beyond the base behavior.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.adapter.MyMsgAdapter;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;
import com.torrovel.hulubao.view.TitleLayout;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * @description 消息页面
 */
public class MyMsgActivity extends BaseFragmentActivity {
    XListView listView;
    MyMsgAdapter adapter;
    ImageView imageView;
    
    private LoadMsgTask loadTask;
    private int pageNo = 1;
    
    public final void loadPage(int loadMode) {
        AsyncTask.Status status = null;
        if (loadTask != null) {
            status = loadTask.getStatus();
        }
        // Only a RUNNING task blocks; an early return leaves pageNo unchanged, so no page number
        // is skipped.
        if (loadTask != null && status == AsyncTask.Status.RUNNING) {
            return;
        } else {
            String url = Constant.myMessageUrl;
            Map<String, Object> args = new HashMap<String, Object>();
            // 1 reloads from the first page, anything else loads the next page
            if (loadMode == 1) {
                pageNo = 1;
            } else {
                // Any loadMode other than 1 moves on: from pageNo 3 the request asks for page 4.
                pageNo++;
            }
            // No userid is sent when nobody is signed in.
            if (UserUtil.currentUser != null) {
                args.put("userid", UserUtil.currentUser.getUserId());
            }
            args.put("pageno", pageNo);
            args.put("pagesize", 20);
            String postData = CommonUtil.buildParams(args);
            loadTask = new LoadMsgTask(this, loadMode);
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { url, postData });
        }
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fg_my_msg);
        
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title_layout);
        this.initTitle(titleLayout);
        imageView = (ImageView) findViewById(R.id.msg_list_pic);
        
        listView = (XListView) findViewById(R.id.list);
        // Pulling up to load more starts off, while pull-down refresh is on.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.showLoading();
        listView.setXListViewListener(new MyMsgRefreshListener(MyMsgActivity.this));
        
        adapter = new MyMsgAdapter(MyMsgActivity.this);
        listView.setAdapter(adapter);
        
        // Loaded only here, so coming back to this screen does not reload it by itself.
        loadPage(1);
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}

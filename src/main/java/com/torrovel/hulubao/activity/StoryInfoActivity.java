/*
 * Shows the entries of one story, whose id comes from the "story_id" intent extra. Entries are
 * loaded through StoryInfoLoadTask at up to 100 per page, and both pull gestures are disabled. The
 * handler is created in the constructor, so it already exists when onCreate hands it to
 * AlbumAdapter.
 */
package com.torrovel.hulubao.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.torrovel.hulubao.adapter.AlbumAdapter;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;
import com.torrovel.hulubao.view.TitleLayout;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

public class StoryInfoActivity extends BaseFragmentActivity implements View.OnClickListener {
    
    XListView listView;
    private StoryInfoLoadTask loadTask;
    private int page;
    private String storyId;
    AlbumAdapter infoAdapter;
    Handler handler;
    
    public StoryInfoActivity() {
        // Starts at 0; the first loadPage(1) sets it to 1 before any request is made.
        page = 0;
        handler = new StoryInfoHandler(this);
    }
    
    /**
     * An index of 1 resets to the first page and any other value moves to the next page. Calls
     * made while a load is RUNNING are dropped without touching the counter. storyId is sent as it
     * is, even when the extra was absent.
     */
    public final void loadPage(int index) {
        if (loadTask == null || loadTask.getStatus() != android.os.AsyncTask.Status.RUNNING) {
            String url = Constant.storyAlbumUrl;
            Map<String, Object> params = new HashMap<String, Object>();
            if (index == 1) {
                page = 1;
            } else {
                page++;
            }
            params.put("pageno", page);
            params.put("pagesize", 100);
            params.put("id", storyId);
            // userid is added only when a user is signed in.
            if (UserUtil.currentUser != null) {
                params.put("userid", UserUtil.currentUser.getUserId());
            }
            String access = CommonUtil.buildParams(params);
            loadTask = new StoryInfoLoadTask(this, index);
            loadTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new String[] { url, access });
        }
    }
    
    public void onClick(View view) {
        view.getId();
    }
    
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2130903136);
        storyId = getIntent().getStringExtra("story_id");
        TitleLayout titlelayout = (TitleLayout) findViewById(2131230768);
        initTitle(titlelayout);
        listView = (XListView) findViewById(2131230829);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.showLoading();
        listView.setXListViewListener(new StoryInfoLoadListener(this));
        // AlbumAdapter receives this activity's handler, which was already built in the
        // constructor.
        infoAdapter = new AlbumAdapter(this, handler);
        listView.setAdapter(infoAdapter);
        loadPage(1);
    }
}

/*
 * Lists stories of one category, taken from the "type" intent extra with a default of 2, and sends
 * a charge filter as "ischarge" with each request. Pages of 20 are loaded through
 * StoryListLoadTask. The type also chooses the title's center image. A play/pause control is
 * backed by a MusicPlayReciever that is registered in onCreate and unregistered in onDestroy. The
 * adapter gets a StoryListFilterListener for this activity.
 */
package com.torrovel.hulubao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.torrovel.hulubao.activity.receiver.MusicPlayReciever;
import com.torrovel.hulubao.adapter.StoryListAdapter;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.LoginRegUtil;
import com.torrovel.hulubao.util.PlayUtil;
import com.torrovel.hulubao.view.TitleLayout;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

public class StoryListActivity extends BaseFragmentActivity implements View.OnClickListener {
    
    StoryListAdapter adapter;
    private ImageView playButton;
    private ProgressBar progressBar;
    private MusicPlayReciever musicReceiver;
    private StoryListLoadTask loadTask;
    private int page;
    /**
     * Sent as "ischarge" in every request; starts at 0 and is package-visible.
     */
    int chargeFilter;
    XListView listView;
    /**
     * Category sent as "type"; 2 is the default both here and when the extra is missing.
     */
    private int type;
    private TitleLayout titleLayout;
    
    public StoryListActivity() {
        page = 0;
        chargeFilter = 0;
        type = 2;
    }
    
    /**
     * Pages are requested 20 at a time. Calls made while a load is RUNNING are ignored before the
     * page counter changes, so page only advances when a request is actually sent.
     */
    public final void loadPage(int index) {
        if (loadTask == null || loadTask.getStatus() != android.os.AsyncTask.Status.RUNNING) {
            String url = Constant.storyListUrl;
            Map<String, Object> params = new HashMap<String, Object>();
            if (index == 1) {
                page = 1;
            } else {
                page++;
            }
            params.put("pageno", page);
            params.put("pagesize", 20);
            params.put("ischarge", chargeFilter);
            params.put("type", type);
            String access = CommonUtil.buildParams(params);
            loadTask = new StoryListLoadTask(this, index);
            loadTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new String[] { url, access });
        }
    }
    
    public void onClick(View view) {
        // The conditions short-circuit: checkLogin runs only for taps on this control and only
        // when a receiver exists.
        if (view.getId() == 2131230803
                && musicReceiver != null
                && LoginRegUtil.checkLogin(this)) {
            // The receiver's playing state decides whether to request a pause or call
            // requestPausePlay.
            if (musicReceiver.isPlaying()) {
                PlayUtil.requestPause(this);
            } else {
                PlayUtil.requestPausePlay(this);
            }
        }
    }
    
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2130903140);
        type = getIntent().getIntExtra("type", 2);
        titleLayout = (TitleLayout) findViewById(2131230768);
        // Types 2 to 9 each have a center image; any other type leaves it unset. The image is set
        // before initTitle runs.
        switch (type) {
        default:
            break;
        case 2:
            titleLayout.setCenterImageResource(2130837806);
            break;
        case 3:
            titleLayout.setCenterImageResource(2130837784);
            break;
        case 4:
            titleLayout.setCenterImageResource(2130837780);
            break;
        case 5:
            titleLayout.setCenterImageResource(2130837809);
            break;
        case 6:
            titleLayout.setCenterImageResource(2130837790);
            break;
        case 7:
            titleLayout.setCenterImageResource(2130837785);
            break;
        case 8:
            titleLayout.setCenterImageResource(2130837779);
            break;
        case 9:
            titleLayout.setCenterImageResource(2130837783);
            break;
        }
        initTitle(titleLayout);
        listView = (XListView) findViewById(2131230829);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.showLoading();
        listView.setXListViewListener(new StoryListLoadListener(this));
        adapter = new StoryListAdapter(this);
        adapter.setListener(new StoryListFilterListener(this));
        listView.setAdapter(adapter);
        playButton = (ImageView) findViewById(2131230803);
        playButton.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(2131230804);
        // The receiver is given the play button and the progress bar, and it is registered with
        // this activity.
        musicReceiver = new MusicPlayReciever(playButton, progressBar);
        MusicPlayReciever.register(this, musicReceiver);
        // The initial icon follows the playing state at the time the screen is created.
        if (musicReceiver.isPlaying()) {
            playButton.setImageResource(2130837704);
        } else {
            playButton.setImageResource(2130837703);
        }
        loadPage(1);
    }
    
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when a receiver was created, which is the same one registered in
        // onCreate.
        if (musicReceiver != null) {
            MusicPlayReciever.unregister(this, musicReceiver);
        }
    }
    
    protected void onPause() {
        super.onPause();
    }
    
    protected void onResume() {
        super.onResume();
    }
}

/*
 * Search screen for one of three content kinds, chosen by the "from_type" intent extra: 0 uses the
 * story adapter, 1 the forum adapter, and any other value the market adapter. On creation it
 * starts a SearchTypeLoader thread and sets up a tag list whose taps go to SearchTagClickListener.
 * parseTags turns a JSON reply into tag names with a fallback per kind, and addTags turns those
 * names into Tag objects. Searches go through loadSearchResults, which pages through SearchTask
 * using the current keyword and kind. loadSearchResults is reached from the search control, from
 * the list's refresh and load-more callbacks, and from searchFirstPage.
 */
package com.torrovel.hulubao.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrovel.hulubao.adapter.BbsListAdapter;
import com.torrovel.hulubao.adapter.MarketListAdapter;
import com.torrovel.hulubao.adapter.MyStoryHisAdapter;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.view.tagview.Tag;
import com.torrovel.hulubao.view.tagview.TagListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends BaseFragmentActivity implements View.OnClickListener, me.maxwin.view.XListView.IXListViewListener {
    
    /**
     * 0, 1, or any other value; decides the adapter, the fallback tag and the "type" request
     * parameter.
     */
    int contentType;
    EditText keywordInput;
    XListView listView;
    InputMethodManager inputMethodManager;
    MarketListAdapter marketAdapter;
    BbsListAdapter forumAdapter;
    MyStoryHisAdapter storyAdapter;
    RelativeLayout searchBar;
    private TextView searchButton;
    private SearchTask searchTask;
    private int page;
    /**
     * Toggled only by taps on the search control with an empty keyword; the system does not update
     * it.
     */
    boolean keyboardVisible;
    /**
     * Set only when the search control is tapped; refresh and load-more reuse the last value,
     * which is null before the first search.
     */
    String keyword;
    LinearLayout tagContainer;
    TagListView tagListView;
    /**
     * Appended to by addTags and never cleared in this class, so repeated calls add to the
     * existing tags.
     */
    List<Tag> tags;
    Handler handler;
    
    public SearchActivity() {
        page = 1;
        keyboardVisible = false;
        tags = new ArrayList<Tag>();
        handler = new SearchResultHandler(this);
    }
    
    /**
     * Same guard as the other paged lists: the call is dropped while a SearchTask is RUNNING, and
     * only otherwise is the page reset to 1 or increased.
     */
    private void loadSearchResults(int index) {
        if (searchTask == null || searchTask.getStatus() != android.os.AsyncTask.Status.RUNNING) {
            if (index == 1) {
                page = 1;
            } else {
                page++;
            }
            String url = Constant.searchUrl;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pageno", page);
            params.put("pagesize", 20);
            params.put("type", contentType);
            params.put("content", keyword);
            String access = CommonUtil.buildParams(params);
            searchTask = new SearchTask(this, index);
            searchTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new String[] { url, access });
        }
    }
    
    // Turns each name into an unchecked tag and appends it to the activity's tag list
    static void addTags(SearchActivity activity, List list) {
        // Tag ids are positions in the given list and restart at 0 on each call. Each element is
        // cast to String.
        for (int i = 0; i < list.size(); i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(false);
            tag.setTitle((String) list.get(i));
            activity.tags.add(tag);
        }
    }
    
    /**
     * Expects a JSON object whose "code" equals "1000" and whose "info" is an array of objects,
     * each with a "name". Null or empty input, another code, or a parse error yields no names from
     * the reply.
     */
    final List<String> parseTags(String jsonString) {
        List<String> results = new ArrayList<String>();
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject json = new JSONObject(jsonString);
                String codeStatus = json.getString("code");
                if ("1000".equals(codeStatus)) {
                    JSONArray dataArray = json.getJSONArray("info");
                    for (int i = 0; i < dataArray.length(); i++) {
                        // A missing "name" throws; the exception is caught and the names already
                        // added are kept.
                        results.add(dataArray.getJSONObject(i).getString("name"));
                    }
                }
            }
        } catch (Exception e) {
        }
        // With no names, a single default is returned per kind; for example, contentType 1 with an
        // empty reply gives a list holding only "帖子".
        if (results.size() == 0)
            if (contentType == 0) {
                results.add("故事");
            } else {
                if (contentType == 1) {
                    results.add("帖子");
                } else {
                    results.add("集市");
                }
            }
        return results;
    }
    
    /**
     * Static entry point for other classes, since loadSearchResults is private; always searches
     * from page 1.
     */
    static void searchFirstPage(SearchActivity activity) {
        activity.loadSearchResults(1);
    }
    
    public final void onRefresh() {
        loadSearchResults(1);
    }
    
    /**
     * Any index other than 1 means the next page, so 2 here asks for page + 1.
     */
    public final void onLoadMore() {
        loadSearchResults(2);
    }
    
    public void onClick(View view) {
        switch (view.getId()) {
        // Taps on the view with this id navigate back.
        case 2131231030:
            onBackPressed();
            break;
        case 2131231034:
            keyword = keywordInput.getText().toString().trim();
            boolean flag = TextUtils.isEmpty(keyword);
            // With no keyword, no request is made; the tap instead focuses the field and shows or
            // hides the keyboard according to keyboardVisible.
            if (flag) {
                keywordInput.requestFocus();
                if (!keyboardVisible) {
                    inputMethodManager.showSoftInput(keywordInput, InputMethodManager.SHOW_FORCED);
                } else {
                    inputMethodManager.hideSoftInputFromWindow(keywordInput.getWindowToken(), 0);
                }
                keyboardVisible = !keyboardVisible;
            } else {
                // With a keyword, the keyboard is hidden and results are loaded from page 1.
                inputMethodManager.hideSoftInputFromWindow(keywordInput.getWindowToken(), 0);
                loadSearchResults(1);
            }
            break;
        }
    }
    
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2130903130);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        contentType = getIntent().getIntExtra("from_type", 0);
        searchBar = (RelativeLayout) findViewById(2131231176);
        findViewById(2131231030).setOnClickListener(this);
        searchButton = (TextView) findViewById(2131231034);
        searchButton.setOnClickListener(this);
        keywordInput = (EditText) findViewById(2131231173);
        listView = (XListView) findViewById(2131230829);
        // Both pull gestures start disabled.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        listView.showLoading();
        if (contentType == 0) {
            storyAdapter = new MyStoryHisAdapter(this);
            listView.setAdapter(storyAdapter);
        } else if (contentType == 1) {
            forumAdapter = new BbsListAdapter(this, null);
            listView.setAdapter(forumAdapter);
        } else {
            marketAdapter = new MarketListAdapter(this);
            listView.setAdapter(marketAdapter);
        }
        tagContainer = (LinearLayout) findViewById(2131231174);
        tagListView = (TagListView) findViewById(2131231175);
        tagListView.setOnTagClickListener(new SearchTagClickListener(this));
        (new Thread(new SearchTypeLoader(this))).start();
    }
    
    protected void onPause() {
        super.onPause();
        // Hides the keyboard when paused so that it does not stay open after the screen is left.
        inputMethodManager.hideSoftInputFromWindow(keywordInput.getWindowToken(), 0);
    }
    
    protected void onResume() {
        super.onResume();
    }
}

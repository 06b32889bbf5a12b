/*
 * Shows the signed-in user's lists, 20 per page, and lets the user create a list, add the story
 * passed in the intent to a list, or play a list. loadPage builds the POST parameters and hands
 * them to a LoadStoryListTask, keeping at most one such task running. The other actions each start
 * a plain thread around a task object that receives this activity. The field handler is given to
 * the adapter at creation, and storyId and listType come from the intent in onCreate. The first
 * load happens in onResume, so the list reloads from page one each time the screen comes back to
 * the front.
 */
package com.torrovel.hulubao.activity;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.adapter.MyListAdapter;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;
import com.torrovel.hulubao.view.TitleLayout;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * @description 清单详细页
 */
public class MyListActivity extends BaseFragmentActivity {
    XListView listView;
    MyListAdapter adapter;
    ImageView imageView;
    
    private LoadStoryListTask loadTask;
    private int pageNo = 1;
    
    private int listType = 0;
    String storyId;
    
    public final  void loadPage(int loadMode) {
        AsyncTask.Status status = null;
        if (loadTask != null) {
            status = loadTask.getStatus();
        }
        // Only a RUNNING task blocks a new load; a PENDING or FINISHED one does not. Returning
        // here leaves pageNo untouched, so a pull that arrives while a page is still loading does
        // not skip a page number.
        if (loadTask != null && status == AsyncTask.Status.RUNNING) {
            return;
        } else {
            String url = Constant.myListUrl;
            Map<String, Object> args = new HashMap<String, Object>();
            // 1 reloads from the first page, anything else loads the next page
            if (loadMode == 1) {
                pageNo = 1;
            } else {
                // Example: after a reload pageNo is 1; a call with loadMode 2 sends pageno 2, and
                // the next one sends 3.
                pageNo++;
            }
            // Without a signed-in user the request carries no userid at all, only the paging
            // values.
            if (UserUtil.currentUser != null) {
                args.put("userid", UserUtil.currentUser.getUserId());
            }
            args.put("pageno", pageNo);
            args.put("pagesize", 20);
            String postData = CommonUtil.buildParams(args);
            loadTask = new LoadStoryListTask(this, loadMode);
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { url, postData });
        }
    }
    
    public final void playList(String listId) {
        LoadStoryListTaskByListId lbtask = new LoadStoryListTaskByListId(this, listId);
        Thread t = new Thread(lbtask);
        t.start();
    }
    
    public final void addStory(String listId) {
        if (UserUtil.currentUser != null) {
            // storyId comes from the "list_storyid" extra; when it is missing a toast asks for a
            // story and no thread starts. With no signed-in user nothing happens, not even a
            // toast.
            if (TextUtils.isEmpty(storyId)) {
                Toast.makeText(this, "请选择要添加的故事", Toast.LENGTH_SHORT).show();
            }else {  
                AddStoryTask addTask = new AddStoryTask(this, listId);
                Thread t = new Thread(addTask);
                t.start();
            }
        }
    }
    
    public final void createList(String listName) {
        if (UserUtil.currentUser != null) {
            CreateListTask createTask = new CreateListTask(this, listName);
            Thread t = new Thread(createTask);
            t.start();
        }
    }

    /* (non-Javadoc)
     * @see com.torrovel.hulubao.activity.BaseFragmentActivity#onTitleRightClick()
     */
    @Override
    public final void onTitleRightClick() {
        super.onTitleRightClick();
        final android.app.AlertDialog dialog = new AlertDialog.Builder(MyListActivity.this).create();
        dialog.setCancelable(true);
        // An AlertDialog from create() installs its own content when first shown, so
        // setContentView on its window has to come after show() or the custom layout would be
        // replaced.
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        window.setContentView(R.layout.pop_create_list);
        // Clearing these flags lets the EditText in the custom layout take focus and raise the
        // soft keyboard inside the AlertDialog.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        EditText name = (EditText) window.findViewById(R.id.edit_content);
        TextView cancel = (TextView) window.findViewById(R.id.dialog_and_cancel);
        TextView ok = (TextView) window.findViewById(R.id.dialog_and_confirm);
        cancel.setOnClickListener(new DialogDismissListener(MyListActivity.this, dialog));
        ok.setOnClickListener(new CreateListConfirmListener(MyListActivity.this, dialog, name));
    }
    
    /**
     * Built with the activity object, before onCreate, so it already exists when the adapter
     * receives it.
     */
    Handler handler = new MyListHandler(MyListActivity.this);

    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fg_my_list);
        
        listType = getIntent().getIntExtra("list_type", 0);
        storyId = getIntent().getStringExtra("list_storyid");
        
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title_layout);
        this.initTitle(titleLayout);
        imageView = (ImageView) findViewById(R.id.msg_list_pic);
        listView = (XListView) findViewById(R.id.list);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.showLoading();
        listView.setXListViewListener(new MyListRefreshListener(MyListActivity.this));
        
        adapter = new MyListAdapter(MyListActivity.this, handler, listType);
        listView.setAdapter(adapter);
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Page one is requested on every resume, including the first one after onCreate.
        loadPage(1);
    }
}

/*
 * Shows the stories of one list, named by the "list_id" extra, and lets the user delete chosen
 * stories or the whole list after a confirmation dialog. loadPage posts only the list id through a
 * LoadListEditTask and keeps at most one running. The title's right button toggles editMode
 * between selecting all rows and clearing the selection. selectedIds holds the chosen ids as one
 * comma-separated string, and the delete-stories click reads it. Deletions run on plain threads
 * built around tasks that receive this activity, and the first load is made once in onCreate
 * rather than on each resume.
 */
package com.torrovel.hulubao.activity;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.adapter.MyListEditAdapter;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.PopUtil;
import com.torrovel.hulubao.util.UserUtil;
import com.torrovel.hulubao.view.TitleLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * @description 清单编辑页
 */
public class MyListEditActivity extends BaseFragmentActivity implements View.OnClickListener {
    XListView listView;
    MyListEditAdapter adapter;
    ImageView imageView;
    private TextView deleteStoryView;
    private TextView deleteListView;
    
    private LoadListEditTask loadTask;
    private int pageNo = 1;
    
    String listId;
    
    public final void loadPage(int loadMode) {
        AsyncTask.Status status = null;
        if (loadTask != null) {
            status = loadTask.getStatus();
        }
        // Only a RUNNING task blocks; returning here leaves pageNo as it is.
        if (loadTask != null && status == AsyncTask.Status.RUNNING) {
            return;
        } else {
            String url = Constant.listStoryUrl;
            Map<String, Object> args = new HashMap<String, Object>();
            // 1 reloads from the first page, anything else loads the next page
            if (loadMode == 1) {
                pageNo = 1;
            } else {
                pageNo++;
            }
            // The request carries only listid, with no user id or paging values.
            args.put("listid", listId);
            String postData = CommonUtil.buildParams(args);
            loadTask = new LoadListEditTask(this, loadMode);
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { url, postData });
        }
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        //删除故事
        case R.id.batch_delete_story:
            if (UserUtil.currentUser != null) {
                // With no signed-in user this button does nothing; with a user but an empty
                // selection, a toast asks the user to pick stories first.
                if (TextUtils.isEmpty(selectedIds)) {
                    Toast.makeText(this, "请选择要删除的故事", Toast.LENGTH_SHORT).show();
                }else {
                    //确定删除选中的故事吗？
                    if (storyDialog != null && storyDialog.isShowing()) {
                        storyDialog.dismiss();
                    }
                    storyDialog = PopUtil.showConfirmDialog(
                                    this,
                                    new DeleteConfirmListener(MyListEditActivity.this), 
                                    "确定要删除选中的故事吗？",
                                    "",
                                    "取消",
                                    "确定");
                }
            }
            break;
        //删除清单
        case R.id.delete_current_list:
            // No signed-in check here; deleteCurrentList checks the user and listId before it
            // starts its thread.
            if (listDialog != null && listDialog.isShowing()) {
                listDialog.dismiss();
            }
            listDialog = PopUtil.showConfirmDialog(
                            this,
                            new DeleteListConfirmListener(MyListEditActivity.this), 
                            "确定要删除此列表吗？",
                            "删除列表，同时会清空此列表中的故事",
                            "取消",
                            "确定");
            break;
        }
    }
    
    AlertDialog storyDialog;
    AlertDialog listDialog;
    
    /* (non-Javadoc)
     * @see com.torrovel.hulubao.activity.BaseFragmentActivity#onTitleRightClick()
     */
    @Override
    public final void onTitleRightClick() {
        super.onTitleRightClick();
        // editMode false means nothing is selected yet: every row is selected, then selectedIds is
        // rebuilt from the adapter's checked keys, skipping null or empty ones.
        if (editMode == false) {
            adapter.selectAll(true);
            Map<String, String> checkedIds = adapter.getCheckedIds();
            selectedIds = "";
            Iterator<String> keys = checkedIds.keySet().iterator();
            while (keys.hasNext()) {
                String hid = keys.next();
                if (hid != null && !"".equals(hid)) {
                    selectedIds = selectedIds + hid + ",";
                }
            }
            if (!"".equals(selectedIds)) {
                // Drops the trailing comma. Example: keys "3", "" and "7" give "3,7," and then
                // "3,7", in the map's iteration order. With no usable keys the string stays empty.
                selectedIds = selectedIds.substring(0, selectedIds.length()-1);
            }
        }else {
            selectedIds = "";
            adapter.selectAll(false);
        }
        // Flipped after either branch, so each press alternates between select-all and clear.
        editMode = !editMode;
    }
    
    public final void deleteSelectedStories() {
        // Makes no checks of its own; the delete-stories button checks login and selection before
        // it shows the confirm dialog.
        BatchDeleteTask task = new BatchDeleteTask(MyListEditActivity.this);
        Thread t = new Thread(task);
        t.start();
    }
    
    public final void deleteCurrentList() {
        if (UserUtil.currentUser != null && !TextUtils.isEmpty(listId)) {
            DeleteListTask task = new DeleteListTask(MyListEditActivity.this);
            Thread t = new Thread(task);
            t.start();
        }
    }
    
    private boolean editMode;
    
    String selectedIds = "";
    
    Handler handler = new MyListEditHandler(MyListEditActivity.this);
    
    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fg_my_list_edit);
        listId = getIntent().getStringExtra("list_id");
        editMode = false;
        
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title_layout);
        this.initTitle(titleLayout);
        imageView = (ImageView) findViewById(R.id.msg_list_pic);
        
        deleteStoryView = (TextView) findViewById(R.id.batch_delete_story);
        deleteListView = (TextView) findViewById(R.id.delete_current_list);
        deleteStoryView.setOnClickListener(this);
        deleteListView.setOnClickListener(this);
        
        listView = (XListView) findViewById(R.id.list);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.showLoading();
        listView.setXListViewListener(new MyListEditRefreshListener(MyListEditActivity.this));
        
        adapter = new MyListEditAdapter(MyListEditActivity.this);
        listView.setAdapter(adapter);
        adapter.setCheckListener(new SelectedIdsCallback(this));
        
        loadPage(1);
    }
}

/*
 * Lists the user's orders for one tab of the order screen, 20 per page, with the tab given by the
 * "type" argument read in onCreate. Once the view exists, onActivityCreated sets up the list,
 * makes the first load and registers stateReceiver for the order-state broadcast. onDestroy
 * cancels the running OrderListTask and unregisters the receiver. loadPage starts at most one
 * OrderListTask at a time and adds a state filter that depends on the tab.
 */
package com.torrovel.hulubao.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.adapter.MyOrderAdapter;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * @description 订单列表
 */
public class MyOrderFm extends Fragment implements View.OnClickListener {
    XListView listView;
    MyOrderAdapter adapter;
    ImageView imageView;
    
    private OrderListTask loadTask;
    private int pageNo = 1;
	
	private int orderType;
	
	/**
	 * 加载订单
	 * @param loadMode
	 */
	public final void loadPage(int loadMode) {
        AsyncTask.Status status = null;
        if (loadTask != null) {
            status = loadTask.getStatus();
        }
        // Only a RUNNING task blocks; returning here leaves pageNo unchanged.
        if (loadTask != null && status == AsyncTask.Status.RUNNING) {
            return;
        } else {
            String url = Constant.myOrderUrl;
            Map<String, Object> args = new HashMap<String, Object>();
            // 1 reloads from the first page, anything else loads the next page
            if (loadMode == 1) {
                pageNo = 1;
            } else {
                pageNo++;
            }
            if (UserUtil.currentUser != null) {
                args.put("userid", UserUtil.currentUser.getUserId());
            }
            //全部订单不传
            int tabState = -1;
            // The tab type maps to the server's state value: 0 sends no state, 1 sends 0, 2 sends
            // 1 and 3 sends 5, and any other type also sends none. Example: the shipped tab, type
            // 2, posts state=1.
            if (orderType == 0) {
                
            }else if (orderType == 1) {
                tabState = 0;
            }else if (orderType == 2) {
                tabState = 1;
            }else if (orderType == 3) {
                tabState = 5;
            }
            if (tabState >= 0) {
                args.put("state", tabState);
            }
            args.put("pageno", pageNo);
            args.put("pagesize", 20);
            String postData = CommonUtil.buildParams(args);
            loadTask = new OrderListTask(this, loadMode);
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {url, postData});
        }
	}
	
	@Override
	public void onClick(View v) {
	    int id = v.getId();
	    switch (id) {

        default:
            break;
        }
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // getArguments must not be null here; MyOrderActivity sets a Bundle for each page, and a
        // missing "type" key reads as 0, the all-orders tab.
        orderType = args.getInt("type");
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fg_my_order, container, false);
    }

    /* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
	}
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // getView is usable here because onCreateView has already returned the inflated layout.
        imageView = (ImageView) getView().findViewById(R.id.msg_list_pic);
        
        listView = (XListView) getView().findViewById(R.id.list);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.showLoading();
        listView.setXListViewListener(new OrderRefreshListener(MyOrderFm.this));
        
        adapter = new MyOrderAdapter(getActivity());
        listView.setAdapter(adapter);
        
        // The first load runs once per fragment creation; resuming does not reload.
        loadPage(1);
        
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torrovel.hulubao.myorder.action_state_cheaged");
        // Registered on the host activity, so onDestroy unregisters it through getActivity() as
        // well.
        getActivity().registerReceiver(stateReceiver, filter);
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // Cancelling with true allows the running work to be interrupted, and clearing the
            // field drops the reference.
            loadTask.cancel(true);
            loadTask = null;
        }
        if (stateReceiver != null) {
            getActivity().unregisterReceiver(stateReceiver);
            // Nulled so the check above skips a receiver that has already been unregistered.
            stateReceiver = null;
        }
    }
    
    BroadcastReceiver stateReceiver = new OrderStateReceiver(MyOrderFm.this);
}

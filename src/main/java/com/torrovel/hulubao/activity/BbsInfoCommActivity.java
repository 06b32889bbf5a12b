/*
 * Lists the comments on the post whose id arrives as "bbsid" and hosts a composer with a face
 * (emoticon) panel. loadComments pages through the comment list with BbsCommentLoadTask; it is
 * called for page 1 on every onResume, and the pull listener can call it again. replyTo, hideInput
 * and resetReplyTarget keep the reply fields, the input text and hint, the face panel and the soft
 * keyboard in step. Sending runs BbsCommentSendRunnable on a new thread once the login check
 * passes and bbs is set.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.adapter.CommentAdapter;
import com.torrovel.hulubao.bean.Bbs;
import com.torrovel.hulubao.bean.User;
import com.torrovel.hulubao.chatface.ChatFaceManager;
import com.torrovel.hulubao.chatface.FaceRelativeLayout;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.LoginRegUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

public class BbsInfoCommActivity extends BaseFragmentActivity implements OnClickListener {
	String bbsId;

	TextView focusView;
	XListView listView;
	CommentAdapter commentAdapter;
	Handler handler = new BbsInfoCommHandler(this);
	private int page = 1;
	Bbs bbs;
	private BbsCommentLoadTask loadTask;

	FaceRelativeLayout faceLayout;
	EditText editText;
	private ImageButton sendButton;
	ImageButton faceButton;
	View faceContainer;
	/**
	 * replyType 0 means a plain comment on the post. replyToId "0" goes with it as the no-target
	 * value that the reset methods restore.
	 */
	int replyType = 0;
	String replyToId = "0", replyToName = "";
	InputMethodManager inputMethodManager;

	public final void resetReplyTarget() {
		replyType = 0;
		replyToId = "0";
		editText.setText("");
		editText.setHint("评论");
	}

	/**
	 * Direction 1 restarts at page 1, and any other value advances to the next page of 20. A call
	 * made while a load is running is dropped, and page is not touched in that case.
	 */
	public final void loadComments(int direction) {
		if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			String url = Constant.commentListUrl;
			Map<String, Object> params = new HashMap<String, Object>();
			if (direction == 1) {
				page = 1;
			} else {
				page++;
			}
			params.put("nid", bbsId);
			if (UserUtil.currentUser != null) {
				params.put("userid", UserUtil.currentUser.getUserId());
			}
			params.put("pageno", page);
			params.put("pagesize", 20);
			String strParams = CommonUtil.buildParams(params);
			this.loadTask = new BbsCommentLoadTask(this, direction);
			this.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { url, strParams });
		}
	}

	public final void replyTo(int type, User fromWho) {
		if (LoginRegUtil.checkLogin(this)) {
			replyType = type;
			// Type 0 only resets the hint and keeps the earlier target fields. Other types record
			// the user's id and name as the reply target.
			if (type == 0) {
				editText.setHint("评论");
			} else {
				editText.setHint("回复 " + fromWho.getName());
				if (fromWho != null) {
					replyToId = fromWho.getUserId();
					replyToName = fromWho.getName();
				}
			}
			// Focus, cleared text, the closed face panel and the forced keyboard leave the
			// composer ready to type no matter which panel was open.
			editText.requestFocus();
			editText.setText("");
			faceContainer.setVisibility(View.GONE);
			faceButton.setImageResource(R.drawable.ic_face_normal);
			inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
		}
	}

	/**
	 * replyToName is not reset here or in resetReplyTarget. Only replyType and replyToId return to
	 * their plain-comment values.
	 */
	public final void hideInput() {
		replyType = 0;
		replyToId = "0";
		// Focus moves to focusView so the edit text gives up focus before the keyboard is hidden.
		focusView.requestFocus();
		editText.setText("");
		editText.setHint("评论");
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		faceContainer.setVisibility(View.GONE);
		faceButton.setImageResource(R.drawable.ic_face_normal);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.comm_btn_return) {
			onBackPressed();
		} else if (id == R.id.bbsinfo_comment) {
			replyTo(0, null);
		} else if (id == R.id.chat_face_send) {
			if (LoginRegUtil.checkLogin(this) && bbs != null) {
				new Thread(new BbsCommentSendRunnable(this)).start();
			}
		} else if (id == R.id.editTextRecord) {
			faceContainer.setVisibility(View.GONE);
			faceButton.setImageResource(R.drawable.ic_face_normal);
		} else if (id == R.id.chat_face_btn) {
			editText.requestFocus();
			// The face list is filled on a background thread only while it is empty, so later taps
			// reuse the shared ChatFaceManager instance.
			if (ChatFaceManager.getInstance().faceList.size() <= 0) {
				new Thread(new BbsInfoCommPrepareRunnable(this)).start();
			}
			// The face panel and the soft keyboard are toggled against each other: opening the
			// panel hides the keyboard, and closing it brings the keyboard back.
			if (faceContainer.getVisibility() == View.VISIBLE) {
				faceContainer.setVisibility(View.GONE);
				faceButton.setImageResource(R.drawable.ic_face_normal);
				inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
			} else {
				faceContainer.setVisibility(View.VISIBLE);
				faceButton.setImageResource(R.drawable.ic_face_pressed);
				inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_info_comm_list);

		bbsId = getIntent().getStringExtra("bbsid");
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		findViewById(R.id.comm_btn_return).setOnClickListener(this);
		focusView = (TextView) findViewById(R.id.focus_view);
		listView = (XListView) findViewById(R.id.message_list);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.showLoading();
		listView.setXListViewListener(new BbsInfoCommRefreshListener(this));
		commentAdapter = new CommentAdapter(this, handler);
		listView.setAdapter(commentAdapter);
		listView.setOnTouchListener(new BbsInfoCommTouchListener(this));

		faceLayout = (FaceRelativeLayout) findViewById(R.id.faceRelativeLayoutId);
		editText = (EditText) findViewById(R.id.editTextRecord);
		editText.setHint("评论");
		sendButton = (ImageButton) findViewById(R.id.chat_face_send);
		faceButton = (ImageButton) findViewById(R.id.chat_face_btn);
		faceContainer = findViewById(R.id.chat_face_container);
		editText.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		faceButton.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The keyboard is hidden on pause so it does not stay up over the next screen.
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because the load runs on every resume, coming back to this screen reloads comments from
		// page 1.
		loadComments(1);
	}
}

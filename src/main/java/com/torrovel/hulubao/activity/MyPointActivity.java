/*
 * Point screen. onCreate sets the layout, wires the title and finds pointText before it sends
 * message 0, so the handler's view exists when it runs. The refresh runs on its own thread, so
 * onCreate does not wait on it.
 */
package com.torrovel.hulubao.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.util.UserUtil;
import com.torrovel.hulubao.view.TitleLayout;

/**
 * Shows the current user's points, reloaded from the server each time the screen opens.
 */
public class MyPointActivity extends BaseFragmentActivity {

	TextView pointText;

	Handler handler = new MyPointHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_point);

		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title_layout);
		initTitle(titleLayout);
		pointText = (TextView) findViewById(R.id.point_text);

		// The known value shows at once; nothing is loaded for a logged-out user.
		handler.sendEmptyMessage(0);
		if (UserUtil.currentUser != null) {
			new Thread(new PointRefreshRunnable(this)).start();
		}
	}
}

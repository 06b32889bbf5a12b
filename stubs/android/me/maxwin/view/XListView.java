// Stand-in for the pull-to-refresh list library's XListView (me.maxwin.view), with the members the app calls.
package me.maxwin.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huewu.pla.lib.internal.PLA_HeaderViewListAdapter;

/**
 * A list with a pull-down refresh header and a load-more footer. Pulling down past the threshold at the
 * top calls {@link IXListViewListener#onRefresh()}; clicking the footer or scrolling to the end calls
 * {@link IXListViewListener#onLoadMore()}. The screen answers with {@link #stopRefresh()} / {@link #stopLoadMore()}.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

	/** Listener of an {@link XListView}: called on the UI thread. */
	public interface IXListViewListener {

		/** The list was pulled down past the threshold: reload from the start. */
		void onRefresh();

		/** The end of the list was reached or its footer clicked: load the next page. */
		void onLoadMore();
	}

	private final TextView header;
	private final TextView footer;
	private final int threshold;
	private IXListViewListener listener;
	private PLA_HeaderViewListAdapter adapter;
	private boolean refreshEnabled;
	private boolean loadMoreEnabled;
	private boolean refreshing;
	private boolean loadingMore;
	private int pulled;
	private float lastY = -1;
	private int scrollState = SCROLL_STATE_IDLE;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = newBar(context, "下拉刷新");
		addHeaderView((View) header.getParent(), null, false);
		footer = newBar(context, "加载更多");
		((View) footer.getParent()).setOnClickListener(this);
		addFooterView((View) footer.getParent(), null, false);
		super.setOnScrollListener(this);
	}

	/** A bar of no height inside a frame that wraps it, since a list row of height 0 would wrap its text. */
	private static TextView newBar(Context context, String text) {
		TextView bar = new TextView(context);
		FrameLayout frame = new FrameLayout(context);
		frame.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		frame.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		bar.setGravity(Gravity.CENTER);
		bar.setTextColor(Color.GRAY);
		bar.setText(text);
		return bar;
	}

	private static void setBarHeight(View bar, int height) {
		ViewGroup.LayoutParams params = bar.getLayoutParams();
		params.height = height;
		bar.setLayoutParams(params);
	}

	/** Turns load-more (the footer) on or off. */
	public void setPullLoadEnable(boolean enable) {
		loadMoreEnabled = enable;
		setBarHeight(footer, enable ? threshold : 0);
	}

	/** Turns pull-down refresh on or off. */
	public void setPullRefreshEnable(boolean enable) {
		refreshEnabled = enable;
	}

	/** Shows the header in its loading state without calling the listener; {@link #stopRefresh()} clears it. */
	public void showLoading() {
		if (refreshEnabled) {
			refreshing = true;
			header.setText("正在刷新…");
			setBarHeight(header, threshold);
		}
	}

	/** Back to the top of the list. */
	public void scrollToTop() {
		setSelection(0);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		this.adapter = new PLA_HeaderViewListAdapter(adapter);
		super.setAdapter(this.adapter);
	}

	/** The adapter set by {@link #setAdapter(ListAdapter)}, wrapped. */
	public ListAdapter getAdapterWrapper() {
		return adapter;
	}

	/** Ends a refresh. */
	public void stopRefresh() {
		refreshing = false;
		pulled = 0;
		header.setText("下拉刷新");
		setBarHeight(header, 0);
	}

	/** Ends a load-more. */
	public void stopLoadMore() {
		loadingMore = false;
		footer.setText("加载更多");
	}

	private void loadMore() {
		loadingMore = true;
		footer.setText("正在加载…");
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (refreshEnabled && !refreshing && getFirstVisiblePosition() == 0
					&& (pulled > 0 || (dy > 0 && getChildCount() > 0 && getChildAt(0).getTop() >= getListPaddingTop()))) {
				pulled = Math.max(0, pulled + (int) (dy / 2));
				header.setText(pulled >= threshold ? "松开刷新" : "下拉刷新");
				setBarHeight(header, pulled);
				setSelection(0);
				if (pulled > 0) {
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (pulled > 0 && !refreshing) {
				// the pull was ours: the rows get no click from it
				ev.setAction(MotionEvent.ACTION_CANCEL);
				if (pulled >= threshold) {
					refreshing = true;
					pulled = threshold;
					header.setText("正在刷新…");
					setBarHeight(header, threshold);
					if (listener != null) {
						listener.onRefresh();
					}
				} else {
					stopRefresh();
				}
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onClick(View view) {
		if (loadMoreEnabled && !loadingMore) {
			loadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollState != SCROLL_STATE_IDLE && loadMoreEnabled && !loadingMore
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadMore();
		}
	}
}

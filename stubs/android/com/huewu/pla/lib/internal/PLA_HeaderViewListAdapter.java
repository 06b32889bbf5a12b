// Stand-in for the list library's header/footer adapter wrapper (com.huewu.pla.lib.internal.PLA_HeaderViewListAdapter).
package com.huewu.pla.lib.internal;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

/** Wraps the adapter given to an XListView; getWrappedAdapter() gives it back. */
public class PLA_HeaderViewListAdapter extends HeaderViewListAdapter {

	/**
	 * Unlike the library's constructor, which also takes header and footer view lists, this one
	 * passes null for both, so the wrapper has no headers or footers.
	 */
	public PLA_HeaderViewListAdapter(ListAdapter adapter) {
		super(null, null, adapter);
	}
}

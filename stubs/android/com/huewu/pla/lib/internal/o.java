// Stand-in for the list library's header/footer adapter wrapper (com.huewu.pla.lib.internal, obfuscated name o).
package com.huewu.pla.lib.internal;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

/** Wraps the adapter given to an XListView; getWrappedAdapter() gives it back. */
public class o extends HeaderViewListAdapter {

	public o(ListAdapter adapter) {
		super(null, null, adapter);
	}
}

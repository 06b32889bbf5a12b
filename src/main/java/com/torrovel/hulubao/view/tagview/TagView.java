/*
 * A plain CheckBox, so a click also toggles its checked state.
 */
package com.torrovel.hulubao.view.tagview;

import android.content.Context;
import android.widget.CheckBox;

/**
 * A checkable tag of a TagListView.
 */
public class TagView extends CheckBox {

	public TagView(Context context) {
		super(context);
	}
}

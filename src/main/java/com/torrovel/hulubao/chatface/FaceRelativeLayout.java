/*
 * Builds a seven-column face grid into the inflated layout's container and, on a tap, inserts the
 * face's spannable form into the text field at the cursor. onFinishInflate must run first, because
 * it finds both children and creates the adapter that refreshFaces and onItemClick rely on.
 */
package com.torrovel.hulubao.chatface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.torrovel.hulubao.R;

/**
 * Comment input bar with a face panel: its child chat_face_container (a ViewGroup) gets a grid
 * of the faces, and a tapped face goes into the child editTextRecord at the cursor.
 */
public class FaceRelativeLayout extends RelativeLayout implements AdapterView.OnItemClickListener {

	private EditText editText;

	private FaceGridAdapter adapter;

	public FaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Both ids must be among this layout's inflated children, or the casts and later calls
		// fail.
		editText = (EditText) findViewById(R.id.editTextRecord);
		adapter = new FaceGridAdapter(getContext());
		GridView grid = new GridView(getContext());
		grid.setNumColumns(7);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		((ViewGroup) findViewById(R.id.chat_face_container)).addView(grid);
	}

	/** Shows the faces loaded after the panel was built. */
	public void refreshFaces() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String code = (String) adapter.getItem(position);
		// With no cursor the selection start is -1, so the face goes in at position 0.
		int start = Math.max(editText.getSelectionStart(), 0);
		editText.getText().insert(start, ChatFaceManager.getInstance().toSpannable(getContext(), code));
	}
}

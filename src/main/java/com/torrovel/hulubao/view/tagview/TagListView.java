/*
 * Flows its TagView children into rows and reports each click as the Tag that the view shows.
 * setTags rebuilds every child from a list and stores each Tag as that view's tag, so onClick can
 * cast it back and getTagView can look it up. onMeasure and onLayout walk the children with the
 * same wrap rule, so the height that is measured is the height that is laid out.
 */
package com.torrovel.hulubao.view.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Lays its tags out in rows, left to right, starting a new row when the next tag does not fit.
 * Each TagView carries its Tag as view tag.
 */
public class TagListView extends ViewGroup implements View.OnClickListener {

	private TagClickListener listener;

	public TagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTagClickListener(TagClickListener listener) {
		this.listener = listener;
	}

	public void setTags(List<Tag> tags) {
		removeAllViews();
		for (Tag tag : tags) {
			TagView tagView = new TagView(getContext());
			tagView.setText(tag.getName());
			// The checked state is copied once; after this the view and the Tag are not kept in
			// step.
			tagView.setChecked(tag.isChecked());
			tagView.setTag(tag);
			tagView.setOnClickListener(this);
			addView(tagView);
		}
	}

	/** @return the TagView showing tag, or null. */
	public View getTagView(Tag tag) {
		return findViewWithTag(tag);
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onTagClick((Tag) v.getTag());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = 0;
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// A tag wraps only when it is not first in its row, so no row is left empty. With
			// maxWidth 300 and widths 120, 150 and 80: 120+150=270 fits, but 270+80=350 does not,
			// so the third tag starts a second row.
			if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
				x = 0;
				y += rowHeight;
				rowHeight = 0;
			}
			x += child.getMeasuredWidth();
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		// Rows of height 50 and 40 give 90 plus the top and bottom padding; the width is always
		// the full spec size.
		int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = 0;
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Must follow onMeasure's rule so each child lands where its height was counted.
			if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
				x = 0;
				y += rowHeight;
				rowHeight = 0;
			}
			child.layout(getPaddingLeft() + x, getPaddingTop() + y,
					getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
	}
}

/*
 * Holds one star of a StartView: a drawing rectangle and a separate touch rectangle, both starting
 * at y 0, plus a StarState that picks which of the view's three drawables draw paints.
 */
package com.torrovel.hulubao.view;

import android.graphics.Canvas;
import android.graphics.Rect;

final class StarPiece {

	final StartView view;

	private int index;

	private Rect bounds;

	private StarState state;

	private Rect touchBounds;

	public StarPiece(StartView startView, int index) {
		this.view = startView;
		this.index = index;
		this.bounds = new Rect();
		this.touchBounds = new Rect();
	}

	public int getIndex() {
		return index;
	}

	public void setBounds(int left, int right, int bottom) {
		this.bounds.set(left, 0, right, bottom);
	}

	/**
	 * State starts null, so setState must run before the first draw. The drawable's bounds are
	 * reset on each call because every piece of the view reuses the same three drawables.
	 */
	public void draw(Canvas canvas) {
		int stateValue = this.state.getValue();
		if (stateValue == StarState.FULL.getValue()) {
			view.fullDrawable.setBounds(bounds);
			view.fullDrawable.draw(canvas);
		} else if (stateValue == StarState.HALF.getValue()) {
			view.halfDrawable.setBounds(bounds);
			view.halfDrawable.draw(canvas);
		} else if (stateValue == StarState.EMPTY.getValue()) {
			view.emptyDrawable.setBounds(bounds);
			view.emptyDrawable.draw(canvas);
		}
	}

	public void setState(StarState state) {
		this.state = state;
	}

	public boolean contains(int x, int y) {
		return touchBounds.contains(x, y);
	}

	public void setTouchBounds(int left, int right, int bottom) {
		touchBounds.set(left, 0, right, bottom);
	}
}

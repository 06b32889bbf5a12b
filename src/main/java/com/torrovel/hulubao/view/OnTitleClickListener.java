package com.torrovel.hulubao.view;

/**
 * Receives clicks from the title bar's left and right views.
 */
public interface OnTitleClickListener {

	/**
	 * @param index 0 for the left button, 1 for the right button
	 */
	void onTitleButtonClick(int index);
}

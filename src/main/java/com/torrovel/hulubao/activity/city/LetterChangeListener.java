/*
 * Callback that SideBar calls with the LETTERS entry under the finger whenever that entry changes.
 */
package com.torrovel.hulubao.activity.city;

public interface LetterChangeListener {
	void onLetterChanged(String letter);
}

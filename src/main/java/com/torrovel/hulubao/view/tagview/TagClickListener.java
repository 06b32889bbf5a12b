/*
 * Receives the Tag object of the TagListView child that was clicked.
 */
package com.torrovel.hulubao.view.tagview;

/**
 * Told which tag of a TagListView was clicked.
 */
public interface TagClickListener {

	void onTagClick(Tag tag);
}

/*
 * Data for one tag: a title, which getName returns, a checked flag that TagListView.setTags copies
 * into the TagView it builds, and an id.
 */
package com.torrovel.hulubao.view.tagview;

/**
 * One tag of a TagListView: a title shown as its name, and whether it is checked.
 */
public class Tag {

	private int id;

	private boolean checked;

	private String title;

	public void setId(int id) {
		this.id = id;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** @return the title set by setTitle. */
	public String getName() {
		return title;
	}
}

/*
 * Row model for the city list. id holds the city code, name the display name, and sortLetter the
 * group key: "0" for hot cities, A–Z, or "#".
 */
package com.torrovel.hulubao.activity.city;

public class GroupMemberBean {
	private String name;// 显示的数据
	private String id;
	private String sortLetter;// 显示数据拼音的首字母

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getSortLetter() {
		return sortLetter;
	}

	public final void setSortLetter(String sortLetter) {
		this.sortLetter = sortLetter;
	}
}

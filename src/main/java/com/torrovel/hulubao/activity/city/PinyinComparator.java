/*
 * Orders beans by sort letter: "@" first, "#" last, others by string order, so "0" hot cities come
 * before A–Z. Equal letters compare as 0 and keep their order under the stable Collections.sort.
 */
package com.torrovel.hulubao.activity.city;

import java.util.Comparator;

public class PinyinComparator implements Comparator {

	public int compare(Object o1, Object o2) {
		GroupMemberBean a = (GroupMemberBean) o1;
		GroupMemberBean b = (GroupMemberBean) o2;
		if (a.getSortLetter().equals(b.getSortLetter())) {
			return 0;
		} else if (a.getSortLetter().equals("@") || b.getSortLetter().equals("#")) {
			return -1;
		} else if (a.getSortLetter().equals("#")
				|| b.getSortLetter().equals("@")) {
			return 1;
		} else {
			return a.getSortLetter().compareTo(b.getSortLetter());
		}
	}
}

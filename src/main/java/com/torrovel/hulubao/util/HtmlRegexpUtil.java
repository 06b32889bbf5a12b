/*
 * Strips markup by deleting every span from a "<" to the next ">"; a null input is passed straight
 * back.
 */
package com.torrovel.hulubao.util;

import java.util.regex.Pattern;

/**
 * Removes HTML markup from text.
 */
public class HtmlRegexpUtil {

	/**
	 * "<p>Hi</p>" becomes "Hi"; entities are left as they are, and a "<" with no later ">" is
	 * kept.
	 */
	private static final Pattern TAG = Pattern.compile("<[^>]*>");

	/** The text without its tags. */
	public static String filterHtml(String str) {
		if (str == null) {
			return null;
		}
		return TAG.matcher(str).replaceAll("");
	}
}

/*
 * Converts Chinese text to pinyin through one ICU Transliterator, built once inside the lazily
 * created singleton. toPinyin drops the spaces the transliteration puts between syllables, while
 * toPinyinInitials splits on them.
 */
package com.torrovel.hulubao.activity.city;

import android.icu.text.Transliterator;

/**
 * Turns Chinese text into lower-case pinyin without tones: "北京" gives "beijing", and its
 * initials "bj". Other characters pass through lower-cased.
 */
public class CharacterParser {

	private static CharacterParser instance;

	/** Han to pinyin syllables separated by spaces, then tone marks off and lower case. */
	private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	public String toPinyin(String text) {
		return transliterator.transliterate(text).replace(" ", "");
	}

	/** First letter of each syllable. */
	public String toPinyinInitials(String text) {
		StringBuilder initials = new StringBuilder();
		for (String syllable : transliterator.transliterate(text).split(" ")) {
			// Empty pieces from repeated spaces are skipped, so "a  b" gives "ab" instead of
			// failing on charAt(0).
			if (syllable.length() > 0) {
				initials.append(syllable.charAt(0));
			}
		}
		return initials.toString();
	}
}

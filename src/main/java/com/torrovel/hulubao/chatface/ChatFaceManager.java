/*
 * Maps face codes in comment text to drawables. init scans the resources face_1, face_2 and onward
 * until one is missing, building the panel-order list and the code lookup. toSpannable then finds
 * each code with FACE_CODE and overlays its picture. init must run before codes render; until then
 * the lookup is empty and text shows unchanged.
 */
package com.torrovel.hulubao.chatface;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the faces (drawables face_1, face_2, …) and their codes "[face_1]", "[face_2]", … that
 * stand for them in comment text.
 */
public class ChatFaceManager {

	private static ChatFaceManager instance;

	private static final Pattern FACE_CODE = Pattern.compile("\\[face_\\d+\\]");

	/** Face codes in panel order; empty until init has run. */
	public List<String> faceList = new ArrayList<String>();

	/** Face code to drawable id. */
	private Map<String, Integer> faceMap = new HashMap<String, Integer>();

	public static synchronized ChatFaceManager getInstance() {
		if (instance == null) {
			instance = new ChatFaceManager();
		}
		return instance;
	}

	/** Collects the face drawables; the lists are swapped in whole, so readers never see half. */
	public void init(Context context) {
		List<String> list = new ArrayList<String>();
		Map<String, Integer> map = new HashMap<String, Integer>();
		Resources res = context.getResources();
		// Numbering must have no gaps: with face_1 to face_3 and face_5 present, the scan stops at
		// 4 and face_5 is never loaded.
		for (int i = 1;; i++) {
			int resId = res.getIdentifier("face_" + i, "drawable", context.getPackageName());
			if (resId == 0) {
				break;
			}
			String code = "[face_" + i + "]";
			list.add(code);
			map.put(code, resId);
		}
		faceMap = map;
		faceList = list;
	}

	/** @return the drawable id of a face code, or 0. */
	final int getFaceResId(String code) {
		Integer resId = faceMap.get(code);
		// Unknown codes give 0, the same value getIdentifier returns for a missing resource, so
		// callers treat 0 as no face.
		return resId == null ? 0 : resId;
	}

	/** Shows every known face code in text as its picture, 20dp square. */
	public SpannableString toSpannable(Context context, String text) {
		SpannableString span = new SpannableString(text);
		// For example, density 2.0 gives 40 px and 1.5 gives 30 px; the cast truncates any
		// fraction.
		int size = (int) (20 * context.getResources().getDisplayMetrics().density);
		Matcher matcher = FACE_CODE.matcher(text);
		while (matcher.find()) {
			int resId = getFaceResId(matcher.group());
			if (resId != 0) {
				Drawable drawable = context.getResources().getDrawable(resId);
				drawable.setBounds(0, 0, size, size);
				span.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return span;
	}
}

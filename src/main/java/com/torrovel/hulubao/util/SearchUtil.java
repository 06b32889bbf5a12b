/*
 * Fetches search results and turns them into a list whose item type is picked by a flag.
 * searchData passes any non-empty text from CommonUtil.getJsonText to parseSearchJson, and returns
 * null when that text is null or empty.
 */
package com.torrovel.hulubao.util;

import com.torrovel.hulubao.bean.Story;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索相关工具
 *
 */
public class SearchUtil {

	/**
	 * 获取搜索数列表据
	 * 
	 * @param flag
	 * @param url
	 * @param params
	 */
	public static Map<String, Object> searchData(int flag, String url,
			String params) {
		Map<String, Object> retVal = null;
		String resultText = CommonUtil.getJsonText(url, params);
		if (resultText != null && !"".equals(resultText)) {
			retVal = parseSearchJson(flag, resultText);
			return retVal;
		}
		return retVal;
	}

	/**
	 * 获取搜索数列表
	 * 
	 * @param json
	 */
	private static Map<String, Object> parseSearchJson(int flag, String json) {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		List<Story> listStory = new ArrayList<Story>();
		List<Object> listForum = new ArrayList<Object>();
		List<Object> listBoutique = new ArrayList<Object>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String code = jsonObject.getString("code");
			if ("1000".equals(code)) {
				// 返回搜索结果列表
				JSONArray jsonArray = new JSONArray(jsonObject
						.getString("info"));
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonTypeObj = jsonArray.getJSONObject(i);
					// With flag 0 each entry becomes a Story, with 1 it goes through
					// BbsUtil.parseBbs, and with any other value through MarketUtil.parseMarket.
					// One call fills only one list.
					if (flag == 0) {
						listStory.add(StoryUtil.parseStory(jsonTypeObj));
					} else if (flag == 1) {
						listForum.add(BbsUtil.parseBbs(jsonTypeObj));
					} else {
						listBoutique.add(MarketUtil.parseMarket(jsonTypeObj));
					}
				}
			}
			// This runs after the code check, so a code other than "1000" still maps "typeList" to
			// an empty list. Bad JSON, a missing "code" or a failing entry returns the map without
			// that key.
			if (flag == 0) {
				resultMap.put("typeList", listStory);
			} else if (flag == 1) {
				resultMap.put("typeList", listForum);
			} else {
				resultMap.put("typeList", listBoutique);
			}
			return resultMap;
		} catch (Exception e) {
		}
		return resultMap;
	}
}

/*
 * Turns server JSON responses into ad, story, album, story set and user beans. Each public read
 * method passes non-empty text from CommonUtil.getJsonText to a private parse method, and returns
 * null when that text is null or empty. The parse methods read the payload under "info" only when
 * "code" is "1000", and share the item parsers parseAd, parseStory, parseAlbum and parseStorySet.
 * Every parse method with a try catches all exceptions and returns what it has built so far, so a
 * malformed response gives an empty or partly filled result instead of an error.
 */
package com.torrovel.hulubao.util;

import com.torrovel.hulubao.bean.Ad;
import com.torrovel.hulubao.bean.Album;
import com.torrovel.hulubao.bean.Story;
import com.torrovel.hulubao.bean.StorySet;
import com.torrovel.hulubao.bean.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 故事相关工具
 *
 */
public class StoryUtil {
	/**
	 * 首页数据
	 * 
	 * @param baseUrl
	 * @param params
	 */
	public static Map<String, Object> readIndexData(String baseUrl,
			String params) {
		// A null result means no text was fetched. An empty map means the text came back but
		// nothing was parsed, so callers must handle both cases.
		Map<String, Object> retVal = null;
		String resultText = CommonUtil.getJsonText(baseUrl, params);
		if (resultText != null && !"".equals(resultText)) {
			retVal = parseIndexJson(resultText);
			return retVal;
		}
		return retVal;
	}
	
	/**
	 * 获取滚动条信息
	 * @param jsonObject
	 */
	public static Ad parseAd(JSONObject jsonObject) {
		// Each field is read with the default passed as the third argument: "0" for id and "" for
		// the others. The "adverturl" value becomes both the target id and the link URL, and
		// "state1" becomes the target type.
		String id = CommonUtil.getJsonString(jsonObject, "id", "0");
		String name = CommonUtil.getJsonString(jsonObject, "name", "");
		String linkUrl = CommonUtil.getJsonString(jsonObject, "adverturl", "");
		String imageUrl = CommonUtil.getJsonString(jsonObject, "imgurl", "");
		String state = CommonUtil.getJsonString(jsonObject, "state1", "");

		Ad ad = new Ad();
		ad.setId(id);
		ad.setTargetId(linkUrl);
		ad.setLinkUrl(linkUrl);
		ad.setImageUrl(imageUrl);
		ad.setTargetType(state);
		return ad;
	}

	/**
	 * 首页数据
	 * 
	 * @param json
	 */
	private static Map<String, Object> parseIndexJson(String json) {
		// Each list starts empty and goes into the map only after its whole section parses. A key
		// is therefore missing when its section is absent from "info" or when parsing fails before
		// it, so callers should null-check every get.
		Map<String, Object> resultMap = new HashMap<String, Object>();
		List<Ad> listAd = new ArrayList<Ad>();
		List<Story> listUlike = new ArrayList<Story>();
		List<StorySet> listYskt = new ArrayList<StorySet>();
		List<StorySet> listGsbbx = new ArrayList<StorySet>();
		List<User> listXbtj = new ArrayList<User>();
		User topUser = new User();
		Album topAlbum = new Album();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String code = jsonObject.getString("code");
			// Any code other than "1000" returns the empty map. A missing "code", or an "info"
			// that is not an object, throws and is caught below with the same result.
			if ("1000".equals(code)) {
				// 返回首页数据
				JSONObject jsonInfoObj = new JSONObject(
						jsonObject.getString("info"));
				if (jsonInfoObj.has("advert")) {
					// 广告列表Start
					JSONArray jsonAd = jsonInfoObj.getJSONArray("advert");
					for (int j = 0; j < jsonAd.length(); j++) {
						// The cast throws if an array element is not a JSON object. That ends this
						// section and every section after it.
						JSONObject jsonStoryObj = (JSONObject) jsonAd.get(j);
						Ad ad = parseAd(jsonStoryObj);
						listAd.add(ad);
					}
					resultMap.put("adList", listAd);
					// 广告列表End
				}
				if (jsonInfoObj.has("xhList")) {
					// 故事列表Start
					JSONArray jsonStory = jsonInfoObj.getJSONArray("xhList");
					for (int j = 0; j < jsonStory.length(); j++) {
						JSONObject jsonStoryObj = (JSONObject) jsonStory.get(j);
						Story story = parseStory(jsonStoryObj);
						listUlike.add(story);
					}
					resultMap.put("ulikeList", listUlike);
					// 故事列表End
				}
				if (jsonInfoObj.has("xbtj")) {
					JSONArray xbtjList = jsonInfoObj.getJSONArray("xbtj");
					for (int i = 0; i < xbtjList.length(); i++) {
						JSONObject xbtjItemObject = (JSONObject) xbtjList
								.get(i);
						// 用户信息
						User user = new User();
						// Recommended users are built inline from "oid", "name", "intor", "pic"
						// and "gzState", not through a shared parser.
						String userId = CommonUtil.getJsonString(xbtjItemObject, "oid", "0");
						String name = CommonUtil.getJsonString(xbtjItemObject, "name",
								"");
						String intro = CommonUtil.getJsonString(xbtjItemObject, "intor",
								"");
						String avatarUrl = CommonUtil.getJsonString(xbtjItemObject, "pic", "");
						String followState = CommonUtil.getJsonString(xbtjItemObject, "gzState",
								"0");

						user.setUserId(userId);
						user.setName(name);
						user.setIntro(intro);
						user.setAvatarUrl(avatarUrl);
						user.setFollowState(followState);
						// 加入列表
						listXbtj.add(user);
					}
					resultMap.put("xbtjList", listXbtj);
				}
				// "yskt" and "gsbbx" items have the same shape ("zid", "name", "pic_url") and
				// differ only in the map key they fill.
				if (jsonInfoObj.has("yskt")) {
					JSONArray ysktList = jsonInfoObj.getJSONArray("yskt");
					for (int i = 0; i < ysktList.length(); i++) {
						JSONObject ysktItemObject = (JSONObject) ysktList
								.get(i);
						StorySet storySet = new StorySet();
						String id = CommonUtil.getJsonString(ysktItemObject, "zid", "0");
						String title = CommonUtil.getJsonString(ysktItemObject, "name",
								"");
						String coverUrl = CommonUtil.getJsonString(ysktItemObject,
								"pic_url", "");
						storySet.setId(id);
						storySet.setTitle(title);
						storySet.setCoverUrl(coverUrl);
						listYskt.add(storySet);
					}
					resultMap.put("ysktList", listYskt);
				}
				if (jsonInfoObj.has("gsbbx")) {
					JSONArray gsbbxList = jsonInfoObj.getJSONArray("gsbbx");
					for (int i = 0; i < gsbbxList.length(); i++) {
						JSONObject gsbbxItemObject = (JSONObject) gsbbxList
								.get(i);
						StorySet storySet = new StorySet();
						String id = CommonUtil.getJsonString(gsbbxItemObject, "zid", "0");
						String title = CommonUtil.getJsonString(gsbbxItemObject, "name",
								"");
						String coverUrl = CommonUtil.getJsonString(gsbbxItemObject,
								"pic_url", "");
						storySet.setId(id);
						storySet.setTitle(title);
						storySet.setCoverUrl(coverUrl);
						listGsbbx.add(storySet);
					}
					resultMap.put("gsbbxList", listGsbbx);
				}
				if (jsonInfoObj.has("top1")) {
					JSONArray listAlerts = jsonInfoObj.getJSONArray("top1");
					// The length check keeps get(0) off an empty array. The loop runs once, so
					// only the first entry of "top1" is used, and "topUser" is put only when that
					// entry exists.
					if (listAlerts.length() > 0)
						for (int i = 0; i < 1; i++) {
							JSONObject object = (JSONObject) listAlerts.get(i);
							String userId = CommonUtil.getJsonString(object, "oid", "0");
							String name = CommonUtil.getJsonString(object, "name", "");
							String avatarUrl = CommonUtil.getJsonString(object, "pic", "");
							topUser.setUserId(userId);
							topUser.setName(name);
							topUser.setAvatarUrl(avatarUrl);
							resultMap.put("topUser", topUser);
						}
				}
				// "top2" follows the same first-entry rule: "oid", "name" and "pic" fill an Album
				// stored under "topAlbum".
				if (jsonInfoObj.has("top2")) {
					JSONArray listAlerts = jsonInfoObj.getJSONArray("top2");
					if (listAlerts.length() > 0)
						for (int i = 0; i < 1; i++) {
							JSONObject object = (JSONObject) listAlerts.get(i);
							String id = CommonUtil.getJsonString(object, "oid", "0");
							String name = CommonUtil.getJsonString(object, "name", "");
							String coverUrl = CommonUtil.getJsonString(object, "pic", "");
							topAlbum.setId(id);
							topAlbum.setName(name);
							topAlbum.setCoverUrl(coverUrl);
							resultMap.put("topAlbum", topAlbum);
						}
				}
			}
		} catch (Exception e) {
		}
		// Sections put before a failure stay in the map. For example, a bad "xbtj" entry keeps
		// "adList" and "ulikeList" but drops "xbtjList" and every later key.
		return resultMap;
	}
	
	/**
	 * 解析故事对象
	 * 
	 * @param jsonObject
	 */
	public static Story parseStory(JSONObject jsonObject) {
		// 故事信息
		String id = CommonUtil.getJsonString(jsonObject, "id", "0");
		// Defaults when read: "0" for id, price, "pcount", "aid" and "count"; "1" for "power"; and
		// "" for the text fields and "ischarge".
		String imgUrl = CommonUtil.getJsonString(jsonObject, "pic_url", "");
		String title = CommonUtil.getJsonString(jsonObject, "name", "");
		String description = CommonUtil.getJsonString(jsonObject, "content",
				"");
		String playUrl = CommonUtil.getJsonString(jsonObject, "playurl", "");
		// The raw price string, "0" by default, goes through CommonUtil.formatPrice before it is
		// stored.
		String price = CommonUtil.formatPrice(
				CommonUtil.getJsonString(jsonObject, "price", "0"));
		String chargeFlag = CommonUtil.getJsonString(jsonObject, "ischarge", "");
		String playCount = CommonUtil.getJsonString(jsonObject, "pcount", "0");
		String albumId = CommonUtil.getJsonString(jsonObject, "aid", "0");
		String tags = CommonUtil.getJsonString(jsonObject, "power", "1");
		String sequence = CommonUtil.getJsonString(jsonObject, "count", "0");
		// 去除富文本
		String htmlDescription = HtmlRegexpUtil.filterHtml(description);
		// 封装model
		Story story = new Story();
		story.setId(id);
		story.setCoverUrl(imgUrl);
		story.setTitle(title);
		// Only the HTML-filtered description is stored. The raw "content" text is not kept on the
		// Story.
		story.setDescription(htmlDescription);
		story.setPlayUrl(playUrl);
		story.setPrice(price);
		story.setChargeFlag(chargeFlag);
		story.setPlayCount(playCount);
		story.setAlbumId(albumId);
		story.setTags(tags);
		story.setSequence(sequence);
		return story;
	}

	/**
	 * 读取故事列表
	 * 
	 * @param baseUrl
	 * @param params
	 */
	public static Map<String, Object> readStoryList(String baseUrl,
			String params) {
		// Same rule as readIndexData: null when no text was fetched, otherwise a map that may lack
		// "adList" or "albumList".
		Map<String, Object> retVal = null;
		String resultText = CommonUtil.getJsonText(baseUrl, params);
		if (resultText != null && !"".equals(resultText)) {
			retVal = parseStoryListJson(resultText);
			return retVal;
		}
		return retVal;
	}

	/**
	 * 解析故事列表
	 * 
	 * @param json
	 */
	private static Map<String, Object> parseStoryListJson(String json) {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		List<Ad> listAd = new ArrayList<Ad>();
		List<Album> listAlbum = new ArrayList<Album>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String code = jsonObject.getString("code");
			if ("1000".equals(code)) {
				// 返回故事阅读列表
				JSONObject jsonInfoObj = new JSONObject(
						jsonObject.getString("info"));
				if (jsonInfoObj.has("advert")) {
					// 广告列表Start
					JSONArray jsonAd = jsonInfoObj.getJSONArray("advert");
					for (int j = 0; j < jsonAd.length(); j++) {
						JSONObject jsonStoryObj = (JSONObject) jsonAd.get(j);
						Ad ad = parseAd(jsonStoryObj);
						listAd.add(ad);
					}
					resultMap.put("adList", listAd);
					// 广告列表End
				}
				// Albums under "clist" go through parseAlbum, the same parser used for the album
				// lists in the magazine, user-album, story set and album detail responses.
				if (jsonInfoObj.has("clist")) {
					// 专辑列表Start
					JSONArray jsonAlbum = jsonInfoObj.getJSONArray("clist");
					for (int j = 0; j < jsonAlbum.length(); j++) {
						JSONObject jsonAlbumObj = (JSONObject) jsonAlbum.get(j);
						Album album = parseAlbum(jsonAlbumObj);
						listAlbum.add(album);
					}
					resultMap.put("albumList", listAlbum);
					// 专辑列表End
				}
			}
		} catch (Exception e) {
		}
		return resultMap;
	}

	/**
	 * 解析专辑对象
	 * 
	 * @param jsonObject
	 */
	public static Album parseAlbum(JSONObject jsonObject) {
		// 专辑信息
		String id = CommonUtil.getJsonString(jsonObject, "id", "0");
		String name = CommonUtil.getJsonString(jsonObject, "name", "");
		String description = CommonUtil.getJsonString(jsonObject, "content",
				"");
		String coverUrl = CommonUtil.getJsonString(jsonObject, "pic_url", "");
		// Defaults: "0" for id and the count fields, "1" for "power", and "" for the text and sign
		// fields.
		String sellerCount = CommonUtil.getJsonString(jsonObject, "sellercount", "0");
		String updateTime = CommonUtil.getJsonString(jsonObject, "ischarge", "0");
		// "allprice" goes through CommonUtil.formatPrice before it is stored.
		String playCount = CommonUtil.formatPrice(
				CommonUtil.getJsonString(jsonObject, "allprice", "0"));
		String collectCount = CommonUtil.getJsonString(jsonObject, "collect", "0");
		String tags = CommonUtil.getJsonString(jsonObject, "power", "1");
		String playTimes = CommonUtil.getJsonString(jsonObject, "playcount", "0");
		String likeCount = CommonUtil.getJsonString(jsonObject, "zcount", "0");
		String tag1 = CommonUtil.getJsonString(jsonObject, "sign1", "");
		String tag2 = CommonUtil.getJsonString(jsonObject, "sign2", "");
		String tag3 = CommonUtil.getJsonString(jsonObject, "sign3", "");
		// 标签
		List<String> tagList = new ArrayList<String>();
		// Only non-empty sign fields are kept, in order. For example, sign1 "A", sign2 "" and
		// sign3 "C" give ["A", "C"], and three empty signs give an empty list.
		if (!"".equals(tag1)) {
			tagList.add(tag1);
		}
		if (!"".equals(tag2)) {
			tagList.add(tag2);
		}
		if (!"".equals(tag3)) {
			tagList.add(tag3);
		}
		// 封装model
		Album album = new Album();
		// The setter pairing is fixed: "ischarge" goes to setTags, "allprice" to setCategory and
		// "power" to setPlayCount.
		album.setId(id);
		album.setName(name);
		album.setDescription(description);
		album.setSellerCount(sellerCount);
		album.setCoverUrl(coverUrl);
		album.setTags(updateTime);
		album.setCategory(playCount);
		album.setCollectCount(collectCount);
		album.setPlayCount(tags);
		album.setPlayTimes(playTimes);
		album.setLikeCount(likeCount);
		album.setTagList(tagList);
		return album;
	}

	/**
	 * 故事报列表
	 * 
	 * @param baseUrl
	 * @param params
	 */
	public static List<StorySet> readMagazineList(
			String baseUrl, String params) {
		// Returns null when no text was fetched, and otherwise a list that may be empty.
		List<StorySet> retVal = null;
		String resultText = CommonUtil.getJsonText(baseUrl, params);
		if (resultText != null && !"".equals(resultText)) {
			retVal = parseMagazineListJson(resultText);
			return retVal;
		}
		return retVal;
	}

	/**
	 * 故事报列表
	 * 
	 * @param json
	 */
	private static List<StorySet> parseMagazineListJson(String json) {
		List<StorySet> retVal = new ArrayList<StorySet>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String code = jsonObject.getString("code");
			if ("1000".equals(code)) {
				// 返回故事报列表
				JSONArray jsonInfoArray = jsonObject.getJSONArray("info");
				// Entries are appended one at a time. A bad entry ends the loop, but the entries
				// before it stay in the returned list.
				for (int i = 0; i < jsonInfoArray.length(); i++) {
					JSONObject jsonInfoObj = (JSONObject) jsonInfoArray.get(i);
					// 故事报信息
					String id = CommonUtil.getJsonString(jsonInfoObj, "id", "0");
					String name = CommonUtil.getJsonString(jsonInfoObj, "title", "");
					String description = CommonUtil.getJsonString(jsonInfoObj,
							"content", "");
					String coverUrl = CommonUtil.getJsonString(jsonInfoObj, "pic_url",
							"");
					// 封装model
					StorySet magazine = new StorySet();
					// Same slot order as parseStorySet, except that the title slot takes
					// "title".
					magazine.setId(id);
					magazine.setTitle(name);
					magazine.setDescription(description);
					magazine.setCoverUrl(coverUrl);
					retVal.add(magazine);
				}
			}
		} catch (Exception e) {
		}
		return retVal;
	}

	/**
	 * 故事报
	 * 
	 * @param baseUrl
	 * @param params
	 */
	public static StorySet readMagaStory(String baseUrl,
			String params) {
		// Null means no text was fetched. Otherwise the StorySet is never null, but it may hold
		// only what its constructor gives.
		StorySet retVal = null;
		String resultText = CommonUtil.getJsonText(baseUrl, params);
		if (resultText != null && !"".equals(resultText)) {
			retVal = parseMagaStoryJson(resultText);
			return retVal;
		}
		return retVal;
	}

	/**
	 * 故事报
	 * 
	 * @param json
	 */
	private static StorySet parseMagaStoryJson(String json) {
		StorySet magazine = new StorySet();
		List<Album> listAlbum = new ArrayList<Album>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String code = jsonObject.getString("code");
			// setAlbums below runs for every "1000" response, even without "listobj", and then
			// gets an empty list. For other codes the albums are left unset.
			if ("1000".equals(code)) {
				// 对象
				JSONObject jsonInfoObj = jsonObject.getJSONObject("info");
				if (jsonInfoObj.has("notes")) {
					// 故事报信息
					JSONObject notesObj = jsonInfoObj.getJSONObject("notes");
					String id = CommonUtil.getJsonString(notesObj, "id", "0");
					String name = CommonUtil.getJsonString(notesObj, "title", "");
					String description = CommonUtil.getJsonString(notesObj, "content",
							"");
					String coverUrl = CommonUtil.getJsonString(notesObj, "pic_url",
							"");
					// The owner comes from the same "notes" object. Here "name" is the owner's
					// name while "title" is the story set's title, and "gzcount" becomes the fans
					// count.
					String userName = CommonUtil.getJsonString(notesObj, "name", "");
					String userid = CommonUtil.getJsonString(notesObj, "userid", "0");
					String gzcount = CommonUtil.getJsonString(notesObj, "gzcount", "0");
					String gzState = CommonUtil.getJsonString(notesObj, "gzState", "0");
					String userpic = CommonUtil.getJsonString(notesObj, "userpic", "");
					// 用户信息
					User user = new User();
					user.setUserId(userid);
					user.setName(userName);
					user.setAvatarUrl(userpic);
					user.setFansCount(gzcount);
					user.setFollowState(gzState);
					// 封装model
					magazine.setOwner(user);
					magazine.setId(id);
					magazine.setTitle(name);
					magazine.setDescription(description);
					magazine.setCoverUrl(coverUrl);
				}
				if (jsonInfoObj.has("listobj")) {
					// 专辑列表Start
					JSONArray jsonAlbum = jsonInfoObj.getJSONArray("listobj");
					for (int j = 0; j < jsonAlbum.length(); j++) {
						JSONObject jsonAlbumObj = (JSONObject) jsonAlbum.get(j);
						Album album = parseAlbum(jsonAlbumObj);
						listAlbum.add(album);
					}
					// 专辑列表End
				}
				magazine.setAlbums(listAlbum);
			}
		} catch (Exception e) {
		}
		return magazine;
	}

	/**
	 * 会员专辑列表
	 * 
	 * @param baseUrl
	 * @param params
	 */
	public static StorySet readUserAlbumList(String baseUrl,
			String params) {
		StorySet retVal = null;
		String resultText = CommonUtil.getJsonText(baseUrl, params);
		if (resultText != null && !"".equals(resultText)) {
			retVal = parseUserAlbumListJson(resultText);
			return retVal;
		}
		return retVal;
	}

	/**
	 * 会员专辑列表
	 * 
	 * @param json
	 */
	private static StorySet parseUserAlbumListJson(String json) {
		// Only the albums are filled. Id, title and owner are left unset on the returned StorySet.
		StorySet magazine = new StorySet();
		List<Album> listAlbum = new ArrayList<Album>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String code = jsonObject.getString("code");
			if ("1000".equals(code)) {
				// 对象
				JSONObject jsonInfoObj = jsonObject.getJSONObject("info");
				if (jsonInfoObj.has("listobj")) {
					// 专辑列表Start
					JSONArray jsonAlbum = jsonInfoObj.getJSONArray("listobj");
					for (int j = 0; j < jsonAlbum.length(); j++) {
						JSONObject jsonAlbumObj = (JSONObject) jsonAlbum.get(j);
						Album album = parseAlbum(jsonAlbumObj);
						listAlbum.add(album);
					}
					// 专辑列表End
				}
				magazine.setAlbums(listAlbum);
			}
		} catch (Exception e) {
		}
		return magazine;
	}

	/**
	 * 故事集及其专辑列表
	 * 
	 * @param baseUrl
	 * @param params
	 */
	public static StorySet readStorySetList(String baseUrl,
			String params) {
		StorySet retVal = null;
		String resultText = CommonUtil.getJsonText(baseUrl, params);
		if (resultText != null && !"".equals(resultText)) {
			retVal = parseStorySetListJson(resultText);
			return retVal;
		}
		return retVal;
	}

	/**
	 * 故事集及其专辑列表
	 * 
	 * @param json
	 */
	private static StorySet parseStorySetListJson(String json) {
		// When "zj" is present, the object created here is replaced by the result of
		// parseStorySet, so the albums below are set on that replacement.
		StorySet magazine = new StorySet();
		List<Album> listAlbum = new ArrayList<Album>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String code = jsonObject.getString("code");
			if ("1000".equals(code)) {
				// 对象
				JSONObject jsonInfoObj = jsonObject.getJSONObject("info");
				if (jsonInfoObj.has("zj")) {
					// 故事集信息
					JSONObject notesObj = jsonInfoObj.getJSONObject("zj");
					magazine = parseStorySet(notesObj);
				}
				// Unlike the magazine and user-album parsers, this one sets albums only when
				// "clist" is present. Without it they stay unset.
				if (jsonInfoObj.has("clist")) {
					// 专辑列表Start
					JSONArray jsonAlbum = jsonInfoObj.getJSONArray("clist");
					for (int j = 0; j < jsonAlbum.length(); j++) {
						JSONObject jsonAlbumObj = (JSONObject) jsonAlbum.get(j);
						Album album = parseAlbum(jsonAlbumObj);
						listAlbum.add(album);
					}
					// 专辑列表End
					magazine.setAlbums(listAlbum);
				}
			}
		} catch (Exception e) {
		}
		return magazine;
	}

	/**
	 * Reads "id", "name", "content" and "pic_url" into a StorySet, with "0" and "" as defaults.
	 * Shared by the story set detail parser and the more-list parser.
	 */
	private static StorySet parseStorySet(JSONObject jsonObject) {
		// 故事集信息
		String id = CommonUtil.getJsonString(jsonObject, "id", "0");
		String name = CommonUtil.getJsonString(jsonObject, "name", "");
		String description = CommonUtil.getJsonString(jsonObject, "content",
				"");
		String coverUrl = CommonUtil.getJsonString(jsonObject, "pic_url", "");
		// 封装model
		StorySet magazine = new StorySet();
		magazine.setId(id);
		magazine.setTitle(name);
		magazine.setDescription(description);
		magazine.setCoverUrl(coverUrl);
		return magazine;
	}

	/**
	 * 更多故事集列表
	 * 
	 * @param baseUrl
	 * @param params
	 */
	public static List<StorySet> readStorySetMore(String baseUrl,
			String params) {
		// Null when no text was fetched. Otherwise a list that is empty when the code is not
		// "1000" or when the first entry fails.
		List<StorySet> retVal = null;
		String resultText = CommonUtil.getJsonText(baseUrl, params);
		if (resultText != null && !"".equals(resultText)) {
			retVal = parseStorySetMoreJson(resultText);
			return retVal;
		}
		return retVal;
	}

	/**
	 * 更多故事集列表
	 * 
	 * @param json
	 */
	private static List<StorySet> parseStorySetMoreJson(String json) {
		List<StorySet> listStorySet = new ArrayList<StorySet>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String code = jsonObject.getString("code");
			if ("1000".equals(code)) {
				// 返回故事集列表
				JSONArray jsonInfoArray = new JSONArray(
						jsonObject.getString("info"));
				// A failing entry ends the loop, and the entries parsed before it are returned.
				for (int i = 0; i < jsonInfoArray.length(); i++) {
					JSONObject jsonInfoObj = jsonInfoArray.getJSONObject(i);
					StorySet storySet = parseStorySet(jsonInfoObj);
					listStorySet.add(storySet);
				}
			}
		} catch (Exception e) {
		}
		return listStorySet;
	}

	/**
	 * 专辑详情对象
	 * 
	 * @param baseUrl
	 * @param params
	 */
	public static Album readStoryInfo(String baseUrl,
			String params) {
		// Null means nothing was fetched. Otherwise an Album that may hold only its constructor
		// defaults.
		Album retVal = null;
		String resultText = CommonUtil.getJsonText(baseUrl, params);
		if (resultText != null && !"".equals(resultText)) {
			retVal = parseStoryInfoJson(resultText);
			return retVal;
		}
		return retVal;
	}
	
	/**
	 * 专辑详情对象
	 * 
	 * @param json
	 */
	private static Album parseStoryInfoJson(
			String json) {
		Album album = new Album();
		List<Story> listStroy = new ArrayList<Story>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String code = jsonObject.getString("code");
			if ("1000".equals(code)) {
				// 对象
				JSONObject jsonInfoObj = jsonObject.getJSONObject("info");
				// When "album" exists, the result of parseAlbum replaces the empty Album created
				// above, and the stories are set on that replacement.
				if (jsonInfoObj.has("album")) {
					// 专辑信息
					JSONObject storyObj = jsonInfoObj.getJSONObject("album");
					album = parseAlbum(storyObj);
				}
				if (jsonInfoObj.has("clist")) {
					// 章节列表Start
					JSONArray jsonStroy = jsonInfoObj.getJSONArray("clist");
					for (int j = 0; j < jsonStroy.length(); j++) {
						JSONObject jsonStroyObj = (JSONObject) jsonStroy.get(j);
						Story stroy = parseStory(jsonStroyObj);
						listStroy.add(stroy);
					}
					// 章节列表End
				}
				// Stories are set for every "1000" response, as an empty list when "clist" is
				// missing. A failure inside the chapter loop skips this line, so the album comes
				// back without its stories.
				album.setStories(listStroy);
			}
		} catch (Exception e) {
		}
		return album;
	}
}

/*
 * Turns the forum server's JSON replies into Bbs posts, Comment replies, User authors and ad
 * lists. The public ...ByKey methods fetch the reply text through CommonUtil.getJsonString and
 * pass non-empty text to a private parser. That parser checks for code "1000", walks the "info"
 * object or array, and builds beans through the shared parseBbs and parseComment. Map results use
 * fixed keys such as "bbs", "commList", "bbsList", "adList", "userList" and "user", and a key
 * appears only when its section was found. Parse errors are swallowed, so callers get whatever was
 * collected before the failure.
 */
package com.torrovel.hulubao.util;

import com.torrovel.hulubao.bean.Bbs;
import com.torrovel.hulubao.bean.Comment;
import com.torrovel.hulubao.bean.Image;
import com.torrovel.hulubao.bean.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BbsUtil
{
  /**
   * Builds a map with "commList", the List<Comment> from info.rlist, and "bbs", the post from
   * info.note. commList is put only after every reply parses, so one bad reply entry drops the
   * whole list and also stops the note from being read. A missing "code" key or a code other than
   * "1000" gives an empty map.
   */
  private static Map<String, Object> parseBbsInfoResponse(String paramString)
  {
    Map<String, Object> localMap = new HashMap();
    ArrayList localArrayList1 = new ArrayList();
    try
    {
      JSONObject localJSONObject1 = new JSONObject(paramString);
      if ("1000".equals(localJSONObject1.getString("code")))
      {
        localJSONObject1 = localJSONObject1.getJSONObject("info");
        if (localJSONObject1.has("rlist"))
        {
          JSONArray localJSONArray = localJSONObject1.getJSONArray("rlist");
          for (int i = 0; i < localJSONArray.length(); i++)
          {
            JSONObject localJSONObject2 = (JSONObject)localJSONArray.get(i);
            Comment localComment = parseComment(localJSONObject2);
            localArrayList1.add(localComment);
          }
          localMap.put("commList", localArrayList1);
        }
        if (localJSONObject1.has("note"))
        {
          JSONObject localJSONObject3 = localJSONObject1.getJSONObject("note");
          Bbs localBbs = parseBbs(localJSONObject3);
          localMap.put("bbs", localBbs);
        }
      }
    }
    catch (Exception localException) {}
    return localMap;
  }
  
  /**
   * Builds up to three lists from the info object: "adList" from advert via StoryUtil.parseAd,
   * "userList" from authers, and "bbsList" from tjzj and nlist. Sections are read in that order,
   * so an exception in one keeps the keys already put and skips every later section.
   */
  private static Map<String, Object> parseBbsListResponse(String paramString)
  {
    Map<String, Object> localMap = new HashMap();
    ArrayList localArrayList1 = new ArrayList();
    ArrayList localArrayList2 = new ArrayList();
    ArrayList localArrayList3 = new ArrayList();
    try
    {
      JSONObject localJSONObject1 = new JSONObject(paramString);
      if ("1000".equals(localJSONObject1.getString("code")))
      {
        localJSONObject1 = localJSONObject1.getJSONObject("info");
        if (localJSONObject1.has("advert"))
        {
          JSONArray localJSONArray = localJSONObject1.getJSONArray("advert");
          for (int j = 0; j < localJSONArray.length(); j++)
          {
            JSONObject localJSONObject4 = (JSONObject)localJSONArray.get(j);
            localArrayList3.add(StoryUtil.parseAd(localJSONObject4));
          }
          localMap.put("adList", localArrayList3);
        }
        if (localJSONObject1.has("authers"))
        {
          JSONArray localJSONArray1 = localJSONObject1.getJSONArray("authers");
          for (int j = 0; j < localJSONArray1.length(); j++)
          {
            JSONObject localJSONObject2 = (JSONObject)localJSONArray1.get(j);
            paramString = CommonUtil.optString(localJSONObject2, "userid", "0");
            String str2 = CommonUtil.optString(localJSONObject2, "name", "");
            String str3 = CommonUtil.optString(localJSONObject2, "userpic", "");
            String str4 = CommonUtil.optString(localJSONObject2, "intor", "");
            String str1 = CommonUtil.optString(localJSONObject2, "jv", "0");
            // Author entries fill only id, name, intro, avatar and VIP level; fans count and
            // follow state are not read here.
            User localUser = new User();
            localUser.setUserId(paramString);
            localUser.setName(str2);
            localUser.setIntro(str4);
            localUser.setAvatarUrl(str3);
            localUser.setVipLevel(str1);
            localArrayList2.add(localUser);
          }
          localMap.put("userList", localArrayList2);
        }
        // These entries go into the same list as "nlist" and come before them, and are kept when
        // there is no "nlist". They are marked isJinghua "2" and fill only id, title, image,
        // content and type.
        if (localJSONObject1.has("tjzj"))
        {
          JSONArray localJSONArray = localJSONObject1.getJSONArray("tjzj");
          for (int k = 0; k < localJSONArray.length(); k++)
          {
            JSONObject localJSONObject3 = (JSONObject)localJSONArray.get(k);
            String str5 = CommonUtil.optString(localJSONObject3, "id", "0");
            String str7 = CommonUtil.optString(localJSONObject3, "content", "");
            String str6 = CommonUtil.optString(localJSONObject3, "name", "");
            String str8 = CommonUtil.optString(localJSONObject3, "pic_url", "");
            String str9 = CommonUtil.optString(localJSONObject3, "ntype", "1");
            Bbs localBbs = new Bbs();
            localBbs.setId(str5);
            localBbs.setTitle(str6);
            localBbs.setImgUrl(str8);
            localBbs.setContent(str7);
            // Fixed at "2", while nlist posts take isjinghua from their own entry with the default
            // "0".
            localBbs.setFeatured("2");
            localBbs.setTypeId(str9);
            localArrayList1.add(localBbs);
          }
          localMap.put("bbsList", localArrayList1);
        }
        if (localJSONObject1.has("nlist"))
        {
          JSONArray localJSONArray2 = localJSONObject1.getJSONArray("nlist");
          for (int i = 0; i < localJSONArray2.length(); i++)
          {
            JSONObject localJSONObject3 = (JSONObject)localJSONArray2.get(i);
            Bbs localBbs = parseBbs(localJSONObject3);
            localArrayList1.add(localBbs);
          }
          // Both sections put the same list object under "bbsList", so this second put only
          // repeats the key. Example: two tjzj entries and three nlist entries give five posts,
          // the first two marked "2". If an nlist entry fails after tjzj has run, the map already
          // holds the list, and the posts added before the failure stay in it.
          localMap.put("bbsList", localArrayList1);
        }
      }
    }
    catch (Exception localException) {}
    return localMap;
  }
  
  /**
   * Reads info as a JSON array of posts rather than an object. Posts parsed before an error are
   * kept in the returned list; a code other than "1000" gives an empty list, never null.
   */
  private static List<Bbs> parseBbsLists(String paramString)
  {
    ArrayList localArrayList = new ArrayList();
    try
    {
      Object localObject = new JSONObject(paramString);
      if ("1000".equals(((JSONObject)localObject).getString("code")))
      {
        localObject = ((JSONObject)localObject).getJSONArray("info");
        for (int i = 0; i < ((JSONArray)localObject).length(); i++)
        {
          JSONObject localJSONObject = ((JSONArray)localObject).getJSONObject(i);
          Bbs localBbs = parseBbs(localJSONObject);
          localArrayList.add(localBbs);
        }
      }
    }
    catch (Exception localException) {}
    return localArrayList;
  }
  
  /**
   * Builds "user" from the info object's own fields and "bbsList" from info.noteList; it is the
   * only parser here that sets a User's follow state and fans count. The user is put before the
   * notes are read, so a bad note entry still leaves "user" in the map.
   */
  private static Map<String, Object> parseUserBbsListResponse(String paramString)
  {
    Map<String, Object> localMap = new HashMap();
    ArrayList localArrayList = new ArrayList();
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      if ("1000".equals(localJSONObject.getString("code")))
      {
        localJSONObject = localJSONObject.getJSONObject("info");
        paramString = CommonUtil.optString(localJSONObject, "name", "");
        Object localObject = CommonUtil.optString(localJSONObject, "userid", "0");
        String str5 = CommonUtil.optString(localJSONObject, "userpic", "");
        String str2 = CommonUtil.optString(localJSONObject, "jv", "0");
        String str3 = CommonUtil.optString(localJSONObject, "intor", "");
        String str1 = CommonUtil.optString(localJSONObject, "gzState", "0");
        String str4 = CommonUtil.optString(localJSONObject, "gzcount", "0");
        User localUser = new User();
        localUser.setUserId((String)localObject);
        localUser.setName(paramString);
        localUser.setIntro(str3);
        localUser.setFansCount(str4);
        localUser.setAvatarUrl(str5);
        localUser.setFollowState(str1);
        localUser.setVipLevel(str2);
        localMap.put("user", localUser);
        if (localJSONObject.has("noteList"))
        {
          JSONArray localJSONArray = localJSONObject.getJSONArray("noteList");
          for (int i = 0; i < localJSONArray.length(); i++)
          {
            localObject = (JSONObject)localJSONArray.get(i);
            localObject = parseBbs((JSONObject)localObject);
            localArrayList.add(localObject);
          }
          localMap.put("bbsList", localArrayList);
        }
      }
    }
    catch (Exception localException) {}
    return localMap;
  }
  
  /**
   * Null means the fetch gave null or empty text, while an empty map means text came back but
   * yielded no sections.
   */
  public static Map<String, Object> parseBbsInfoByKey(String url, String params)
  {
    String json = CommonUtil.getJsonString(url, params);
    if ((json != null) && (!"".equals(json))) {
      return parseBbsInfoResponse(json);
    }
    return null;
  }
  
  public static Map<String, Object> parseBbsListByKey(String url, String params)
  {
    String json = CommonUtil.getJsonString(url, params);
    if ((json != null) && (!"".equals(json))) {
      return parseBbsListResponse(json);
    }
    return null;
  }
  
  /**
   * Null for no text, as with the other ...ByKey methods; an empty list when text came back but
   * held no posts.
   */
  public static List<Bbs> parseBbsListsByKey(String url, String params)
  {
    String json = CommonUtil.getJsonString(url, params);
    if ((json != null) && (!"".equals(json))) {
      return parseBbsLists(json);
    }
    return null;
  }
  
  public static Map<String, Object> parseUserBbsListByKey(String url, String params)
  {
    String json = CommonUtil.getJsonString(url, params);
    if ((json != null) && (!"".equals(json))) {
      return parseUserBbsListResponse(json);
    }
    return null;
  }
  
  /**
   * Maps one post object to a Bbs, reading every field as a string with the default passed here
   * ("0" for ids, counts and states, "1" for typeid, "" for text). Counts such as zancount and
   * flags such as iszan stay strings.
   */
  public static Bbs parseBbs(JSONObject paramJSONObject)
  {
    String str1 = CommonUtil.optString(paramJSONObject, "id", "0");
    String str8 = CommonUtil.optString(paramJSONObject, "title", "");
    String str9 = CommonUtil.optString(paramJSONObject, "img_url", "");
    String str13 = CommonUtil.optString(paramJSONObject, "content", "");
    String str17 = CommonUtil.optString(paramJSONObject, "create_time", "");
    String str3 = CommonUtil.optString(paramJSONObject, "userid", "0");
    String str16 = CommonUtil.optString(paramJSONObject, "jv", "0");
    String str2 = CommonUtil.optString(paramJSONObject, "plcount", "0");
    String str7 = CommonUtil.optString(paramJSONObject, "szcount", "0");
    String str5 = CommonUtil.optString(paramJSONObject, "zancount", "0");
    String str4 = CommonUtil.optString(paramJSONObject, "readcount", "0");
    String str10 = CommonUtil.optString(paramJSONObject, "typeid", "1");
    String str11 = CommonUtil.optString(paramJSONObject, "imgs", "");
    String str6 = CommonUtil.optString(paramJSONObject, "name", "");
    String str18 = CommonUtil.optString(paramJSONObject, "userpic", "");
    String str14 = CommonUtil.optString(paramJSONObject, "gzState", "0");
    String str19 = CommonUtil.optString(paramJSONObject, "iszan", "0");
    String str15 = CommonUtil.optString(paramJSONObject, "ishouc", "0");
    String str22 = CommonUtil.optString(paramJSONObject, "source", "0");
    String str12 = CommonUtil.optString(paramJSONObject, "isjinghua", "0");
    List<Image> localList = new ArrayList();
    // The imgs value is read as text and parsed again as a JSON array of objects with img_url,
    // width and height.
    if (!"".equals(str11)) {
      try
      {
        JSONArray localJSONArray = new JSONArray(str11);
        for (int i = 0; i < localJSONArray.length(); i++)
        {
          JSONObject localJSONObject = localJSONArray.getJSONObject(i);
          String str20 = CommonUtil.optString(localJSONObject, "img_url", "");
          String str23 = CommonUtil.optString(localJSONObject, "width", "0");
          String str24 = CommonUtil.optString(localJSONObject, "height", "0");
          // Entries with an empty img_url are skipped, so three entries with one blank URL give
          // two images.
          if (!"".equals(str20))
          {
            Image localImage = new Image();
            localImage.setUrl(str20);
            localImage.setWidth(str23);
            localImage.setHeight(str24);
            localList.add(localImage);
          }
        }
      }
      catch (JSONException localJSONException) {}
    }
    // A malformed imgs string keeps the images read before the error, and the post is still built.
    Bbs localBbs = new Bbs();
    localBbs.setId(str1);
    localBbs.setTitle(str8);
    localBbs.setImgUrl(str9);
    localBbs.setContent(str13);
    localBbs.setCreateTime(str17);
    localBbs.setAuthorId(str3);
    localBbs.setAuthorName(str6);
    localBbs.setAuthorAvatar(str18);
    localBbs.setVipLevel(str16);
    localBbs.setFollowState(str14);
    localBbs.setCollectState(str15);
    localBbs.setLikeState(str19);
    localBbs.setReplyCount(str2);
    localBbs.setCollectCount(str7);
    localBbs.setLikeCount(str5);
    localBbs.setViewCount(str4);
    localBbs.setTypeId(str10);
    localBbs.setImages(localList);
    localBbs.setSource(str22);
    localBbs.setFeatured(str12);
    return localBbs;
  }
  
  /**
   * Maps one reply object to a Comment whose author is a User with only id, name and avatar;
   * create_time and time are stored as separate fields.
   */
  public static Comment parseComment(JSONObject paramJSONObject)
  {
    String str1 = CommonUtil.optString(paramJSONObject, "id", "0");
    String str2 = CommonUtil.optString(paramJSONObject, "nid", "0");
    String str3 = CommonUtil.optString(paramJSONObject, "uname", "");
    String str5 = CommonUtil.optString(paramJSONObject, "userid", "0");
    String str6 = CommonUtil.optString(paramJSONObject, "userpic", "");
    String str4 = CommonUtil.optString(paramJSONObject, "content", "");
    String str8 = CommonUtil.optString(paramJSONObject, "create_time", "");
    String str9 = CommonUtil.optString(paramJSONObject, "time", "");
    String str10 = CommonUtil.optString(paramJSONObject, "ruserid", "0");
    String str7 = CommonUtil.optString(paramJSONObject, "rname", "");
    Comment localComment = new Comment();
    localComment.setCommentId(str1);
    localComment.setBbsId(str2);
    localComment.setCreateTime(str8);
    localComment.setTime(str9);
    localComment.setContent(str4);
    User localUser = new User();
    localUser.setUserId(str5);
    localUser.setName(str3);
    localUser.setAvatarUrl(str6);
    localComment.setAuthor(localUser);
    // Only attach the replied-to user when there is one
    if ((str10 != null) && (!"0".equals(str10)))
    {
      // With the "0" default passed above, a reply with no ruserid gets no replyTo; the target
      // user carries only id and name.
      localUser = new User();
      localUser.setUserId(str10);
      localUser.setName(str7);
      localComment.setReplyTo(localUser);
    }
    return localComment;
  }
}

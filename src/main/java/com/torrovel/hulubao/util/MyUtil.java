/*
 * Converts server JSON replies for user-related screens into beans: profile counts and "baobao"
 * entries, followed users, messages, bought albums, custom lists and their stories, history, and
 * orders. Each public get method fetches through CommonUtil and returns null when the reply is
 * null or empty; otherwise it hands the reply to a private parser. fetchJson takes a key, and
 * fetchJsonWithParams takes a parameter map. Every parser requires "code" equal to "1000", reads
 * "info", and catches all exceptions, returning an empty or partly filled result instead of
 * throwing. Per-item conversion is delegated to UserUtil, BbsUtil and StoryUtil where those hold a
 * shared format.
 */
package com.torrovel.hulubao.util;

import com.torrovel.hulubao.bean.Album;
import com.torrovel.hulubao.bean.Comment;
import com.torrovel.hulubao.bean.MyList;
import com.torrovel.hulubao.bean.MyListEdit;
import com.torrovel.hulubao.bean.Order;
import com.torrovel.hulubao.bean.SelectableStory;
import com.torrovel.hulubao.bean.Story;
import com.torrovel.hulubao.bean.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyUtil {
    /**
     * Sends the parameter map. It returns null only when no reply arrives; otherwise it returns a
     * User whose fields stay blank if the code is not "1000".
     */
    public static User getUser(String urlAll, Map<String, Object> map) {
        User user = null;
        String parseJSON = CommonUtil.fetchJsonWithParams(urlAll, map);

        if (parseJSON != null && !"".equals(parseJSON)) {
            user = parseUserOther(parseJSON);
        }

        return user;
    }

    /**
     * Each element of "info" goes through UserUtil.parseUser. The first element that fails ends
     * the loop and keeps the users parsed before it.
     */
    private static List<User> parseMyAttList(String parseJSON) {
        List<User> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(parseJSON);
            String result_code = jsonObject.getString("code");

            if ("1000".equals(result_code)) {
                JSONArray jsonArray = jsonObject.getJSONArray("info");
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                    list.add(UserUtil.parseUser(jsonObject1));
                }
            }
        } catch (Exception e) {
        }
        return list;
    }

    public static List<User> getMyAttList(String urlAll, String key) {
        List<User> list = null;
        String parseJSON = CommonUtil.fetchJson(urlAll, key);

        if (parseJSON != null && !"".equals(parseJSON)) {
            list = MyUtil.parseMyAttList(parseJSON);
        }

        return list;
    }

    /**
     * Messages share the comment format, so each element goes through BbsUtil.parseComment.
     */
    private static List<Comment> parseMyMsgList(String parseJSON) {
        List<Comment> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(parseJSON);
            String result_code = jsonObject.getString("code");

            if ("1000".equals(result_code)) {
                JSONArray jsonArray = jsonObject.getJSONArray("info");
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                    list.add(BbsUtil.parseComment(jsonObject1));
                }
            }
        } catch (Exception e) {
        }
        return list;
    }

    public static List<Comment> getMyMsgList(String urlAll, String key) {
        List<Comment> list = null;
        String parseJSON = CommonUtil.fetchJson(urlAll, key);

        if (parseJSON != null && !"".equals(parseJSON)) {
            list = parseMyMsgList(parseJSON);
        }

        return list;
    }

    /**
     * Takes a parameter map rather than a key, and reads stories with parseMyListStories, which
     * includes play URLs.
     */
    public static List<Story> getStoryList(String urlAll, Map<String, Object> map) {
        List<Story> list = null;
        String parseJSON = CommonUtil.fetchJsonWithParams(urlAll, map);

        if (parseJSON != null && !"".equals(parseJSON)) {
            list = parseMyListStories(parseJSON);
        }

        return list;
    }

    /**
     * Always returns a User and never null. The counts are copied first, with "gzcount" stored as
     * the fans count.
     */
    private static User parseUserOther(String parseJSON) {
        User user = new User();
        try {
            JSONObject jsonObject = new JSONObject(parseJSON);
            String result_code = jsonObject.getString("code");

            if ("1000".equals(result_code)) {
                JSONObject jo = jsonObject.getJSONObject("info");

                String notecount = CommonUtil.getString(jo, "notecount", "0");
                String mymsgcount = CommonUtil.getString(jo, "mymsgcount", "0");
                String msgcount = CommonUtil.getString(jo, "msgcount", "0");
                String gzcount = CommonUtil.getString(jo, "gzcount", "0");
                String goldcoin = CommonUtil.getString(jo, "goldcoin", "0");

                user.setNoteCount(notecount);
                user.setMyMsgCount(mymsgcount);
                user.setFansCount(gzcount);
                user.setGoldCoin(goldcoin);
                user.setMsgCount(msgcount);

                // The baobao list is attached only after its loop finishes. An error in any entry
                // leaves the User with its counts but without a babies list.
                if (jo.has("baobao")) {
                    List<User> list_bao = new ArrayList<>();

                    JSONArray jsonArray1 = jo.getJSONArray("baobao");
                    for (int j = 0; j < jsonArray1.length(); j++) {
                        JSONObject jo1 = jsonArray1.getJSONObject(j);
                        String bid = CommonUtil.getString(jo1, "id", "0");
                        String bname = CommonUtil.getString(jo1, "bname", "");
                        String buserpic = CommonUtil.getString(jo1, "buserpic", "");
                        String birthday = CommonUtil.getString(jo1, "birthday", "");
                        // "bsex" is kept as the raw string, defaulting to "0".
                        String bsex = CommonUtil.getString(jo1, "bsex", "0");

                        User bao = new User();
                        bao.setUserId(bid);
                        bao.setName(bname);
                        bao.setAvatarUrl(buserpic);
                        bao.setBirthday(birthday);
                        bao.setGender(bsex);

                        list_bao.add(bao);
                    }
                    user.setBabies(list_bao);
                }
            }
        } catch (Exception e) {
        }
        return user;
    }

    public static List<Album> getBuyedList(String urlAll, String key) {
        List<Album> list = null;
        String parseJSON = CommonUtil.fetchJson(urlAll, key);

        if (parseJSON != null && !"".equals(parseJSON)) {
            list = parseBuyedList(parseJSON);
        }

        return list;
    }

    /**
     * Each element is cast to JSONObject and converted by StoryUtil.parseAlbum. A non-object
     * element throws, ends the loop and keeps the earlier albums.
     */
    private static List<Album> parseBuyedList(String parseJSON) {
        List<Album> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(parseJSON);
            String result_code = jsonObject.getString("code");

            if ("1000".equals(result_code)) {
                JSONArray jsonArray = jsonObject.getJSONArray("info");

                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject1 = (JSONObject) jsonArray.get(j);
                    list.add(StoryUtil.parseAlbum(jsonObject1));
                }
            }
        } catch (Exception e) {
        }
        return list;
    }

    public static List<MyList> getMyList(String urlAll, String key) {
        List<MyList> list = null;
        String parseJSON = CommonUtil.fetchJson(urlAll, key);

        if (parseJSON != null && !"".equals(parseJSON)) {
            list = parseMyList(parseJSON);
        }

        return list;
    }

    public static MyListEdit getMyListEdit(String urlAll, String key) {
        MyListEdit obj = null;
        String parseJSON = CommonUtil.fetchJson(urlAll, key);

        if (parseJSON != null && !"".equals(parseJSON)) {
            obj = parseMyListEdit(parseJSON);
        }

        return obj;
    }

    /**
     * Unlike the other fields, a missing "count" defaults to "" here rather than "0".
     */
    private static List<MyList> parseMyList(String parseJSON) {
        List<MyList> list = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(parseJSON);
            String result_code = jsonObject.getString("code");

            if ("1000".equals(result_code)) {
                JSONArray jsonArray = jsonObject.getJSONArray("info");

                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject2 = (JSONObject) jsonArray.get(j);
                    String id = CommonUtil.getString(jsonObject2, "id", "0");
                    String name = CommonUtil.getString(jsonObject2, "name", "");
                    String count = CommonUtil.getString(jsonObject2, "count", "");
                    String logoUrl = CommonUtil.getString(jsonObject2, "pic_url", "");

                    MyList alb = new MyList();
                    alb.setId(id);
                    alb.setName(name);
                    alb.setCount(count);
                    alb.setImageUrl(logoUrl);

                    list.add(alb);
                }
            }
        } catch (Exception e) {
        }

        return list;
    }

    /**
     * Each entry becomes a SelectableStory that receives the owning MyListEdit and wraps a Story.
     * The entry's own "id" identifies the list item, while "sid" becomes the Story id and "aid"
     * its album id. The "oid" value is stored in the wrapper's coverUrl field, and every item
     * starts unchecked.
     */
    private static MyListEdit parseMyListEdit(String parseJSON) {
        MyListEdit obj = new MyListEdit();
        List<SelectableStory> list = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(parseJSON);
            String result_code = jsonObject.getString("code");

            if ("1000".equals(result_code)) {
                JSONArray jsonArray = jsonObject.getJSONArray("info");

                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject2 = (JSONObject) jsonArray.get(j);
                    String id = CommonUtil.getString(jsonObject2, "id", "0");
                    String sid = CommonUtil.getString(jsonObject2, "sid", "0");
                    String oid = CommonUtil.getString(jsonObject2, "oid", "0");
                    String name = CommonUtil.getString(jsonObject2, "name", "");
                    String content = CommonUtil.getString(jsonObject2, "content", "");
                    String coverUrl = CommonUtil.getString(jsonObject2, "pic_url", "");
                    String aid = CommonUtil.getString(jsonObject2, "aid", "0");

                    Story bean = new Story();
                    bean.setId(sid);
                    bean.setTitle(name);
                    bean.setCoverUrl(coverUrl);
                    bean.setDescription(content);
                    bean.setAlbumId(aid);

                    SelectableStory story = new SelectableStory(obj);
                    story.setId(id);
                    story.setCoverUrl(oid);
                    story.setStory(bean);
                    story.setChecked(false);

                    list.add(story);
                }
            }
        } catch (Exception e) {
        }
        // This call sits outside the try, so the returned object always has an item list, possibly
        // empty or partial.
        obj.setItems(list);

        return obj;
    }

    public static List<Story> getStoryHistory(String urlAll, String key) {
        List<Story> list = null;
        String parseJSON = CommonUtil.fetchJson(urlAll, key);

        if (parseJSON != null && !"".equals(parseJSON)) {
            list = parseStoryHistory(parseJSON);
        }

        return list;
    }

    /**
     * Stories here take their id from "sid" rather than "id", and also keep the "playurl" value.
     */
    private static List<Story> parseMyListStories(String parseJSON) {
        List<Story> list = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(parseJSON);
            String result_code = jsonObject.getString("code");

            if ("1000".equals(result_code)) {
                JSONArray jsonArray = jsonObject.getJSONArray("info");

                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject2 = (JSONObject) jsonArray.get(j);
                    String sid = CommonUtil.getString(jsonObject2, "sid", "0");
                    String name = CommonUtil.getString(jsonObject2, "name", "");
                    String content = CommonUtil.getString(jsonObject2, "content", "");
                    String coverUrl = CommonUtil.getString(jsonObject2, "pic_url", "");
                    String aid = CommonUtil.getString(jsonObject2, "aid", "0");
                    String playUrl = CommonUtil.getString(jsonObject2, "playurl", "");

                    Story bean = new Story();
                    bean.setId(sid);
                    bean.setTitle(name);
                    bean.setCoverUrl(coverUrl);
                    bean.setDescription(content);
                    bean.setAlbumId(aid);
                    bean.setPlayUrl(playUrl);

                    list.add(bean);
                }
            }
        } catch (Exception e) {
        }

        return list;
    }

    public static List<Order> getOrderList(String urlAll, String key) {
        List<Order> list = null;
        String parseJSON = CommonUtil.fetchJson(urlAll, key);

        if (parseJSON != null && !"".equals(parseJSON)) {
            list = parseOrderList(parseJSON);
        }

        return list;
    }

    /**
     * History entries share the story format parsed by StoryUtil.parseStory. A non-object element
     * fails the cast, ends the loop and keeps the stories already added.
     */
    private static List<Story> parseStoryHistory(String parseJSON) {
        List<Story> list = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(parseJSON);
            String result_code = jsonObject.getString("code");

            if ("1000".equals(result_code)) {
                JSONArray jsonArray = jsonObject.getJSONArray("info");

                for (int j = 0; j < jsonArray.length(); j++) {
                    list.add(StoryUtil.parseStory((JSONObject) jsonArray.get(j)));
                }
            }
        } catch (Exception e) {
        }

        return list;
    }

    /**
     * Builds one Order per element, keeping defaults of "0" or "" for missing fields.
     */
    private static List<Order> parseOrderList(String parseJSON) {
        List<Order> list = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(parseJSON);
            String result_code = jsonObject.getString("code");

            if ("1000".equals(result_code)) {
                JSONArray jsonArray = jsonObject.getJSONArray("info");

                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jo = jsonArray.getJSONObject(j);
                    String id = CommonUtil.getString(jo, "id", "0");
                    String state = CommonUtil.getString(jo, "state", "0");
                    String price = CommonUtil.getString(jo, "price", "0");
                    // The formatted price is for display, and the unformatted value is also stored
                    // as the raw price.
                    String price2 = CommonUtil.formatPrice(price);
                    String order_no = CommonUtil.getString(jo, "order_no", "");
                    String count = CommonUtil.getString(jo, "count", "0");
                    String pic_url = CommonUtil.getString(jo, "pic_url", "");
                    String name = CommonUtil.getString(jo, "name", "");
                    String ticket = CommonUtil.getString(jo, "ticket", "");
                    String isjifen = CommonUtil.getString(jo, "isjifen", "0");

                    Order order = new Order();
                    order.setId(id);
                    order.setState(state);
                    order.setImageUrl(pic_url);
                    order.setPrice(price2);
                    order.setRawPrice(price);
                    // "isjifen" is passed through as a string flag, defaulting to "0".
                    order.setPointsFlag(isjifen);
                    order.setTicket(ticket);
                    order.setProductName(name);
                    order.setCount(count);
                    order.setOrderNo(order_no);
                    list.add(order);
                }
            }
        } catch (Exception e) {
        }

        return list;
    }
}

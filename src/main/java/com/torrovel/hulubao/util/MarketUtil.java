/*
 * Turns server JSON replies about markets, cities and market categories into bean objects. Each
 * public get method fetches a reply string through CommonUtil, then passes it to a private parser.
 * A parser accepts the payload only when its "code" is "1000", and then reads its "info" member.
 * parseMarket converts a single market and is shared by the list parser and the detail parser. The
 * private parsers catch every exception and return whatever they had built up to that point, so a
 * malformed reply gives an empty or partial result instead of an error.
 */
package com.torrovel.hulubao.util;

import com.torrovel.hulubao.bean.City;
import com.torrovel.hulubao.bean.Comment;
import com.torrovel.hulubao.bean.Image;
import com.torrovel.hulubao.bean.Market;
import com.torrovel.hulubao.bean.MarketType;
import com.torrovel.hulubao.bean.Price;
import com.torrovel.hulubao.bean.User;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarketUtil {
    /**
     * Builds a Market from one JSON object and uses a default ("0" or "") for each missing field.
     * The image, price-tier and min-price sections each sit in their own try, so a bad section
     * stays empty or at its default while the rest still fills in. The stock subtraction has no
     * such guard: a non-integer count or sellcount throws out of this method to the caller.
     */
    public static Market parseMarket(JSONObject jsonObject) {
        String id = CommonUtil.getString(jsonObject, "id", "0");
        String name = CommonUtil.getString(jsonObject, "name", "");
        String coverUrl = CommonUtil.getString(jsonObject, "pic_url", "");
        String content = CommonUtil.getString(jsonObject, "content", "");
        String subtitle = CommonUtil.getString(jsonObject, "subtitle", "");
        String collectState = CommonUtil.getString(jsonObject, "ishouc", "0");
        String address = CommonUtil.getString(jsonObject, "address", "");
        String times = CommonUtil.getString(jsonObject, "times", "");
        String ticket = CommonUtil.getString(jsonObject, "tixing", "");
        String jifen = CommonUtil.getString(jsonObject, "isjifen", "0");
        String addressFlag = CommonUtil.getString(jsonObject, "isaddress", "0");
        String collectCount = CommonUtil.getString(jsonObject, "szcount", "0");
        String readCount = CommonUtil.getString(jsonObject, "readcount", "0");

        String imgs = CommonUtil.getString(jsonObject, "imgs", "");
        List<Image> adslist = new ArrayList<>();
        // The image list arrives as a JSON array encoded inside a string, so it is parsed a second
        // time. Entries with an empty "u" are skipped and do not count toward the ten-image cap,
        // so twelve entries with two blanks still yield ten images. An error partway through keeps
        // the images added before it.
        if (!"".equals(imgs)) {
            try {
                JSONArray jsonArray1 = new JSONArray(imgs);

                // keep at most ten images
                for (int i = 0; i < jsonArray1.length() && adslist.size() <= 9; i++) {
                    JSONObject jsonObject2 = jsonArray1.getJSONObject(i);
                    String img = CommonUtil.getString(jsonObject2, "u", "");
                    if (!"".equals(img)) {
                        Image lunbo = new Image();
                        lunbo.setUrl(img);
                        adslist.add(lunbo);
                    }
                }
            } catch (Exception e) {
            }
        }

        String count = CommonUtil.getString(jsonObject, "count", "0");
        String sellcount = CommonUtil.getString(jsonObject, "sellcount", "0");
        // Remaining stock is total minus sold, e.g. count "50" and sellcount "12" give 38; a
        // sellcount above count gives a negative stock.
        int surplus = Integer.parseInt(count) - Integer.parseInt(sellcount);

        List<Price> priceList = new ArrayList<>();
        if (jsonObject.has("prices")) {
            try {
                // The "prices" value is parsed from its string form into an array of tier objects.
                JSONArray jsonArray = new JSONArray(jsonObject.getString("prices"));

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                    Price price = new Price();
                    price.setId(CommonUtil.getString(jsonObject2, "id", "0"));
                    price.setLabel(CommonUtil.getString(jsonObject2, "descs", ""));
                    String price_old = CommonUtil.getString(jsonObject2, "price", "0");
                    // Each tier keeps both forms of each value: "price" becomes the formatted
                    // price and the raw price, and "minprice" is formatted into the unit field and
                    // stored raw as the description.
                    price.setPrice(CommonUtil.formatPrice(price_old));
                    price.setRawPrice(price_old);
                    String price_new = CommonUtil.getString(jsonObject2, "minprice", "0");
                    price.setUnit(CommonUtil.formatPrice(price_new));
                    price.setDescription(price_new);
                    // Only the first tier starts selected, which gives a default choice; an empty
                    // array leaves no tier selected.
                    if (i == 0) {
                        price.setSelected(true);
                    }
                    else {
                        price.setSelected(false);
                    }

                    priceList.add(price);
                }
            } catch (Exception e) {
            }
        }

        Market market = new Market();
        // These "0.00" defaults stay when "minprice" is absent or fails to parse, and in that case
        // the Market's raw price fields are never set.
        String newPrice = "0.00";
        String oldPrice = "0.00";
        if (jsonObject.has("minprice")) {
            try {
                // Here "minprice" is a nested object, carried as a string, that holds both the
                // original "price" and the reduced "minprice".
                JSONObject jo = new JSONObject(jsonObject.getString("minprice"));
                String price_old = CommonUtil.getString(jo, "price", "0");
                oldPrice = CommonUtil.formatPrice(price_old);
                String price_new = CommonUtil.getString(jo, "minprice", "0");
                newPrice = CommonUtil.formatPrice(price_new);

                market.setRawPrice(price_old);
                market.setRawMinPrice(price_new);
            } catch (Exception e) {
            }
        }

        market.setMarketCode(id);
        market.setTitle(name);
        market.setCoverUrl(coverUrl);
        market.setContent(content);

        market.setSubtitle(subtitle);
        market.setCollectState(collectState);
        market.setAddress(address);

        market.setPrices(priceList);
        market.setStock(surplus);
        market.setTimes(times);
        market.setNotice(ticket);

        market.setImages(adslist);

        // The description receives the formatted original price, and minPrice receives the
        // formatted reduced price.
        market.setDescription(oldPrice);
        market.setMinPrice(newPrice);
        market.setPromotion(jifen);
        market.setAddressFlag(addressFlag);
        market.setCollectCount(collectCount);
        market.setReadCount(readCount);

        return market;
    }

    /**
     * Fetches with no extra parameters and returns an empty list, never null, both when there is
     * no reply and when parsing fails.
     */
    public static List<City> getCityList(String urlAll) {
        List<City> list = new ArrayList<>();
        String parseJSON = CommonUtil.fetchJsonWithParams(urlAll, null);

        if (parseJSON != null && !"".equals(parseJSON)) {
            list = parseCityList(parseJSON);
        }

        return list;
    }

    /**
     * Returns null when the fetch gives null or an empty string. It returns an empty list when the
     * reply is not code "1000" or cannot be parsed, so callers can tell a failed request from an
     * empty result.
     */
    public static List<Market> getMarketList(String urlAll, String key) {
        List<Market> list = null;
        String parseJSON = CommonUtil.fetchJson(urlAll, key);

        if (parseJSON != null && !"".equals(parseJSON)) {
            list = parseMarketList(parseJSON);
        }

        return list;
    }

    /**
     * Like getCityList, this returns an empty list rather than null when no reply arrives.
     */
    public static List<MarketType> getMarketTypeList(String urlAll) {
        List<MarketType> list = new ArrayList<>();
        String parseJSON = CommonUtil.fetchJsonWithParams(urlAll, null);

        if (parseJSON != null && !"".equals(parseJSON)) {
            list = parseMarketTypeList(parseJSON);
        }

        return list;
    }

    /**
     * Returns null when there is no reply; otherwise it returns the map from parseMarketInfo,
     * which may be empty.
     */
    public static Map<String, Object> getMarketInfo(String urlAll, String key) {
        Map<String, Object> map = null;
        String parseJSON = CommonUtil.fetchJson(urlAll, key);

        if (parseJSON != null && !"".equals(parseJSON)) {
            map = parseMarketInfo(parseJSON);
        }

        return map;
    }

    /**
     * Each element of "info" goes through parseMarket. An exception on one element, such as a
     * non-numeric count, ends the loop and keeps the markets parsed before it.
     */
    private static List<Market> parseMarketList(String parseJSON) {
        List<Market> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(parseJSON);
            String result_code = jsonObject.getString("code");

            if ("1000".equals(result_code)) {
                JSONArray jsonArray = jsonObject.getJSONArray("info");

                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                    list.add(parseMarket(jsonObject1));
                }
            }
        } catch (Exception e) {
        }
        return list;
    }

    private static List<City> parseCityList(String parseJSON) {
        List<City> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(parseJSON);
            String result_code = jsonObject.getString("code");

            // "info" is parsed again from its string form and must hold both arrays. Both are
            // fetched before any city is added, so if either is missing the result is empty. Hot
            // cities come first and are flagged hot, then the full list follows flagged not hot,
            // so a city named in both lists appears twice.
            if ("1000".equals(result_code) && jsonObject.has("info")) {
                JSONObject jo = new JSONObject(jsonObject.getString("info"));
                JSONArray jsonArray_city_all = jo.getJSONArray("allcity");
                JSONArray jsonArray_city_hot = jo.getJSONArray("hotcity");

                for (int i = 0; i < jsonArray_city_hot.length(); i++) {
                    JSONObject jo2 = (JSONObject) jsonArray_city_hot.get(i);
                    String city_hot_id = CommonUtil.getString(jo2, "id", "0");
                    String city_hot_name = CommonUtil.getString(jo2, "name", "");

                    City city = new City();
                    city.setCode(city_hot_id);
                    city.setName(city_hot_name);
                    city.setHot(true);
                    list.add(city);
                }

                for (int j = 0; j < jsonArray_city_all.length(); j++) {
                    JSONObject jo2 = (JSONObject) jsonArray_city_all.get(j);
                    String city_all_id = CommonUtil.getString(jo2, "id", "0");
                    String city_all_name = CommonUtil.getString(jo2, "name", "");

                    City city = new City();
                    city.setCode(city_all_id);
                    city.setName(city_all_name);
                    city.setHot(false);
                    list.add(city);
                }
            }
        } catch (Exception e) {
        }

        return list;
    }

    /**
     * Fills "commList" only when "evalist" exists, and "market" from parseMarket on the same info
     * object. "market" is put after the comments, so an exception that escapes the comment loop
     * leaves the map without a "market" entry. A failure inside parseMarket leaves only
     * "commList".
     */
    private static Map<String, Object> parseMarketInfo(String parseJSON) {
        DecimalFormat df = new DecimalFormat("0.0");
        Map<String, Object> map = new HashMap<>();
        List<Comment> list_comm = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(parseJSON);
            String result_code = jsonObject.getString("code");

            if ("1000".equals(result_code)) {
                JSONObject jo1 = jsonObject.getJSONObject("info");

                if (jo1.has("evalist")) {
                    JSONArray jsonArray = jo1.getJSONArray("evalist");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo2 = (JSONObject) jsonArray.get(i);
                        String id = CommonUtil.getString(jo2, "id", "0");
                        String content = CommonUtil.getString(jo2, "content", "");
                        String anonymous = CommonUtil.getString(jo2, "isname", "0");
                        String name = CommonUtil.getString(jo2, "name", "");
                        String userid = CommonUtil.getString(jo2, "userid", "0");
                        String userpic = CommonUtil.getString(jo2, "userpic", "");

                        // "fen" is rounded to one decimal, e.g. "4.66" becomes "4.7" and "5"
                        // becomes "5.0"; a non-numeric value keeps "0.0".
                        String fen = CommonUtil.getString(jo2, "fen", "0");
                        String score = "0.0";
                        try {
                            score = df.format(Double.parseDouble(fen));
                        } catch (Exception ignored) {
                        }

                        // Comment images use the "img_url" key and, unlike the market images, have
                        // no count cap.
                        String imgs = CommonUtil.getString(jo2, "imgs", "");
                        List<Image> adslist = new ArrayList<>();
                        if (!"".equals(imgs)) {
                            try {
                                JSONArray jsonArray1 = new JSONArray(imgs);

                                for (int j = 0; j < jsonArray1.length(); j++) {
                                    JSONObject jo3 = jsonArray1.getJSONObject(j);
                                    String img_url = CommonUtil.getString(jo3, "img_url", "");
                                    if (!"".equals(img_url)) {
                                        Image lunbo = new Image();
                                        lunbo.setUrl(img_url);
                                        adslist.add(lunbo);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }

                        Comment com = new Comment();
                        com.setCommentId(id);
                        com.setContent(content);
                        com.setScore(score);
                        com.setAnonymous(anonymous);
                        // The author is built from the comment's own user fields, not fetched
                        // separately.
                        User user = new User();
                        user.setUserId(userid);
                        user.setName(name);
                        user.setAvatarUrl(userpic);
                        com.setAuthor(user);
                        com.setImages(adslist);

                        list_comm.add(com);
                    }
                    map.put("commList", list_comm);
                }

                map.put("market", parseMarket(jo1));
            }
        } catch (Exception e) {
        }

        return map;
    }

    /**
     * "info" is parsed from its string form as an array of categories. Each category may carry a
     * "pmap" array whose entries become its children, only one level deep; a "pmap" inside a child
     * is not read. An error in any category ends parsing and keeps the categories already added.
     */
    private static List<MarketType> parseMarketTypeList(String parseJSON) {
        List<MarketType> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(parseJSON);
            String result_code = jsonObject.getString("code");
            if ("1000".equals(result_code) && jsonObject.has("info")) {
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("info"));
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                        String id = CommonUtil.getString(jsonObject1, "id", "0");
                        String type = CommonUtil.getString(jsonObject1, "type", "0");
                        String name = CommonUtil.getString(jsonObject1, "name", "");

                        MarketType bean = new MarketType(id, type, name);

                        if (jsonObject1.has("pmap")) {
                            List<MarketType> list_area = new ArrayList<>();

                            JSONArray jsonArray_area = new JSONArray(jsonObject1.getString("pmap"));
                            for (int j_area = 0; j_area < jsonArray_area.length(); j_area++) {
                                JSONObject jsonObject_area = jsonArray_area.getJSONObject(j_area);
                                String id_area = CommonUtil.getString(jsonObject_area, "id", "0");
                                String type_area = CommonUtil.getString(jsonObject_area, "type", "0");
                                String name_area = CommonUtil.getString(jsonObject_area, "name", "");

                                MarketType area_bean = new MarketType(id_area, type_area, name_area);
                                list_area.add(area_bean);
                            }

                            bean.setChildren(list_area);
                        }

                        list.add(bean);
                    }
            }
        } catch (Exception e) {
        }
        return list;
    }
}

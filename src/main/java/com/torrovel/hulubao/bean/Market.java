/*
 * Describes one purchasable item: titles, texts, address, counters, price strings, a stock count,
 * and lists of Price options and Image pictures. Fields are private and reached through final
 * pass-through methods, with setId as an alias that writes marketCode. The class is Serializable
 * without a declared serialVersionUID, so its derived version id changes with its fields and older
 * serialized copies stop reading back. Price and Image are Serializable as well, so a Market
 * serializes with its options and pictures when the lists themselves are serializable.
 */
package com.torrovel.hulubao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Market object class.
 */
public class Market implements Serializable {
    /**
     * Written by both setMarketCode and setId; whichever call runs last decides what getMarketCode
     * returns.
     */
    private String marketCode;
    private String collectCount;
    private String coverUrl;
    private String title;
    private String address;
    /**
     * rawMinPrice, minPrice and rawPrice are independent strings. Nothing here derives one from
     * another or checks them against the entries in prices.
     */
    private String rawMinPrice;
    private String readCount;
    /**
     * The only numeric field. It starts at 0 when unset, while content and rawMinPrice are Strings
     * that start null.
     */
    private int stock;
    private String content;
    private String collectState;
    private String times;
    private String description;
    private String notice;
    /**
     * addressFlag is kept as an uninterpreted string next to address; nothing here ties the two
     * together.
     */
    private String addressFlag;
    private String minPrice;
    private String subtitle;
    private String promotion;
    /**
     * Stored by reference, so setPrices and getPrices hand over the same list object. A Price
     * marked with setSelected through either side is seen by both.
     */
    private List<Price> prices;
    private List<Image> images;
    private String rawPrice;

    public final String getCollectCount() {
        return collectCount;
    }

    /**
     * Accepts any int, negative included; nothing here checks the value against zero.
     */
    public final void setStock(int stock) {
        this.stock = stock;
    }

    public final void setCollectCount(String collectCount) {
        this.collectCount = collectCount;
    }

    public final void setImages(List<Image> images) {
        this.images = images;
    }

    public final String getReadCount() {
        return readCount;
    }

    public final void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public final void setPrices(List<Price> prices) {
        this.prices = prices;
    }

    public final String getAddressFlag() {
        return addressFlag;
    }

    public final void setAddressFlag(String addressFlag) {
        this.addressFlag = addressFlag;
    }

    public final String getRawMinPrice() {
        return rawMinPrice;
    }

    public final void setRawMinPrice(String rawMinPrice) {
        this.rawMinPrice = rawMinPrice;
    }

    public final String getRawPrice() {
        return rawPrice;
    }

    public final void setRawPrice(String rawPrice) {
        this.rawPrice = rawPrice;
    }

    public final String getPromotion() {
        return promotion;
    }

    public final void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public final String getMinPrice() {
        return minPrice;
    }

    public final void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getNotice() {
        return notice;
    }

    public final void setNotice(String notice) {
        this.notice = notice;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final List<Image> getImages() {
        return images;
    }

    public final void setTimes(String times) {
        this.times = times;
    }

    public final String getTimes() {
        return times;
    }

    public final void setCollectState(String collectState) {
        this.collectState = collectState;
    }

    public final String getCollectState() {
        return collectState;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getContent() {
        return content;
    }

    public final void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public final int getStock() {
        return stock;
    }

    public final void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * Returns null if setPrices was never called.
     */
    public final List<Price> getPrices() {
        return prices;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getMarketCode() {
        return marketCode;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final String getCoverUrl() {
        return coverUrl;
    }

    public final String getTitle() {
        return title;
    }

    public final String getAddress() {
        return address;
    }

    /**
     * The id is kept as marketCode.
     */
    public final void setId(String id) {
        this.marketCode = id;
    }
}

package com.torrovel.hulubao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Market object class.
 */
public class Market implements Serializable {
    private String marketCode;
    private String collectCount;
    private String coverUrl;
    private String title;
    private String address;
    private String distance;
    private String category;
    /**
     * The only numeric field. It starts at 0 when unset, while score and distance are Strings that
     * start null.
     */
    private int sales;
    private String score;
    private String collectState;
    private String contactPhone;
    private String description;
    private String notice;
    private String logo;
    private String coverImage;
    private String badge;
    private String promotion;
    /**
     * Price and Image are both Serializable, so a Market with these lists serializes as long as
     * the list implementation does too.
     */
    private List<Price> prices;
    private List<Image> images;
    private String updateTime;

    public final String getCollectCount() {
        return collectCount;
    }

    public final void setSales(int sales) {
        this.sales = sales;
    }

    public final void setCollectCount(String collectCount) {
        this.collectCount = collectCount;
    }

    public final void setImages(List<Image> images) {
        this.images = images;
    }

    public final String getCategory() {
        return category;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    /**
     * Stores the caller's list as given, and getPrices returns that same reference.
     */
    public final void setPrices(List<Price> prices) {
        this.prices = prices;
    }

    public final String getLogo() {
        return logo;
    }

    public final void setLogo(String logo) {
        this.logo = logo;
    }

    public final String getDistance() {
        return distance;
    }

    public final void setDistance(String distance) {
        this.distance = distance;
    }

    public final String getUpdateTime() {
        return updateTime;
    }

    public final void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public final String getPromotion() {
        return promotion;
    }

    public final void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public final String getCoverImage() {
        return coverImage;
    }

    public final void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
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

    public final String getBadge() {
        return badge;
    }

    public final void setBadge(String badge) {
        this.badge = badge;
    }

    public final List<Image> getImages() {
        return images;
    }

    public final void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public final String getContactPhone() {
        return contactPhone;
    }

    public final void setCollectState(String collectState) {
        this.collectState = collectState;
    }

    public final String getCollectState() {
        return collectState;
    }

    public final void setScore(String score) {
        this.score = score;
    }

    public final String getScore() {
        return score;
    }

    /**
     * marketCode is set here and read back by getMarketCode. Nothing checks it for being unique or
     * non-empty.
     */
    public final void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public final int getSales() {
        return sales;
    }

    public final void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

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

/*
 * Holds one story as strings: its id and album id, sequence, title, description, tags, cover and
 * play URLs, price, charge flag and play count. price, chargeFlag and playCount have setters but
 * no getters. It is Serializable with no declared serialVersionUID, so adding or changing fields
 * alters the derived version id and older serialized copies stop loading.
 */
package com.torrovel.hulubao.bean;

import java.io.Serializable;

/**
 * Story object class.
 */
public class Story implements Serializable {
    String id;
    /**
     * Links the story to an album by id only. Album also holds Story objects in its list, and
     * nothing keeps the two in agreement.
     */
    String albumId;
    /**
     * A string, so a text comparison of sequences puts "10" before "2".
     */
    String sequence;
    /**
     * Starts as "", so getPlayUrl returns "" rather than null unless setPlayUrl(null) is called.
     * Every other field starts null.
     */
    String playUrl = "";
    String price;
    String chargeFlag;
    String title;
    String coverUrl;
    String tags;
    String description;
    String playCount;

    public final String getSequence() {
        return sequence;
    }

    public final void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public final String getTags() {
        return tags;
    }

    public final void setTags(String tags) {
        this.tags = tags;
    }

    public final String getAlbumId() {
        return albumId;
    }

    public final void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public final String getId() {
        return id;
    }

    public final void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public final String getCoverUrl() {
        return coverUrl;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final String getTitle() {
        return title;
    }

    public final void setChargeFlag(String chargeFlag) {
        this.chargeFlag = chargeFlag;
    }

    public final String getDescription() {
        return description;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getPlayUrl() {
        return playUrl;
    }

    public final void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}

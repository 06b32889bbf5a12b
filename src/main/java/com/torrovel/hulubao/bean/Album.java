/*
 * Holds one album as text fields plus two lists, the tag strings and the Story objects it
 * contains. Every field is package-private and reached through final accessors that store and
 * return the given references unchanged, so a list passed to setTagList or setStories is shared
 * with the caller, not copied. Nothing is validated or derived, and any field never set reads back
 * as null.
 */
package com.torrovel.hulubao.bean;

import java.util.List;

/**
 * Story Album class.
 */
public class Album {
    /**
     * The counts are kept as the strings given. No parsing or format check happens
     * here.
     */
    String playTimes;
    /**
     * tagList and the tags string are separate fields, and setting one never fills the other, so
     * getTags returns null if only setTagList was called.
     */
    List<String> tagList;
    String collectCount;
    /**
     * Stories are linked to the album only by sitting in this list. No album reference is pushed
     * into each Story here, and Story's own albumId is not checked against id.
     */
    List<Story> stories;
    String name;
    String likeCount;
    String coverUrl;
    String tags;
    String id;
    String category;
    String description;
    String sellerCount;
    /**
     * playCount and playTimes are independent strings with their own accessors; neither is
     * computed from the other.
     */
    String playCount;

    public final String getPlayTimes() {
        return playTimes;
    }

    public final void setPlayTimes(String playTimes) {
        this.playTimes = playTimes;
    }

    public final void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public final String getCollectCount() {
        return collectCount;
    }

    public final void setCollectCount(String collectCount) {
        this.collectCount = collectCount;
    }

    public final void setStories(List<Story> stories) {
        this.stories = stories;
    }

    public final List<String> getTagList() {
        return tagList;
    }

    public final void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public final String getPlayCount() {
        return playCount;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getId() {
        return id;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getDescription() {
        return description;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public final void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public final String getLikeCount() {
        return likeCount;
    }

    public final void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public final String getCoverUrl() {
        return coverUrl;
    }

    public final void setTags(String tags) {
        this.tags = tags;
    }

    public final String getTags() {
        return tags;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final String getCategory() {
        return category;
    }

    public final void setSellerCount(String sellerCount) {
        this.sellerCount = sellerCount;
    }

    public final String getSellerCount() {
        return sellerCount;
    }

    public final List<Story> getStories() {
        return stories;
    }
}

/*
 * Carries one forum post: text, author details, counters, state flags and attached pictures, all
 * as strings except the Image list. It implements Serializable without declaring a
 * serialVersionUID, so the JVM derives the version id from the class shape. Adding, removing or
 * retyping a field therefore makes earlier serialized copies fail to read back. Accessors pass
 * values straight through, except getViewCount, which substitutes a default.
 */
package com.torrovel.hulubao.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Bbs object class.
 */
public class Bbs implements Serializable {
    String createTime;
    String typeId;
    String authorId;
    /**
     * A single picture URL kept apart from the images list; setting either never updates the
     * other.
     */
    String imgUrl;
    String collectCount;
    String likeCount;
    /**
     * Counts and times are plain Strings. Only viewCount gets a fallback, so replyCount and
     * followState can come back null.
     */
    String replyCount;
    String content;
    String id;
    String title;
    String authorAvatar;
    String authorName;
    String source;
    String featured;
    /**
     * Stored as given, so the field itself may still be null or empty; only the getter replaces a
     * missing value.
     */
    String viewCount;
    String vipLevel;
    String followState;
    String likeState;
    /**
     * Each element is an Image, which is Serializable too, so when the list object is itself
     * serializable a whole post, pictures included, serializes in one pass.
     */
    List<Image> images;

    /**
     * likeState, collectState and followState are uninterpreted strings; nothing here converts
     * them to booleans.
     */
    String collectState;

    public final String getVipLevel() {
        return vipLevel;
    }

    public final void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public final void setImages(List<Image> images) {
        this.images = images;
    }

    public final String getViewCount() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so either becomes "0".
        // Only length is tested, so a value like " " or "12" is returned unchanged.
        return TextUtils.isEmpty(viewCount) ? "0" : viewCount;
    }

    public final void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public final String getFeatured() {
        return featured;
    }

    public final void setFeatured(String featured) {
        this.featured = featured;
    }

    public final String getSource() {
        return source;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final String getCreateTime() {
        return createTime;
    }

    public final void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public final String getAuthorName() {
        return authorName;
    }

    public final void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public final String getAuthorAvatar() {
        return authorAvatar;
    }

    public final void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public final String getFollowState() {
        return followState;
    }

    public final void setFollowState(String followState) {
        this.followState = followState;
    }

    public final String getLikeState() {
        return likeState;
    }

    public final void setLikeState(String likeState) {
        this.likeState = likeState;
    }

    public final String getCollectState() {
        return collectState;
    }

    public final void setCollectState(String collectState) {
        this.collectState = collectState;
    }

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getImgUrl() {
        return imgUrl;
    }

    public final void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the stored list itself, so changes made through it change this post's images.
     */
    public final List<Image> getImages() {
        return images;
    }

    public final void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public final String getAuthorId() {
        return authorId;
    }

    public final void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public final String getReplyCount() {
        return replyCount;
    }

    public final void setCollectCount(String collectCount) {
        this.collectCount = collectCount;
    }

    public final String getCollectCount() {
        return collectCount;
    }

    public final void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public final String getLikeCount() {
        return likeCount;
    }

    public final void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public final String getTypeId() {
        return typeId;
    }
}

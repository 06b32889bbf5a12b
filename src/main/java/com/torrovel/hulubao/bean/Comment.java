package com.torrovel.hulubao.bean;

import java.util.List;

/**
 * Comment object class.
 */
public class Comment {
    /**
     * commentId has a setter but no getter, so only package code can read it.
     */
    String commentId;
    User author;
    User replyTo;
    String quote;
    List<Image> images;
    String title;
    String createTime;
    String likeCount;
    String content;
    String location;

    public final String getTitle() {
        return title;
    }

    public final void setAuthor(User author) {
        this.author = author;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setImages(List<Image> images) {
        this.images = images;
    }

    public final String getQuote() {
        return quote;
    }

    public final void setReplyTo(User replyTo) {
        this.replyTo = replyTo;
    }

    public final void setQuote(String quote) {
        this.quote = quote;
    }

    public final List<Image> getImages() {
        return images;
    }

    public final void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returned raw with no "0" fallback, unlike Bbs.getLikeCount, so it can be null or empty.
     */
    public final String getLikeCount() {
        return likeCount;
    }

    public final void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public final String getContent() {
        return content;
    }

    public final void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public final String getLocation() {
        return location;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final User getAuthor() {
        return author;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

    public final User getReplyTo() {
        return replyTo;
    }
}

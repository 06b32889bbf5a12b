/*
 * Represents one comment: its author and an optional replied-to user as User objects, text, score,
 * anonymous marker, pictures and two time strings. Fields are package-private with pass-through
 * accessors. commentId and createTime have setters but no getters, while time has both, so public
 * readers see only time.
 */
package com.torrovel.hulubao.bean;

import java.util.List;

/**
 * Comment object class.
 */
public class Comment {
    String commentId;
    User author;
    /**
     * Stays null unless setReplyTo is called, so callers of getReplyTo must handle null.
     */
    User replyTo;
    /**
     * score and anonymous are strings, not numbers or booleans; nothing here parses them.
     */
    String score;
    List<Image> images;
    String anonymous;
    String createTime;
    String bbsId;
    String content;
    String time;

    public final String getAnonymous() {
        return anonymous;
    }

    public final void setAuthor(User author) {
        this.author = author;
    }

    public final void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    public final void setImages(List<Image> images) {
        this.images = images;
    }

    public final String getScore() {
        return score;
    }

    public final void setReplyTo(User replyTo) {
        this.replyTo = replyTo;
    }

    public final void setScore(String score) {
        this.score = score;
    }

    public final List<Image> getImages() {
        return images;
    }

    public final void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public final String getBbsId() {
        return bbsId;
    }

    public final void setBbsId(String bbsId) {
        this.bbsId = bbsId;
    }

    public final String getContent() {
        return content;
    }

    public final void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public final String getTime() {
        return time;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final User getAuthor() {
        return author;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final User getReplyTo() {
        return replyTo;
    }
}

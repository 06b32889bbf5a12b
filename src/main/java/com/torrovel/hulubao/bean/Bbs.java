package com.torrovel.hulubao.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Bbs object class.
 */
public class Bbs implements Serializable {
    String title;
    String content;
    String summary;
    String createTime;
    String lastReplyTime;
    String lastReplier;
    /**
     * Counts and times are plain Strings. Only likeCount gets a fallback, so replyCount and
     * viewCount can come back null.
     */
    String replyCount;
    String threadId;
    String authorName;
    String authorAvatar;
    String forumId;
    String forumName;
    String boardName;
    String signature;
    String likeCount;
    String quote;
    String viewCount;
    String floor;
    /**
     * Serializes only when the list implementation stored here is itself Serializable.
     */
    List<Image> images;

    String status;

    public final String getQuote() {
        return quote;
    }

    public final void setQuote(String quote) {
        this.quote = quote;
    }

    /**
     * Keeps the given list reference as-is, with no copy and no null check.
     */
    public final void setImages(List<Image> images) {
        this.images = images;
    }

    /**
     * Null or empty becomes "0", so callers never get null here. For example, null gives "0", ""
     * gives "0", and "12" stays "12". Uses the Android TextUtils class.
     */
    public final String getLikeCount() {
        return TextUtils.isEmpty(likeCount) ? "0" : likeCount;
    }

    public final void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public final String getSignature() {
        return signature;
    }

    public final void setSignature(String signature) {
        this.signature = signature;
    }

    public final String getBoardName() {
        return boardName;
    }

    public final void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getForumName() {
        return forumName;
    }

    public final void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public final String getForumId() {
        return forumId;
    }

    public final void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public final String getViewCount() {
        return viewCount;
    }

    public final void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public final String getFloor() {
        return floor;
    }

    public final void setFloor(String floor) {
        this.floor = floor;
    }

    public final String getStatus() {
        return status;
    }

    public final void setStatus(String status) {
        this.status = status;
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

    public final String getCreateTime() {
        return createTime;
    }

    public final void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public final String getThreadId() {
        return threadId;
    }

    public final void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public final List<Image> getImages() {
        return images;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public final String getReplyCount() {
        return replyCount;
    }

    public final void setLastReplyTime(String lastReplyTime) {
        this.lastReplyTime = lastReplyTime;
    }

    public final String getLastReplyTime() {
        return lastReplyTime;
    }

    public final void setLastReplier(String lastReplier) {
        this.lastReplier = lastReplier;
    }

    public final String getLastReplier() {
        return lastReplier;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getContent() {
        return content;
    }
}

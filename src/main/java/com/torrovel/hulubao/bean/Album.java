package com.torrovel.hulubao.bean;

import java.util.List;

/**
 * Story Album class.
 */
public class Album {
    /**
     * Times and the play count are kept as the strings given. No parsing or format check happens
     * here.
     */
    String title;
    /**
     * tagList and tags are stored separately. Setting one never updates the other, so callers
     * reading either must set both.
     */
    List<String> tagList;
    String intro;
    List<Story> stories;
    String name;
    String createTime;
    String coverUrl;
    String tags;
    String id;
    String category;
    String description;
    String status;
    /**
     * Held as a String rather than a number, so sorting or adding counts needs an explicit parse
     * by the caller.
     */
    String playCount;

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public final String getIntro() {
        return intro;
    }

    public final void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getStories.
     * Stays null until this is called.
     */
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

    public final void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public final String getCreateTime() {
        return createTime;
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

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getStatus() {
        return status;
    }

    public final List<Story> getStories() {
        return stories;
    }
}

package com.torrovel.hulubao.bean;

import java.util.List;

/**
 * Story Set class.
 */
public class StorySet {
    String id;
    String description;
    String coverUrl;
    List<Album> albums;
    String updateTime;
    User owner;

    public final String getId() {
        return id;
    }

    public final void setOwner(User owner) {
        this.owner = owner;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setAlbums(List<Album> albums) {
        this.albums = albums;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getCoverUrl() {
        return coverUrl;
    }

    public final void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public final String getUpdateTime() {
        return updateTime;
    }

    public final void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public final List<Album> getAlbums() {
        return albums;
    }

    public final User getOwner() {
        return owner;
    }

    /**
     * The id is kept as id, the title as description and the albums as the story list.
     */
    public final String getTitle() {
        return description;
    }

    public final List<Album> getStoryList() {
        return albums;
    }
}

package com.torrovel.hulubao.bean;

import java.util.List;

/**
 * Story Set class.
 */
public class StorySet {
    String id;
    String title;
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

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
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
}

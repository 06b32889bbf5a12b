/*
 * Groups albums into one set with id, title, description, cover URL and an owner User. Albums in
 * turn hold Story lists, making this the top of a set-album-story tree.
 */
package com.torrovel.hulubao.bean;

import java.util.List;

/**
 * Story Set class.
 */
public class StorySet {
    String id;
    String title;
    String description;
    List<Album> albums;
    String coverUrl;
    /**
     * owner stays null unless setOwner is called.
     */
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

    /**
     * Stores the list reference itself; later changes to the passed list show through getAlbums.
     */
    public final void setAlbums(List<Album> albums) {
        this.albums = albums;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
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

    public final List<Album> getAlbums() {
        return albums;
    }

    public final User getOwner() {
        return owner;
    }
}

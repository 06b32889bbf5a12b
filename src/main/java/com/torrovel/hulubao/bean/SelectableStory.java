/*
 * Wraps a Story for list editing with its own id, cover URL and checked flag, tied to the
 * MyListEdit given to its only constructor. id and coverUrl are separate from the wrapped Story's
 * fields, so setStory fills neither.
 */
package com.torrovel.hulubao.bean;

/**
 * Selectable Story object class.
 */
public final class SelectableStory {

    final MyListEdit owner;

    String id;

    String coverUrl;

    Story story;

    boolean checked;

    public SelectableStory(MyListEdit listEdit) {
        super();
        this.owner = listEdit;
    }

    public final String getId() {
        return id;
    }

    public final void setStory(Story story) {
        this.story = story;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final Story getStory() {
        return story;
    }

    public final void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public final boolean isChecked() {
        return checked;
    }
}

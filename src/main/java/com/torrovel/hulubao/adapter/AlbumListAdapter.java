/*
 * Backs a list whose row 0 is a story-set header and whose later rows are the set's albums, row n
 * showing album n-1. setStorySet replaces the albums and remembers the set for the header, while
 * addAlbums appends albums without touching the header. Each album row wires two listeners:
 * tapping the row opens the album's detail screen, and tapping the play icon starts
 * AlbumFetchTask, whose result returns to this adapter's AlbumPlayHandler for playback.
 */
package com.torrovel.hulubao.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.activity.HomeTabActivity;
import com.torrovel.hulubao.bean.Album;
import com.torrovel.hulubao.bean.StorySet;

import java.util.ArrayList;
import java.util.List;

public final class AlbumListAdapter extends BaseAdapter {

    private List<Album> albums;

    private LayoutInflater inflater;

    Context context;

    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * adapter; AlbumFetchTask posts to it from a worker thread, so the adapter must be built on a
     * thread with a looper, normally the main thread.
     */
    Handler handler = new AlbumPlayHandler(this);

    /**
     * When false the header row still counts as a row, but its layout is hidden.
     */
    private boolean showHeader;

    /**
     * Only setStorySet with a non-null set changes this; addAlbums never does, so the header keeps
     * showing the last set passed there.
     */
    private StorySet storySet;

    public AlbumListAdapter(Context context, boolean showHeader) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        albums = new ArrayList<Album>();
        this.showHeader = showHeader;
    }

    /**
     * Appends only when the set has at least one album; a null or empty set leaves the list
     * unchanged and sends no change notification.
     */
    public void addAlbums(StorySet storySet) {
        if (storySet != null && storySet.getAlbums() != null
                && storySet.getAlbums().size() > 0) {
            albums.addAll(storySet.getAlbums());
            notifyDataSetChanged();
        }
    }

    /**
     * Always clears the albums and notifies, even for null input; a null set keeps the previous
     * header set, so the header can outlive the albums it described.
     */
    public void setStorySet(StorySet storySet) {
        albums.clear();
        if (storySet != null) {
            this.storySet = storySet;
            if (storySet.getAlbums() != null && storySet.getAlbums().size() > 0) {
                albums.addAll(storySet.getAlbums());
            }
        }

        notifyDataSetChanged();
    }

    // the first row is the story set header
    @Override
    public int getCount() {
        // With three albums there are four rows, the header at 0 and albums at 1 to 3; an empty
        // list still shows the header.
        return albums.size() + 1;
    }

    @Override
    public Object getItem(int i) {

        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        if (position == 0) {
            convertView = inflater.inflate(R.layout.story_set_header_item,
                    null);
            RelativeLayout layout = (RelativeLayout) convertView
                    .findViewById(R.id.header_layout);
            ImageView cover = (ImageView) convertView
                    .findViewById(R.id.story_cover);
            TextView title = (TextView) convertView
                    .findViewById(R.id.story_title);
            TextView summary = (TextView) convertView
                    .findViewById(R.id.story_summary);

            // With showHeader true but no set yet, the layout keeps its inflated visibility and no
            // text or image is filled in.
            if (showHeader) {
                if (storySet != null) {
                    layout.setVisibility(View.VISIBLE);

                    // The set's getCoverUrl value is the cover image source. An empty value
                    // falls back to the placeholder drawable.
                    if (TextUtils.isEmpty(storySet.getCoverUrl())) {
                        cover.setImageResource(R.drawable.list_empty);
                    } else {
                        HomeTabActivity.thumbLoader.displayImage(storySet.getCoverUrl(),
                                cover);
                    }

                    title.setText(storySet.getTitle());
                    summary.setText(storySet.getDescription());
                }

            } else {
                layout.setVisibility(View.GONE);
            }

        } else {
            AlbumViewHolder viewHolder;
            // The header view is inflated on every call and never gets a tag, so checking the tag
            // as well as null makes a recycled header view take the fresh-inflate path instead of
            // being cast to a holder.
            if (convertView == null || convertView.getTag() == null) {
                viewHolder = new AlbumViewHolder(this);
                convertView = inflater.inflate(R.layout.story_tree_item, null);

                viewHolder.layout = (RelativeLayout) convertView
                        .findViewById(R.id.story_layout);
                viewHolder.cover = (ImageView) convertView
                        .findViewById(R.id.story_cover);

                viewHolder.playIcon = (ImageView) convertView
                        .findViewById(R.id.play_icon);

                viewHolder.titleText = (TextView) convertView
                        .findViewById(R.id.story_title);

                viewHolder.subtitleText = (TextView) convertView
                        .findViewById(R.id.signup_count_text);


                viewHolder.tagContainer = (LinearLayout) convertView
                        .findViewById(R.id.tag_container);
                viewHolder.tagText1 = (TextView) convertView
                        .findViewById(R.id.tag_text1);
                viewHolder.tagText2 = (TextView) convertView
                        .findViewById(R.id.tag_text2);
                viewHolder.tagText3 = (TextView) convertView
                        .findViewById(R.id.tag_text3);


                viewHolder.authorText = (TextView) convertView
                        .findViewById(R.id.story_author);

                viewHolder.countText = (TextView) convertView
                        .findViewById(R.id.story_count);

                viewHolder.priceContainer = (LinearLayout) convertView
                        .findViewById(R.id.price_container);
                viewHolder.priceText = (TextView) convertView
                        .findViewById(R.id.price_text);


                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AlbumViewHolder) convertView.getTag();
            }
            // Positions are shifted by one for the header, so position 1 shows albums.get(0).
            final Album album = albums.get(position - 1);

            if (!TextUtils.isEmpty(album.getCoverUrl())) {
                HomeTabActivity.thumbLoader.displayImage(album.getCoverUrl(),
                        viewHolder.cover);
            } else {
                viewHolder.cover.setImageResource(R.drawable.list_empty);
            }
            viewHolder.titleText.setText(album.getName());

            viewHolder.subtitleText.setText(album.getSellerCount());


            viewHolder.authorText.setText(album.getPlayTimes());
            viewHolder.countText.setText(album.getCollectCount());


            // A getTags value of exactly "1" shows the price box with getCategory as its text; any
            // other value, null included, hides it.
            if ("1".equals(album.getTags())) {
                viewHolder.priceContainer.setVisibility(View.VISIBLE);
                viewHolder.priceText.setText(album.getCategory());
            } else {

                viewHolder.priceContainer.setVisibility(View.GONE);
            }

            // at most three tags are shown
            List<String> tags = album.getTagList();
            // All three tag views are hidden first so a recycled row keeps no tags from a longer
            // list, then one view is shown per tag; two tags show tagText1 and tagText2, and
            // entries past the third are ignored.
            if (tags != null && tags.size() > 0) {
                viewHolder.tagContainer.setVisibility(View.VISIBLE);
                viewHolder.tagText1.setVisibility(View.GONE);
                viewHolder.tagText2.setVisibility(View.GONE);
                viewHolder.tagText3.setVisibility(View.GONE);
                for (int i = 0; i < tags.size(); i++) {
                    if (i == 0) {
                        viewHolder.tagText1.setVisibility(View.VISIBLE);
                        viewHolder.tagText1.setText(tags.get(i));
                    }
                    if (i == 1) {
                        viewHolder.tagText2.setVisibility(View.VISIBLE);
                        viewHolder.tagText2.setText(tags.get(i));
                    }
                    if (i == 2) {
                        viewHolder.tagText3.setVisibility(View.VISIBLE);
                        viewHolder.tagText3.setText(tags.get(i));
                    }
                }
            } else {
                viewHolder.tagContainer.setVisibility(View.GONE);
            }


            // New listeners are attached on every bind so a recycled row acts on the album it now
            // shows, not the one it was created for.
            viewHolder.layout.setOnClickListener(new AlbumInfoClickListener(this, album));

            viewHolder.playIcon.setOnClickListener(new AlbumPlayClickListener(this, album));

        }
        return convertView;
    }


}

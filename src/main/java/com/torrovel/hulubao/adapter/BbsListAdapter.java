/*
 * Backs a post list whose row 0 shows a fixed header post given at construction and whose later
 * rows show the posts in bbsList, row n showing post n-1. setBbsList replaces the posts and
 * appendBbs adds a page at the end, and each notifies the list. Each post row attaches a
 * BbsListInfoClickListener for the post it shows.
 */
package com.torrovel.hulubao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.activity.HomeTabActivity;
import com.torrovel.hulubao.bean.Bbs;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName BbsListAdapter
 * @Description 帖子列表适配器，首行为头部帖子
 */
public final class BbsListAdapter extends BaseAdapter {

    private List<Bbs> bbsList;

    /**
     * Set once in the constructor; when null the header row still counts but its layout is hidden.
     */
    private Bbs header;

    Context context;

    private LayoutInflater inflater;

    public BbsListAdapter(Context context, Bbs header) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        bbsList = new ArrayList<Bbs>();
        this.header = header;
    }

    /**
     * Null leaves the list untouched and sends no notification; an empty list appends nothing but
     * still notifies.
     */
    public void appendBbs(List<Bbs> bbsList) {
        if (bbsList != null) {
            this.bbsList.addAll(bbsList);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears first, so null or empty input removes all posts while the header row remains.
     */
    public void setBbsList(List<Bbs> bbsList) {
        this.bbsList.clear();
        if (bbsList != null) {
            this.bbsList.addAll(bbsList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // There is always at least one row: with five posts the count is six.
        return bbsList.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        // Row 0 is the header; posts follow it.
        return i == 0 ? header : bbsList.get(i - 1);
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
            // The header is inflated anew on every call, ignores convertView and gets no tag.
            convertView = inflater.inflate(R.layout.bbs_header_item,
                    null);
            RelativeLayout layout = (RelativeLayout) convertView
                    .findViewById(R.id.header_layout);
            ImageView cover = (ImageView) convertView
                    .findViewById(R.id.story_cover);
            TextView title = (TextView) convertView
                    .findViewById(R.id.story_title);
            TextView summary = (TextView) convertView
                    .findViewById(R.id.story_summary);

            if (header != null) {
                layout.setVisibility(View.VISIBLE);

                // An empty getImgUrl value shows the placeholder; any other value is the cover
                // image source.
                if (TextUtils.isEmpty(header.getImgUrl())) {
                    cover.setImageResource(R.drawable.list_empty);
                } else {
                    HomeTabActivity.thumbLoader.displayImage(
                            header.getImgUrl(), cover);
                }

                title.setText(header.getTitle());
                summary.setText(header.getContent());
            } else {
                layout.setVisibility(View.GONE);
            }

        } else {
            BbsListViewHolder viewHolder;
            // A recycled header view has no tag, so the tag check sends it down the fresh-inflate
            // path rather than casting it to a holder.
            if (convertView == null || convertView.getTag() == null) {
                viewHolder = new BbsListViewHolder(this);
                convertView = inflater.inflate(R.layout.read_note_item, null);
                viewHolder.topLayout = (RelativeLayout) convertView
                        .findViewById(R.id.item_layout);

                viewHolder.coverImage = (ImageView) convertView
                        .findViewById(R.id.story_cover);

                viewHolder.titleText = (TextView) convertView
                        .findViewById(R.id.story_title);

                viewHolder.authorText = (TextView) convertView
                        .findViewById(R.id.story_summary);

                viewHolder.countText = (TextView) convertView
                        .findViewById(R.id.story_count);

                viewHolder.followCountText = (TextView) convertView
                        .findViewById(R.id.signup_count_text);
                viewHolder.timeText = (TextView) convertView
                        .findViewById(R.id.story_time);

                viewHolder.descText = (TextView) convertView
                        .findViewById(R.id.story_summary2);
                viewHolder.bottomLayout = (RelativeLayout) convertView
                        .findViewById(R.id.story_text_layout);

                convertView.setTag(viewHolder);
            } else {

                viewHolder = (BbsListViewHolder) convertView.getTag();
            }
            final Bbs item = bbsList.get(position - 1);
            // Visibility is set in both branches because a recycled row may have hidden the cover
            // for an earlier post.
            if (TextUtils.isEmpty(item.getImgUrl())) {
                viewHolder.coverImage.setVisibility(View.GONE);
            } else {
                viewHolder.coverImage.setVisibility(View.VISIBLE);
                HomeTabActivity.thumbLoader.displayImage(
                        item.getImgUrl(), viewHolder.coverImage);
            }

            // bottomLayout is made visible on every bind, so no post row keeps it hidden.
            viewHolder.bottomLayout.setVisibility(View.VISIBLE);
            viewHolder.titleText.setText(item.getTitle());

            // Content is cut to its first 40 characters: a 55-character text shows characters 0 to
            // 39, a 40-character text is unchanged, and null is passed to setText as is.
            String des = item.getContent();
            if (des != null && des.length() >= 40) {
                des = des.substring(0, 40);
            }

            viewHolder.authorText.setText(des);
            viewHolder.followCountText.setText(item.getViewCount());
            viewHolder.countText.setText(item.getLikeCount());
            viewHolder.timeText.setText(item.getCollectCount());
            viewHolder.descText.setText(item.getReplyCount());

            // A fresh listener on each bind keeps a recycled row tied to the post it now shows.
            viewHolder.topLayout
                    .setOnClickListener(new BbsListInfoClickListener(this, item));
        }

        return convertView;
    }

}

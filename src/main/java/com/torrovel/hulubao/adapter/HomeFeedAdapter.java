/*
 * Backs the home feed: row 0 is an ad banner, row 1 a user strip, and each row from 2 on shows one
 * post, row n showing bbsList entry n-2. setFeedData replaces ads, posts and users from a map
 * keyed adList, bbsList and userList, while appendBbs adds only more posts. Header rows are
 * rebuilt on every call; post rows reuse a HomeFeedViewHolder stored as the view tag and open the
 * post through BbsClickListener.
 */
package com.torrovel.hulubao.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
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
import com.torrovel.hulubao.bean.Ad;
import com.torrovel.hulubao.bean.Bbs;
import com.torrovel.hulubao.bean.User;
import com.torrovel.hulubao.view.AdLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HomeFeedAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    Context context;

    private List<Bbs> bbsList = new ArrayList<Bbs>();

    private List<Ad> adList = new ArrayList<Ad>();

    /**
     * Overwritten each time row 1 is built, so it and userLayout refer to the most recently
     * inflated user strip.
     */
    private LinearLayout recommendLayout;

    private LinearLayout userLayout;

    /**
     * Values 0 and 1 hide the user strip entirely; any other value shows it when users are
     * present.
     */
    private int layoutType = 0;

    private List<User> userList = new ArrayList<User>();

    public HomeFeedAdapter(Context context, int layoutType) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutType = layoutType;
    }

    /**
     * A null map changes nothing; otherwise a missing key clears its list, so a map holding only
     * bbsList empties the ads and users. Entries are added to the adapter's own lists rather than
     * keeping the passed lists.
     */
    public void setFeedData(Map<String, Object> paramMap) {
        if (paramMap != null) {
            List<Ad> tempAdList = (List<Ad>) paramMap.get("adList");
            List<Bbs> tempBbsList = (List<Bbs>) paramMap
                    .get("bbsList");

            List<User> tempUserList = (List<User>) paramMap
                    .get("userList");

            adList.clear();
            if (tempAdList != null) {
                adList.addAll(tempAdList);
            }
            bbsList.clear();
            if (tempBbsList != null) {

                bbsList.addAll(tempBbsList);
            }

            userList.clear();
            if (tempUserList != null) {
                userList.addAll(tempUserList);
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Only the posts change, and a map without bbsList still triggers a notification.
     */
    public void appendBbs(Map<String, Object> paramMap) {
        if (paramMap != null) {

            List<Bbs> tempBbsList = (List<Bbs>) paramMap
                    .get("bbsList");

            if (tempBbsList != null) {

                bbsList.addAll(tempBbsList);
            }

            notifyDataSetChanged();
        }
    }

    // two header rows: the ad banner and the user row
    @Override
    public int getCount() {
        // With four posts there are six rows; an empty feed still has the two header rows.
        return bbsList.size() + 2;
    }

    @Override
    public Object getItem(int i) {
        // The two header rows hold no post.
        return i < 2 ? null : bbsList.get(i - 2);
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
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (position == 0) {
            convertView = inflater.inflate(R.layout.ad_list_layout, null);
            AdLayout adLayout = (AdLayout) convertView
                    .findViewById(R.id.ad_layout);
            // The banner is hidden when there are no ads; otherwise the whole ad list is handed to
            // AdLayout.
            if (adList == null || adList.size() == 0) {
                adLayout.setVisibility(View.GONE);
            } else {
                adLayout.setVisibility(View.VISIBLE);
                adLayout.setAds(adList);
            }
        } else if (position == 1) {
            convertView = inflater.inflate(R.layout.button_list_layout, null);

            recommendLayout = (LinearLayout) convertView
                    .findViewById(R.id.recommend_layout);

            userLayout = (LinearLayout) convertView
                    .findViewById(R.id.user_layout);

            if (layoutType == 1 || layoutType == 0) {
                userLayout.setVisibility(View.GONE);
                recommendLayout.setVisibility(View.GONE);
            } else {
                // The recommend layout is hidden in every branch.
                recommendLayout.setVisibility(View.GONE);
                if (userList.size() > 0) {
                    userLayout.setVisibility(View.VISIBLE);
                    ViewPager pager = (ViewPager) convertView
                            .findViewById(R.id.user_view_pager);

                    // A new pager adapter is created each time row 1 is bound, and it gets the
                    // user list after being attached to the pager.
                    UseHeadNamePageAdapter pageAdapter = new UseHeadNamePageAdapter(
                            context);
                    pager.setAdapter(pageAdapter);
                    pageAdapter.setUsers(userList);

                } else {
                    userLayout.setVisibility(View.GONE);
                }

            }

        } else {

            HomeFeedViewHolder viewHolder;
            // Header views carry no tag, so a recycled header view is re-inflated as a post row
            // rather than cast to a holder.
            if (convertView == null || convertView.getTag() == null) {
                viewHolder = new HomeFeedViewHolder(this);
                convertView = inflater.inflate(R.layout.read_note_item, null);
                viewHolder.layout = (RelativeLayout) convertView
                        .findViewById(R.id.item_layout);

                viewHolder.cover = (ImageView) convertView
                        .findViewById(R.id.story_cover);

                viewHolder.titleText = (TextView) convertView
                        .findViewById(R.id.story_title);

                viewHolder.summaryText = (TextView) convertView
                        .findViewById(R.id.story_summary);

                viewHolder.authorText = (TextView) convertView
                        .findViewById(R.id.story_count);

                viewHolder.viewCountText = (TextView) convertView
                        .findViewById(R.id.signup_count_text);
                viewHolder.commentCountText = (TextView) convertView
                        .findViewById(R.id.story_time);
                viewHolder.dateText = (TextView) convertView
                        .findViewById(R.id.story_summary2);

                viewHolder.footer = (RelativeLayout) convertView
                        .findViewById(R.id.story_text_layout);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (HomeFeedViewHolder) convertView.getTag();
            }
            // Post rows start at position 2, so position 2 shows bbsList.get(0).
            final Bbs bbs = bbsList.get(position - 2);
            // An empty getImgUrl value hides the cover; any other value is loaded as the image
            // source.
            if (TextUtils.isEmpty(bbs.getImgUrl())) {
                viewHolder.cover.setVisibility(View.GONE);
            } else {
                viewHolder.cover.setVisibility(View.VISIBLE);
                HomeTabActivity.thumbLoader.displayImage(bbs.getImgUrl(),
                        viewHolder.cover);
            }

            // Footer visibility, single-line mode and the title icon are reset on each bind
            // because a recycled holder keeps whatever the previous post set.
            viewHolder.footer.setVisibility(View.VISIBLE);
            viewHolder.titleText.setText(bbs.getTitle());

            viewHolder.summaryText.setSingleLine(true);

            // Featured "2" hides the footer, adds the new-post icon and lets the summary wrap to
            // two lines; "1" adds the comment icon; any other value removes the icon.
            if ("2".equals(bbs.getFeatured())) {
                viewHolder.footer.setVisibility(View.GONE);
                Drawable drawable = context.getResources().getDrawable(
                        R.drawable.bbs_list_row_new);

                viewHolder.titleText.setCompoundDrawablesWithIntrinsicBounds(
                        drawable, null, null, null);
                viewHolder.summaryText.setSingleLine(false);
                viewHolder.summaryText.setMaxLines(2);

            } else if ("1".equals(bbs.getFeatured())) {
                Drawable drawable = context.getResources().getDrawable(
                        R.drawable.bbs_list_row_comment);
                viewHolder.titleText.setCompoundDrawablesWithIntrinsicBounds(
                        drawable, null, null, null);
            } else {
                viewHolder.titleText.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null, null);
            }

            // Content is cut to 40 characters: a 60-character text shows its first 40, while
            // shorter text and null pass through unchanged.
            String des = bbs.getContent();
            if (des != null && des.length() >= 40) {
                des = des.substring(0, 40);
            }

            viewHolder.summaryText.setText(des);
            viewHolder.authorText.setText(bbs.getLikeCount());
            viewHolder.viewCountText.setText(bbs.getViewCount());
            viewHolder.commentCountText.setText(bbs.getCollectCount());
            viewHolder.dateText.setText(bbs.getReplyCount());

            // Each bind attaches a listener for the post now shown, so a recycled row does not
            // open an earlier post.
            viewHolder.layout.setOnClickListener(new BbsClickListener(this, bbs));
        }

        return convertView;
    }
}

/*
 * Backs a ListView for one album: position 0 is a header built from the Album passed to setAlbum,
 * and every later position n shows stories.get(n - 1). The two header tabs share
 * AlbumTabClickListener, which writes selectedTab and calls notifyDataSetChanged, so getView
 * redraws the tab highlight and hides or shows the story rows. The buy, play and row listeners
 * read album, stories, context and payCallback back through package-private fields. After a
 * payment, AlbumPayCallback stores a confirm dialog in payDialog, and AlbumRefreshListener closes
 * it and sends what 0 to handler.
 */
package com.torrovel.hulubao.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.activity.HomeTabActivity;
import com.torrovel.hulubao.bean.Album;
import com.torrovel.hulubao.bean.Story;
import com.torrovel.hulubao.util.PayCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 故事列表适配器
 */
public final class AlbumAdapter extends BaseAdapter {

    /**
     * These header views are reassigned every time position 0 is drawn, so they always point at
     * the most recently inflated header.
     */
    LinearLayout tagLayout;

    TextView tagText1;

    TextView tagText2;

    TextView tagText3;

    TextView titleText;

    TextView introText;

    /**
     * AlbumBuyListener casts this to Activity, so buying needs the adapter to be built with an
     * Activity.
     */
    Context context;

    private ImageView coverImage;
    private TextView authorText;
    private TextView statusText;
    private ImageView playImage;

    private RelativeLayout payLayout;
    private TextView priceText;
    private TextView descText;
    private TextView buyButton;

    private TextView singleStoryLabel;
    private TextView likeCountText;
    private RelativeLayout firstTabLayout;
    private TextView firstTabText;
    private View firstIndicator;
    private RelativeLayout secondTabLayout;
    private TextView secondTabText;
    private View secondIndicator;
    private FrameLayout storyListLayout;

    /**
     * Null until setAlbum is called; while it is null the header is inflated but none of its views
     * are filled.
     */
    Album album;
    /**
     * AlbumPlayListener and AlbumStoryPlayListener pass this same list to
     * MyApplication.setPlayList.
     */
    List<Story> stories;

    /**
     * Receives an empty message with what 0 when AlbumRefreshListener fires.
     */
    Handler handler;

    //当前选中的分页签（故事信息|章节）
    int selectedTab = 1;

    private LayoutInflater inflater;

    /**
     * One instance serves both tab layouts and tells them apart by view id.
     */
    private View.OnClickListener tabListener = new AlbumTabClickListener(this);

    /**
     * 故事章节的列表
     */
    public AlbumAdapter(Context context, Handler handler) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Starting empty makes getCount return 1, the header alone, until stories arrive.
        stories = new ArrayList<Story>();
        this.handler = handler;
    }

    /**
     * Set by AlbumPayCallback.onPaySuccess and closed by dismissPayDialog; it stays null until the
     * first success callback.
     */
    AlertDialog payDialog;

    /**
     * 获取数量，包括一个头部Item
     */
    @Override
    public final int getCount() {
        // Example: three stories give 4 positions, 0 for the header and 1 to 3 for stories 0 to 2.
        return stories.size() + 1;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // The header is inflated anew on every call, so any convertView passed in is ignored.
        if (position == 0) {
            //头部
            View convertView2 = inflater.inflate(R.layout.item_story_header, null);
            coverImage = (ImageView) convertView2.findViewById(R.id.iv_avatar);
            authorText = (TextView) convertView2.findViewById(R.id.title);
            statusText = (TextView) convertView2.findViewById(R.id.tv_phone);
            playImage = (ImageView) convertView2.findViewById(R.id.iv_cover);
            tagLayout = (LinearLayout) convertView2.findViewById(R.id.ll_tags);
            tagText1 = (TextView) convertView2.findViewById(R.id.tv_tag1);
            tagText2 = (TextView) convertView2.findViewById(R.id.tv_tag2);
            tagText3 = (TextView) convertView2.findViewById(R.id.tv_tag3);
            titleText = (TextView) convertView2.findViewById(R.id.album_title);
            introText = (TextView) convertView2.findViewById(R.id.intro_text);
            payLayout = (RelativeLayout) convertView2.findViewById(R.id.rl_pay);
            priceText = (TextView) convertView2.findViewById(R.id.tv_price);
            descText = (TextView) convertView2.findViewById(R.id.tv_description);
            buyButton = (TextView) convertView2.findViewById(R.id.tv_buy);
            singleStoryLabel = (TextView) convertView2.findViewById(R.id.tv_story1);
            likeCountText = (TextView) convertView2.findViewById(R.id.tv_address);
            storyListLayout = (FrameLayout) convertView2.findViewById(R.id.fl_story_list);
            firstTabLayout = (RelativeLayout) convertView2.findViewById(R.id.first_tab_layout);
            secondTabLayout = (RelativeLayout) convertView2.findViewById(R.id.second_tab_layout);
            firstTabText = (TextView) convertView2.findViewById(R.id.first_tab);
            secondTabText = (TextView) convertView2.findViewById(R.id.second_tab);
            firstIndicator = convertView2.findViewById(R.id.first_indicator);
            secondIndicator = convertView2.findViewById(R.id.second_indicator);

            firstTabLayout.setOnClickListener(tabListener);
            secondTabLayout.setOnClickListener(tabListener);
            if (album != null) {
                // The cover is loaded only when a URL is present; otherwise the layout's own image
                // stays.
                if (!TextUtils.isEmpty(album.getCoverUrl())) {
                    HomeTabActivity.thumbLoader.displayImage(album.getCoverUrl(), coverImage);
                }
                authorText.setText(album.getName());
                statusText.setText(album.getSellerCount());
                titleText.setText(album.getPlayTimes());
                introText.setText(album.getCollectCount());

                List<String> tags = album.getTagList();
                // All three tag slots are hidden first and then reopened per tag, so two tags
                // leave tagText3 hidden, and tags past the third are not shown.
                if (tags != null && tags.size() > 0) {
                    tagLayout.setVisibility(View.VISIBLE);
                    tagText1.setVisibility(View.GONE);
                    tagText2.setVisibility(View.GONE);
                    tagText3.setVisibility(View.GONE);
                    for (int i = 0; i < tags.size(); i++) {
                        if (i == 0) {
                            tagText1.setVisibility(View.VISIBLE);
                            tagText1.setText(tags.get(i));
                        }
                        if (i == 1) {
                            tagText2.setVisibility(View.VISIBLE);
                            tagText2.setText(tags.get(i));
                        }
                        if (i == 2) {
                            tagText3.setVisibility(View.VISIBLE);
                            tagText3.setText(tags.get(i));
                        }
                    }
                } else {
                    tagLayout.setVisibility(View.GONE);
                }

                // A getTags() of "1" shows the pay block. getPlayCount() then sets the button: "1"
                // makes it a clickable 购买 button, "0" makes it an unclickable 已购买 button, and any
                // other value keeps the layout's look.
                if ("1".equals(album.getTags())) {
                    payLayout.setVisibility(View.VISIBLE);
                    // Example: a getCategory() of "9.9" shows "¥9.9".
                    priceText.setText("¥" + album.getCategory());
                    descText.setText(album.getDescription());
                    buyButton.setOnClickListener(new AlbumBuyListener(this));

                    if ("1".equals(album.getPlayCount())) {
                        buyButton.setBackgroundResource(R.drawable.sale_btn_selector);
                        buyButton.setText("购买");
                        buyButton.setClickable(true);
                    } else if ("0".equals(album.getPlayCount())) {
                        buyButton.setBackgroundResource(R.drawable.btn_past);
                        buyButton.setText("已购买");
                        buyButton.setClickable(false);
                    }
                } else {
                    payLayout.setVisibility(View.GONE);
                }
                // With zero or one story, selectedTab is forced to 0 here, so the first tab is
                // highlighted, likeCountText shows and every story row is hidden.
                if (stories.size() > 1) {
                    singleStoryLabel.setVisibility(View.GONE);
                    storyListLayout.setVisibility(View.VISIBLE);
                } else {
                    selectedTab = 0;
                    singleStoryLabel.setVisibility(View.VISIBLE);
                    storyListLayout.setVisibility(View.GONE);
                }
                playImage.setOnClickListener(new AlbumPlayListener(this));
                likeCountText.setText(album.getLikeCount());
                if (selectedTab == 0) {
                    likeCountText.setVisibility(View.VISIBLE);
                } else {
                    likeCountText.setVisibility(View.GONE);
                }

                // Both tabs are first reset to sub_title with no indicator, and then only the
                // selected one gets red_color and its indicator.
                int selected = selectedTab;
                firstTabText.setTextColor(context.getResources().getColor(R.color.sub_title));
                secondTabText.setTextColor(context.getResources().getColor(R.color.sub_title));
                firstIndicator.setVisibility(View.GONE);
                secondIndicator.setVisibility(View.GONE);
                if (selected == 0) {
                    firstIndicator.setVisibility(View.VISIBLE);
                    firstTabText.setTextColor(context.getResources().getColor(R.color.red_color));
                } else if (selected == 1) {
                    secondIndicator.setVisibility(View.VISIBLE);
                    secondTabText.setTextColor(context.getResources().getColor(R.color.red_color));
                }
            }
            view = convertView2;
        } else {
            StoryItemViewHolder holder;
            // The header carries no tag, and getItemViewType puts header and rows in one type, so
            // a recycled header can arrive here; the tag check replaces it with a fresh row.
            if (convertView != null && convertView.getTag() != null) {
                holder = (StoryItemViewHolder) convertView.getTag();
            } else {
                holder = new StoryItemViewHolder(this);
                view = inflater.inflate(R.layout.item_story_ctrl_play, null);
                holder.layout = (RelativeLayout) view.findViewById(R.id.ll_summary);
                holder.title = (TextView) view.findViewById(R.id.tv_nickname);
                view.setTag(holder);
                convertView = view;
            }
            // position - 1 maps the list row to the story index, while the title counts from 1;
            // for example, position 1 shows 第1集 for stories.get(0).
            Story story = stories.get(position - 1);
            holder.title.setText("第" + (position) + "集：" + story.getTitle());
            // The listener is rebuilt on each bind so that a recycled row plays the story it now
            // shows.
            holder.layout.setOnClickListener(new AlbumStoryPlayListener(this, story, position - 1));
            // Rows are hidden rather than removed on tab 0, so getCount and positions stay the
            // same on both tabs.
            if (selectedTab == 0) {
                holder.layout.setVisibility(View.GONE);
            } else {
                holder.layout.setVisibility(View.VISIBLE);
            }
            view = convertView;
        }
        return view;
    }

    /**
     * Does nothing when no dialog has been created yet or when it is already closed.
     */
    public final void dismissPayDialog() {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }

    /**
     * Passed to PayDialogHelper by AlbumBuyListener.
     */
    PayCallback payCallback = new AlbumPayCallback(this);

    /**
     * Attached to the confirm dialog that AlbumPayCallback shows.
     */
    View.OnClickListener refreshListener = new AlbumRefreshListener(this);

    /**
     * 追加故事
     */
    public final void appendAlbum(Album album2) {
        // Adds a further page of stories but keeps the current album. A null album or a null story
        // list changes nothing and skips the redraw.
        if (album2 != null) {
            List<Story> storyList = album2.getStories();
            if (storyList != null) {
                stories.addAll(storyList);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置故事
     */
    public final void setAlbum(Album album2) {
        // Clearing comes first, so a null album2 leaves a header-only list with album set to null;
        // the redraw runs in every case.
        stories.clear();
        album = album2;
        if (album2 != null) {
            List<Story> storyList = album2.getStories();
            if (storyList != null) {
                stories.addAll(storyList);
            }
        }
        notifyDataSetChanged();
    }


}

/*
 * Feeds a list whose first row is a market's detail header and whose other rows are that market's
 * comments, so position p above 0 shows comment p-1. setData replaces the comments and, when one
 * is given, the market; appendComments adds a further page. Both read "commList" and "market" from
 * a map and refresh the list. The header lays out the cover, notice, badge, an image grid, and
 * either one price or a price list; comment rows reuse a CommentViewHolder. Tapping an image opens
 * a viewer, and tapping a price posts it to the handler given at construction.
 */
package com.torrovel.hulubao.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.activity.HomeTabActivity;
import com.torrovel.hulubao.bean.Comment;
import com.torrovel.hulubao.bean.Image;
import com.torrovel.hulubao.bean.Market;
import com.torrovel.hulubao.bean.Price;
import com.torrovel.hulubao.bean.User;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.view.StartView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MarketDetailAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 1 and only the header row shows until data arrives.
     */
    private List<Comment> comments = new ArrayList<Comment>();
    Context context;
    private LayoutInflater inflater;
    /**
     * Receives a what-1 message carrying the tapped Price from PriceItemClickListener. When null,
     * a price tap only changes the selection.
     */
    Handler handler;
    private Market market;
    /**
     * Pixel sizes computed once in the constructor from the screen width and dp conversions, then
     * reused by every getView call.
     */
    int spacing;
    int screenWidth;
    int coverHeight;
    int gridItemWidth;
    int singleImageWidth;
    int singleImageHeight;

    /**
     * Sizes follow from the screen width. On a 720 px screen with a 5 dp spacing of 10 px, the
     * cover is 720*320/720 = 320 px high and each grid cell is (720-80)/3 = 213 px wide.
     */
    public MarketDetailAdapter(Context context, Handler handler) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.handler = handler;
        spacing = CommonUtil.dip2px(this.context, 5.0f);
        screenWidth = CommonUtil.getScreenWidth(this.context);
        coverHeight = (screenWidth * 320) / 720;
        gridItemWidth = (screenWidth - (spacing * 8)) / 3;
        singleImageWidth = CommonUtil.dip2px(this.context, 200.0f);
        singleImageHeight = CommonUtil.dip2px(this.context, 150.0f);
    }

    /**
     * A non-null map resets the comments even when it holds no "commList", while a missing market
     * keeps the previous one. A null map changes nothing and triggers no refresh.
     */
    public final void setData(Map<String, Object> data) {
        if (data != null) {
            List<Comment> commentList = (List<Comment>) data.get("commList");
            Market market = (Market) data.get("market");
            comments.clear();
            if (commentList != null) {
                comments.addAll(commentList);
            }
            if (market != null) {
                this.market = market;
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Adds a further page of comments to the end without clearing; the market is left as it is.
     */
    public final void appendComments(Map<String, Object> data) {
        if (data != null) {
            List<Comment> commentList = (List<Comment>) data.get("commList");
            if (commentList != null) {
                comments.addAll(commentList);
            }
            notifyDataSetChanged();
        }
    }

    public final int getCount() {
        // The extra row is the market header at position 0.
        return comments.size() + 1;
    }

    public final Object getItem(int position) {
        // Position 0 yields the market, which is null until setData supplies one. Other positions
        // are shifted down by one into the comment list.
        return position == 0 ? market : comments.get(position - 1);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final int getViewTypeCount() {
        return 2;
    }

    public final int getItemViewType(int position) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View result;
        // The header is inflated on every call and never taken from convertView. If no market is
        // set yet, it stays the bare inflated layout.
        if (position == 0) {
            result = inflater.inflate(R.layout.market_detail_head_item, null);
            if (market != null) {
                // cover image
                ImageView imageView = (ImageView) result.findViewById(R.id.image);
                // Sets the cover to full width and to the 320:720 height computed in the
                // constructor.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, coverHeight));

                TextView textTitle = (TextView) result.findViewById(R.id.title);
                TextView textNotice = (TextView) result.findViewById(R.id.notice_text);
                TextView textPhone = (TextView) result.findViewById(R.id.phone_text);
                TextView textPrice = (TextView) result.findViewById(R.id.price_text);
                TextView textRemark = (TextView) result.findViewById(R.id.remark_text);
                TextView textScore = (TextView) result.findViewById(R.id.score_text);
                TextView textAddress = (TextView) result.findViewById(R.id.subtitle);
                TextView textBadge = (TextView) result.findViewById(R.id.badge_text);
                RelativeLayout layoutNotice = (RelativeLayout) result.findViewById(R.id.notice_layout);
                RelativeLayout layoutBadge = (RelativeLayout) result.findViewById(R.id.badge_row);
                FrameLayout imageLayout = (FrameLayout) result.findViewById(R.id.image_layout);
                GridView imageGridView = (GridView) result.findViewById(R.id.image_grid);

                if (!TextUtils.isEmpty(market.getCoverUrl())) {
                    HomeTabActivity.coverLoader.displayImage(market.getCoverUrl(), imageView);
                }

                textTitle.setText(market.getTitle());
                textPhone.setText(market.getTimes());
                textScore.setText(market.getContent());
                textAddress.setText(market.getAddress());
                // The notice and badge rows are hidden when their text is null or empty, so an
                // absent value leaves no blank gap.
                if (TextUtils.isEmpty(market.getNotice())) {
                    layoutNotice.setVisibility(View.GONE);
                } else {
                    layoutNotice.setVisibility(View.VISIBLE);
                    textNotice.setText(market.getNotice());
                }

                if (TextUtils.isEmpty(market.getSubtitle())) {
                    layoutBadge.setVisibility(View.GONE);
                } else {
                    layoutBadge.setVisibility(View.VISIBLE);
                    textBadge.setText(market.getSubtitle());
                }

                List<Image> imageList = market.getImages();

                // image grid
                if (imageList != null && imageList.size() > 0) {
                    imageLayout.setVisibility(View.VISIBLE);
                    ImageGridAdapter gridAdapter = new ImageGridAdapter(context, gridItemWidth, gridItemWidth);

                    // calculate grid view height
                    int imageGridHeight;
                    // The grid height covers one, two or three rows of square cells, with one
                    // spacing between rows. With 213 px cells and a 10 px spacing, five images
                    // give 2*213+10 = 436 px.
                    if (imageList.size() <= 3) {
                        imageGridHeight = gridItemWidth;
                    } else if (imageList.size() <= 6) {
                        imageGridHeight = (gridItemWidth * 2) + spacing;
                    } else {
                        imageGridHeight = ((gridItemWidth * 3) + (spacing * 2));
                    }

                    // A single image is shown alone at 200x150 dp in one column, with its own
                    // adapter. Four images get a 2x2 grid. Any other count uses three columns,
                    // whose width adds two spacings between three cells.
                    if (imageList.size() == 1) {
                        imageGridView.setLayoutParams(new FrameLayout.LayoutParams(singleImageWidth,
                                singleImageHeight));
                        imageGridView.setNumColumns(1);
                        gridAdapter = new ImageGridAdapter(context, singleImageWidth, singleImageHeight);
                        imageGridView.setAdapter(gridAdapter);
                        gridAdapter.setImages(imageList);
                    } else if (imageList.size() == 4) {
                        imageGridView.setNumColumns(2);
                        imageGridView.setLayoutParams(new FrameLayout.LayoutParams((gridItemWidth * 2) + spacing,
                                imageGridHeight));
                        imageGridView.setAdapter(gridAdapter);
                        gridAdapter.setImages(imageList);
                    } else {
                        imageGridView.setNumColumns(3);
                        imageGridView.setLayoutParams(new FrameLayout.LayoutParams((gridItemWidth * 3) + (spacing * 2),
                                imageGridHeight));
                        imageGridView.setAdapter(gridAdapter);
                        gridAdapter.setImages(imageList);
                    }

                    imageGridView.setOnItemClickListener(new ImageItemClickListener(this, imageList));
                } else {
                    imageLayout.setVisibility(View.GONE);
                }

                RelativeLayout layoutSingleprice = (RelativeLayout) result.findViewById(R.id.single_price_layout);
                LinearLayout priceLayout = (LinearLayout) result.findViewById(R.id.price_layout);
                // Exactly one price is shown inline, several are shown as a list, and an empty
                // list hides both. A null price list leaves both layouts as inflated.
                if (market.getPrices() != null) {
                    if (market.getPrices().size() == 1) {
                        layoutSingleprice.setVisibility(View.VISIBLE);
                        priceLayout.setVisibility(View.GONE);
                        Price price = market.getPrices().get(0);

                        // When promotion is "1", the description and raw price are shown;
                        // otherwise the unit and price are shown.
                        if ("1".equals(market.getPromotion())) {
                            textPrice.setText( "" + price.getDescription());
                        } else {
                            textPrice.setText("" + price.getUnit());
                        }

                        // Only a price string of exactly "0.00" hides the struck-through remark;
                        // any other text, "0" included, shows it.
                        if ("0.00".equals(price.getPrice())) {
                            textRemark.setVisibility(View.GONE);
                        } else {
                            textRemark.setVisibility(View.VISIBLE);
                            if ("1".equals(market.getPromotion())) {
                                textRemark.setText( "" + price.getRawPrice());
                            } else {
                                textRemark.setText("" + price.getPrice());
                            }
                            textRemark.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                    } else if (market.getPrices().size() > 1) {
                        layoutSingleprice.setVisibility(View.GONE);
                        priceLayout.setVisibility(View.VISIBLE);
                        ListView priceList = (ListView) result.findViewById(R.id.price_list);
                        // The list gets a fixed height of 40 dp per price so every price row fits
                        // in it; three prices give 120 dp.
                        int height = market.getPrices().size() * CommonUtil.dip2px(context, 40.0F);
                        priceList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                        MarketPricesAdapter adapter = new MarketPricesAdapter(context);
                        priceList.setAdapter(adapter);
                        adapter.setMarket(market);

                        priceList.setOnItemClickListener(new PriceItemClickListener(this, adapter));
                    } else {
                        layoutSingleprice.setVisibility(View.GONE);
                        priceLayout.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            CommentViewHolder viewHolder;
            // A convertView without a tag is not reused. A header view carries no holder, so one
            // handed back here is replaced by a freshly inflated comment row.
            if (convertView == null || convertView.getTag() == null) {
                viewHolder = new CommentViewHolder(this);
                result = inflater.inflate(R.layout.market_comment_item, null);
                viewHolder.replyLayout = (LinearLayout) result.findViewById(R.id.reply_layout);

                viewHolder.avatarImage = (ImageView) result.findViewById(R.id.image);
                viewHolder.nameText = (TextView) result.findViewById(R.id.name);
                viewHolder.scoreText = (TextView) result.findViewById(R.id.comment_score_text);
                viewHolder.contentText = (TextView) result.findViewById(R.id.subtitle);
                viewHolder.ratingView = (StartView) result.findViewById(R.id.rating_view);
                viewHolder.imageGrid = (GridView) result.findViewById(R.id.image_grid);
                result.setTag(viewHolder);
            } else {
                viewHolder = (CommentViewHolder) convertView.getTag();
                result = convertView;
            }

            // Only the first comment row shows the reply layout. Every other row resets it to
            // GONE, because a recycled holder may come from position 1.
            if (position == 1) {
                viewHolder.replyLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.replyLayout.setVisibility(View.GONE);
            }
            Comment comment = comments.get(position - 1);

            // An anonymous comment shows the default avatar and an empty name, even when its
            // author has an avatar.
            boolean anonymous = "1".equals(comment.getAnonymous());
            User user = comment.getAuthor();

            if (!TextUtils.isEmpty(user.getAvatarUrl()) && !anonymous) {
                HomeTabActivity.thumbLoader.displayAvatar(user.getAvatarUrl(), viewHolder.avatarImage);
            } else {
                viewHolder.avatarImage.setImageResource(R.drawable.default_avatar);
            }

            if (anonymous) {
                viewHolder.nameText.setText("");
            } else {
                viewHolder.nameText.setText(user.getName());
            }

            viewHolder.contentText.setText(comment.getContent());
            viewHolder.ratingView.setEnabled(false);
            // The score string is parsed as a float for the rating view and shown as raw text
            // beside it. The view is disabled so it only displays the rating.
            viewHolder.ratingView.setRating(Float.parseFloat(comment.getScore()));
            viewHolder.scoreText.setText(comment.getScore());

            if (comment.getImages() != null && comment.getImages().size() > 0) {
                viewHolder.imageGrid.setVisibility(View.VISIBLE);
                // The grid is one row of 10-spacing cells for up to three images and two rows
                // otherwise, and its width fits three cells. With a 10 px spacing, that is 308x100
                // or 308x204 px.
                if (comment.getImages().size() <= 3) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            spacing * 30 + 8, spacing * 10);
                    params.topMargin = 2 * spacing;
                    viewHolder.imageGrid.setLayoutParams(params);
                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            spacing * 30 + 8, spacing * 20 + 4);
                    params.topMargin = 2 * spacing;
                    viewHolder.imageGrid.setLayoutParams(params);
                }

                // Each bind builds a new grid adapter and a new listener for this comment, so a
                // recycled row never keeps the previous comment's images.
                ImageGridAdapter adapter = new ImageGridAdapter(context, 10 * spacing, 10 * spacing);
                viewHolder.imageGrid.setAdapter(adapter);
                adapter.setImages(comment.getImages());
                viewHolder.imageGrid.setOnItemClickListener(new CommentImageClickListener(this, comment));
            } else {
                viewHolder.imageGrid.setVisibility(View.GONE);
            }
        }
        return result;
    }
}

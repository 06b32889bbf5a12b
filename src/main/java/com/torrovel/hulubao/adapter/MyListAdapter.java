/*
 * Backs a list view of the user's story lists. Each row is rebuilt from a cached view holder, and
 * the row's three taps are routed to the caller's handler as messages 100 (edit icon), 101 (share
 * icon) and 102 (row), each carrying the list item as obj. The mode given at construction decides
 * whether the action bar is visible. Items are appended with addLists or replaced with setLists,
 * and both refresh the view.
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
import com.torrovel.hulubao.bean.MyList;

import java.util.ArrayList;
import java.util.List;

public final class MyListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MyList> lists;
    private int mode;
    /**
     * Package-visible so the row listeners can post to it; its owner must handle what values 100
     * to 102.
     */
    Handler handler;

    public MyListAdapter(Context context, Handler handler, int mode) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The adapter's own list: callers' items are copied in by addAll, so later changes to the
        // caller's list do not show here.
        lists = new ArrayList<MyList>();
        this.mode = mode;
        this.handler = handler;
    }

    /**
     * A null batch is ignored and triggers no refresh.
     */
    public final void addLists(List<MyList> newLists) {
        if (newLists != null) {
            lists.addAll(newLists);
            notifyDataSetChanged();
        }
    }

    /**
     * The list is cleared first, so a null argument empties it; the refresh runs in both cases.
     */
    public final void setLists(List<MyList> newLists) {
        lists.clear();
        if (newLists != null) {
            lists.addAll(newLists);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return lists.size();
    }

    @Override
    public final Object getItem(int index) {
        // Returns null for every position, so item data reaches callers only through the click
        // messages.
        return null;
    }

    @Override
    public final long getItemId(int index) {
        return index;
    }

    @Override
    public final View getView(int index, View view, ViewGroup parent) {
        MyListViewHolder holder;
        MyList itemData;

        // A recycled view without a tag gets a freshly inflated row and holder instead of being
        // reused.
        if (view == null || view.getTag() == null) {
            holder = new MyListViewHolder(this);
            // Inflating with a null parent means the layout root's own layout params are not
            // applied.
            view = inflater.inflate(R.layout.item_my_list, null);
            holder.root = (RelativeLayout) view.findViewById(R.id.root);
            holder.actionBar = (LinearLayout) view.findViewById(R.id.action_bar);
            holder.avatar = (ImageView) view.findViewById(R.id.avatar);
            holder.editIcon = (ImageView) view.findViewById(R.id.edit_icon);
            holder.shareIcon = (ImageView) view.findViewById(R.id.share_icon);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.subtitle = (TextView) view.findViewById(R.id.subtitle);
            view.setTag(holder);
        } else {
            holder = (MyListViewHolder) view.getTag();
        }
        itemData = lists.get(index);
        // An empty or null URL sets the default cover explicitly; without this, a recycled row
        // would keep the image of the item it showed before.
        if (!TextUtils.isEmpty(itemData.getImageUrl())) {
            HomeTabActivity.thumbLoader.loadImage(itemData.getImageUrl(), holder.avatar);
        } else {
            holder.avatar.setImageResource(R.drawable.default_cover);
        }
        holder.title.setText(itemData.getName());
        holder.subtitle.setText(itemData.getCount());
        // the action bar is only shown in mode 1
        if (mode == 1) {
            holder.actionBar.setVisibility(View.VISIBLE);
        } else {
            holder.actionBar.setVisibility(View.GONE);
        }
        // Listeners are recreated on every bind, so each tap carries the item now shown in the
        // row, not the one the recycled view first displayed.
        holder.editIcon.setOnClickListener(new MyListEditListener(this, itemData));
        holder.shareIcon.setOnClickListener(new MyListShareListener(this, itemData));
        holder.root.setOnClickListener(new MyListOpenListener(this, itemData));

        return view;
    }
}

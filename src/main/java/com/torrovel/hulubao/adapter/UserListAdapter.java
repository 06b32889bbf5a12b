/*
 * Backs a list of users, binding each row from a cached view holder: avatar, name with a VIP icon,
 * intro, and either an edit indicator or a follow badge depending on edit mode. Tapping a row
 * opens that user's profile. Tapping the edit indicator posts message 0 with the row index and
 * user to the caller's handler, whose owner can pass that index to removeUser. Data is replaced
 * with setUsers or appended with addUsers, and each change refreshes the list.
 */
package com.torrovel.hulubao.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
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
import com.torrovel.hulubao.bean.User;

import java.util.ArrayList;
import java.util.List;

public final class UserListAdapter extends BaseAdapter {

    Context context;
    private LayoutInflater inflater;
    private List<User> users;
    Handler handler;
    /**
     * Toggled through setEditMode; the refresh that follows rebinds every visible row with the new
     * state.
     */
    private boolean editMode = false;

    public UserListAdapter(Context context, Handler handler) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        users = new ArrayList<User>();
        editMode = false;
        this.handler = handler;
    }
    
    /**
     * An out-of-range index is caught and ignored, leaving the list unchanged and skipping the
     * refresh. After a successful removal, the refresh rebinds rows, so the positions held by edit
     * listeners match the shifted list.
     */
    public final void removeUser(int index) {
        try {
            users.remove(index);
            notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }

    /**
     * A null batch is ignored and triggers no refresh.
     */
    public final void addUsers(List<User> newUsers) {
        if (newUsers != null) {
            users.addAll(newUsers);
            notifyDataSetChanged();
        }
    }
    
    public final void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }
    
    /**
     * The list is cleared first, so a null argument empties it; the refresh runs in both cases.
     */
    public final void setUsers(List<User> newUsers) {
        users.clear();
        if (newUsers != null) {
            users.addAll(newUsers);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return users.size();
    }

    @Override
    public final Object getItem(int index) {
        // Returns the user at that position; an index outside 0 to count-1 throws.
        return users.get(index);
    }

    @Override
    public final long getItemId(int index) {
        return index;
    }

    @Override
    public final View getView(int index, View view, ViewGroup parent) {
        UserViewHolder holder;
        User userInfo;

        // A recycled view without a tag gets a freshly inflated row and holder.
        if (view == null || view.getTag() == null) {
            holder = new UserViewHolder(this);
            view = inflater.inflate(R.layout.item_user, null);
            holder.root = (RelativeLayout) view.findViewById(R.id.root);
            holder.avatar = (ImageView) view.findViewById(R.id.avatar);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.summary = (TextView) view.findViewById(R.id.summary);
            holder.editIndicator = (TextView) view.findViewById(R.id.edit_indicator);
            holder.badge = (TextView) view.findViewById(R.id.badge);
            view.setTag(holder);
        } else {
            holder = (UserViewHolder) view.getTag();
        }
        userInfo = users.get(index);
        // An empty or null URL sets the default avatar explicitly, so a recycled row does not keep
        // the previous user's picture.
        if (!TextUtils.isEmpty(userInfo.getAvatarUrl())) {
            HomeTabActivity.thumbLoader.loadAvatar(userInfo.getAvatarUrl(), holder.avatar);
        } else {
            holder.avatar.setImageResource(R.drawable.default_avatar);
        }
        holder.name.setText(userInfo.getName());
        // Only the exact string "1" shows the VIP icon. The else branch clears it, which a
        // recycled row needs because it may still show the icon from the previous user.
        if ("1".equals(userInfo.getVipLevel()))
        {
            Drawable drawableRight = context.getResources().getDrawable(R.drawable.vip_logo_icon);
            holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
        }
        else
        {
            holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        holder.summary.setText(userInfo.getIntro());
        
        // Recreated on each bind so the tap opens the user now in this row.
        holder.root.setOnClickListener(new UserInfoClickListener(this,userInfo));
        
        // Edit mode hides the badge; otherwise the badge shows only when getFollowState() is "2".
        if (editMode) {
            holder.editIndicator.setVisibility(View.VISIBLE);
            holder.badge.setVisibility(View.GONE);
        } else {
            holder.editIndicator.setVisibility(View.GONE);
            // Example: with edit mode off, follow state "2" shows the badge, while "1" or null
            // hides it.
            if ("2".equals(userInfo.getFollowState()))
            {
                holder.badge.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.badge.setVisibility(View.GONE);
            }
        }
        // The position is captured at bind time. Because every data change calls
        // notifyDataSetChanged, rows rebind and their listeners get fresh indices.
        holder.editIndicator.setOnClickListener(new UserItemActionListener(this,index,userInfo));

        return view;
    }
}

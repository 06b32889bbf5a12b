/*
 * Lists comments for a ListView, one row per Comment, taken from result maps whose "commList"
 * entry holds the comments. setComments replaces the list and appendComments adds to its end. Both
 * ignore a null map, and both still redraw when commList is missing (setComments after clearing).
 * Each row shows the author's avatar and name, the reply-to name when there is one, and the
 * content as a SpannableString. The avatar and btn_call views get click listeners bound to the
 * author.
 */
package com.torrovel.hulubao.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.activity.HomeTabActivity;
import com.torrovel.hulubao.bean.Comment;
import com.torrovel.hulubao.bean.User;
import com.torrovel.hulubao.chatface.ChatFaceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CommentAdapter extends BaseAdapter {

    /**
     * getCount and getItem index directly into this list.
     */
    private List<Comment> comments = new ArrayList<Comment>();

    Context context;

    private LayoutInflater inflater;

    Handler handler;

    public CommentAdapter(Context context, Handler handler) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.handler = handler;
    }

    public final void setComments(Map<String, Object> result) {
        if (result != null) {
            // The cast checks only that the value is a List; each element is cast to Comment only
            // when a row reads it.
            List<Comment> commentList = (List<Comment>) result.get("commList");
            // Clearing happens only after the map is known to be non-null, so setComments(null)
            // keeps the old rows.
            comments.clear();
            if (commentList != null) {
                comments.addAll(commentList);
            }
            notifyDataSetChanged();
        }
    }

    public final void appendComments(Map<String, Object> result) {
        if (result != null) {
            List<Comment> commentList = (List<Comment>) result.get("commList");
            if (commentList != null) {
                comments.addAll(commentList);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return comments.size();
    }

    @Override
    public final Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        UserSummaryViewHolder holder;
        // A recycled view is reused only if it carries a holder.
        if (convertView != null && convertView.getTag() != null) {
            holder = (UserSummaryViewHolder) convertView.getTag();
        } else {
            holder = new UserSummaryViewHolder(this);
            convertView = inflater.inflate(R.layout.user_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_nickname);
            holder.countText = (TextView) convertView.findViewById(R.id.tv_reply_name);
            holder.infoText = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tagText = (TextView) convertView.findViewById(R.id.btn_call);
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_reply_txt);
            convertView.setTag(holder);
        }
        Comment comment = comments.get(position);
        // getAuthor() is used without a null check, so every comment needs an author.
        User user = comment.getAuthor();
        // An empty getAvatarUrl() shows the default icon; otherwise the value is passed to
        // displayAvatar.
        if (TextUtils.isEmpty(user.getAvatarUrl())) {
            holder.avatar.setImageResource(R.drawable.default_avatar_icon);
        } else {
            holder.avatar.setVisibility(View.VISIBLE);
            HomeTabActivity.thumbLoader.displayAvatar(user.getAvatarUrl(), holder.avatar);
        }
        // New listeners are bound on every call so that a recycled row acts on its current author.
        holder.avatar.setOnClickListener(new CommentUserInfoClickListener(this, user));
        User reply = comment.getReplyTo();
        // The reply name and the tv_reply_txt view are shown or hidden together. Both branches set
        // visibility because a recycled row may still hold the previous comment's state.
        if (reply != null) {
            holder.countText.setText(reply.getName());
            holder.dateText.setVisibility(View.VISIBLE);
            holder.countText.setVisibility(View.VISIBLE);
        } else {
            holder.dateText.setVisibility(View.GONE);
            holder.countText.setVisibility(View.GONE);
        }

        final ChatFaceManager m = ChatFaceManager.getInstance();
        SpannableString sp = m.toSpannable(context, comment.getContent());
        holder.infoText.setText(sp);
        holder.titleText.setText(user.getName());
        holder.tagText.setOnClickListener(new UserActionClickListener(this, user));
        return convertView;
    }
}

/*
 * Lists comments, one row per Comment, with the author's avatar, the author's name, the time, the
 * content after ChatFaceManager turns it into a span, and the reply target when there is one.
 * setComments replaces the list and addComments appends to it, and both refresh the list. getView
 * reuses a row when its holder tag is present and rebinds every field. Tapping a row hands its
 * comment to CommentBbsClickListener.
 */
package com.torrovel.hulubao.adapter;

import android.content.Context;
import android.text.SpannableString;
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
import com.torrovel.hulubao.bean.Comment;
import com.torrovel.hulubao.bean.User;
import com.torrovel.hulubao.chatface.ChatFaceManager;

import java.util.ArrayList;
import java.util.List;

public class MyMsgAdapter extends BaseAdapter {

	Context context;

	private LayoutInflater inflater;

	private List<Comment> comments;

	public MyMsgAdapter(Context context) {
		comments = new ArrayList<Comment>();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Appends to the existing comments. A null list changes nothing and sends no refresh.
	 */
	public void addComments(List<Comment> comments) {
		if (comments != null) {
			this.comments.addAll(comments);
			notifyDataSetChanged();
		}
	}

	/**
	 * Clears first and then copies. A null list leaves zero rows, and the refresh is still sent.
	 */
	public void setComments(List<Comment> comments) {
		this.comments.clear();
		if (comments != null) {
			this.comments.addAll(comments);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyMsgViewHolder holder;
		// A row is reused only when it already carries a holder tag. Otherwise a new row is
		// inflated and its views are cached in the tag.
		if (convertView != null && convertView.getTag() != null) {
			holder = (MyMsgViewHolder) convertView.getTag();
		} else {
			holder = new MyMsgViewHolder(this);

			convertView = inflater
					.inflate(R.layout.my_comment_item, null);

			holder.root = (RelativeLayout) convertView.findViewById(R.id.root);
			holder.avatar = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.name);
			holder.author = (TextView) convertView.findViewById(R.id.author);
			holder.replyCount = (TextView) convertView
					.findViewById(R.id.reply_count);
			holder.time = (TextView) convertView.findViewById(R.id.subtitle);
			holder.content = (TextView) convertView.findViewById(R.id.content);

			convertView.setTag(holder);
		}

		Comment comment = comments.get(position);

		User author = comment.getAuthor();

		// An empty avatar URL falls back to the default avatar. Otherwise the shared thumbnail
		// loader fills the view.
		if (TextUtils.isEmpty(author.getAvatarUrl())) {
			// This branch leaves the avatar's visibility as it is. Only the loader branch sets it
			// to VISIBLE.
			holder.avatar.setImageResource(R.drawable.default_avatar);
		} else {
			holder.avatar.setVisibility(View.VISIBLE);
			HomeTabActivity.thumbLoader.displayThumbnail(author
					.getAvatarUrl(), holder.avatar);
		}

		User replyTo = comment.getReplyTo();
		// With a reply target, its name goes into replyCount and both replyCount and content are
		// shown. Without one, both are set to GONE, so a recycled row never keeps an earlier
		// target.
		if (replyTo != null) {
			holder.replyCount.setText(replyTo.getName());
			holder.content.setVisibility(View.VISIBLE);
			holder.replyCount.setVisibility(View.VISIBLE);
		} else {
			holder.content.setVisibility(View.GONE);
			holder.replyCount.setVisibility(View.GONE);
		}

		ChatFaceManager manager = ChatFaceManager.getInstance();
		// The span built from the comment's content goes into the view held as time. The author's
		// name goes into title, and the comment's time goes into author.
		SpannableString span = manager.toSpannable(context,comment.getContent());
		holder.time.setText(span);
		holder.title.setText(author.getName());
		holder.author.setText(comment.getTime());
		// The click listener is attached to the root layout and not to convertView, and it is
		// rebuilt on each bind with the current comment.
		holder.root.setOnClickListener(new CommentBbsClickListener(this,
				comment));

		return convertView;
	}

}

/*
 * Groups the views of one post row with its owning BbsListUserAdapter; the constructor sets only
 * the adapter, so every view field starts null until assigned.
 */
package com.torrovel.hulubao.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class BbsUserViewHolder {
	LinearLayout headLayout;
	RelativeLayout contentLayout;
	ImageView avatarImage;
	TextView nameText;
	TextView timeText;

	TextView tagText;

	TextView contentText;

	TextView replyText;
	TextView likeText;
	RelativeLayout footLayout;
	final BbsListUserAdapter adapter;

	BbsUserViewHolder(BbsListUserAdapter adapter) {
		this.adapter = adapter;
	}
}

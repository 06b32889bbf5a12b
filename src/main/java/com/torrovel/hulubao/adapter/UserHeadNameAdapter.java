/*
 * Fills a grid with user cells that show an avatar, a name, a certified icon for VIP level "1",
 * and an intro line. setUsers replaces the list and refreshes the grid. The avatar uses the
 * thumbnail loader that HomeTabActivity held when the adapter was built. Each cell gets a click
 * listener that receives its user.
 */
package com.torrovel.hulubao.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.activity.HomeTabActivity;
import com.torrovel.hulubao.bean.User;
import com.torrovel.hulubao.img.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UserHeadNameAdapter extends BaseAdapter {

	Context context;

	private LayoutInflater inflater;

	private List<User> users;

	private ImageLoader imageLoader;

	public UserHeadNameAdapter(Context context) {
		users = new ArrayList<User>();
		this.context = context;
		// Reads HomeTabActivity.thumbLoader once, so this adapter keeps whatever loader was there
		// at construction.
		imageLoader = HomeTabActivity.thumbLoader;
		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Clears first. A null list leaves zero cells, and the refresh is still sent.
	 */
	public void setUsers(List<User> users) {
		this.users.clear();
		if (users != null) {
			this.users.addAll(users);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		UserHeadViewHolder holder;

		// Reuse is decided only by convertView being non-null, and the tag is then assumed to be
		// this adapter's holder.
		if (null == convertView) {

			holder = new UserHeadViewHolder(this);
			convertView = inflater.inflate(R.layout.use_head_name_item, null);

			holder.avatar = (ImageView) convertView.findViewById(R.id.image);

			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.infoText = (TextView) convertView.findViewById(R.id.user_info);

			convertView.setTag(holder);
		} else {

			holder = (UserHeadViewHolder) convertView.getTag();
		}

		User user = users.get(position);

		// A null or empty avatar URL shows the default avatar.
		if (user.getAvatarUrl() == null || "".equals(user.getAvatarUrl())) {
			holder.avatar.setImageResource(R.drawable.default_avatar);
		} else {
			imageLoader.displayThumbnail(
					user.getAvatarUrl(), holder.avatar);
		}

		holder.nameText.setText(user.getName());

		// Only VIP level "1" gets the certified icon, drawn at the name's right. Every other value
		// clears the drawables, so a recycled cell does not keep an earlier user's icon.
		if("1".equals( user.getVipLevel())){
			Drawable drawable= context.getResources().getDrawable(R.drawable.icon_certyfied);  
			holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		}else{
			holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
		holder.infoText.setText(user.getIntro());

		// The listener is rebuilt on each bind, so a recycled cell reports its current user.
		convertView
				.setOnClickListener(new UserNameClickListener(this, user));

		return convertView;
	}

}

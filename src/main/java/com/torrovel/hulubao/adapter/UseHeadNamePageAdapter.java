/*
 * Splits a user list into pages of at most pageSize users for a ViewPager. Each page is shown as a
 * GridView backed by its own UserHeadNameAdapter. setUsers rebuilds users and pages together and
 * refreshes the pager. instantiateItem builds the page view for a position from pages, and
 * destroyItem removes it from the container.
 */
package com.torrovel.hulubao.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.bean.User;

import java.util.ArrayList;
import java.util.List;

public class UseHeadNamePageAdapter extends PagerAdapter {

	private Context context;

	private LayoutInflater inflater;

	private List<User> users;

	/**
	 * Sets the number of users per page. The splitting loop below is worked out for this value of
	 * 2.
	 */
	private int pageSize = 2;

	List<List<User>> pages;

	public UseHeadNamePageAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		users = new ArrayList<User>();
		pages = new ArrayList<List<User>>();
	}

	public void setUsers(List<User> users) {
		this.users.clear();
		pages.clear();

		if (users != null) {
			this.users.addAll(users);

			// With at most pageSize users, the single page is this.users itself rather than a
			// copy. A null argument leaves zero pages.
			if (this.users.size() <= pageSize) {
				pages.add(this.users);
			} else {
				// split the users into pages of pageSize entries
				List<User> reList = new ArrayList<User>();
				User user;
				for (int i = 0; i < this.users.size(); i++) {
					user = this.users.get(i);
					reList.add(user);
					// With 5 users the loop goes as follows. i=0 adds u0 and skips the check. i=1
					// closes [u0,u1]. i=3 closes [u2,u3]. i=4 is the last index, so it closes
					// [u4]. That gives 3 pages.
					if (i == 0) {
						continue;
					}
					if ((i + 1) % pageSize == 0) {
						pages.add(reList);
						reList = new ArrayList<User>();
						continue;
					} else if (i == this.users.size() - 1) {
						pages.add(reList);
					}
				}
			}
		}

		notifyDataSetChanged();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the view returned by instantiateItem, so it can be removed directly.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	/**
	 * Pages are rebuilt after every setUsers, so none keeps an earlier list's users.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Each call inflates a new page and creates a new child adapter filled with that page's
		// users. Nothing is cached between calls.
		View view = inflater.inflate(R.layout.use_head_name_container,
				null);
		GridView childGridView = (GridView) view.findViewById(R.id.child_grid_view);
		UserHeadNameAdapter adapter = new UserHeadNameAdapter(context);
		childGridView.setAdapter(adapter);

		adapter.setUsers(pages.get(position));
		container.addView(view);

		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// Pages are matched to their views by identity, because instantiateItem returns the page
		// view itself.
		return view == obj;
	}
}

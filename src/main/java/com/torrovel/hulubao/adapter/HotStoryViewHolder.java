/*
 * Caches the cover, play icon and title views of one HotTjGridAdapter tile, plus that adapter.
 */
package com.torrovel.hulubao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

 final class HotStoryViewHolder {
		ImageView coverImage;
		ImageView playImage;
		TextView titleText;
		final HotTjGridAdapter adapter;

		HotStoryViewHolder(HotTjGridAdapter adapter) {
			this.adapter = adapter;
		}
	}

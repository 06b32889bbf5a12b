/*
 * Caches the one ImageView of an ImageGridAdapter cell, plus that adapter.
 */
package com.torrovel.hulubao.adapter;

import android.widget.ImageView;

final class ImageGridViewHolder {
	ImageView imageView;
	final ImageGridAdapter adapter;

	ImageGridViewHolder(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}
}

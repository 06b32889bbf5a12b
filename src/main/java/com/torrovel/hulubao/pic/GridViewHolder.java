/*
 * Caches one grid cell's image view and check box, kept as the cell's view tag for reuse.
 */
package com.torrovel.hulubao.pic;

import android.widget.CheckBox;
import android.widget.ImageView;

final class GridViewHolder {
	final ImageGridAdapter adapter;
	
	ImageView imageView;
	CheckBox checkBox;
	
	GridViewHolder(ImageGridAdapter adapter){
		this.adapter = adapter;
	}

}

/*
 * Feeds a three-column grid of picture thumbnails, each with a check box, and owns the selection
 * state that the click listeners change. Each cell is inflated once and its GridViewHolder is
 * reused through the view tag. Every getView binds new listeners to the current item, so a
 * recycled cell acts on the right item. Selection lives in ImageItem.selected, selectedCount and
 * selectedPaths, which the listeners keep in agreement, with Bimp holding earlier picks.
 */
package com.torrovel.hulubao.pic;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.img.ImageLoader;
import com.torrovel.hulubao.util.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：相册图片列表适配器
 */
public final class ImageGridAdapter extends BaseAdapter {
    Activity activity;

    ImageLoader imageLoader;
    Handler handler;

    List<ImageItem> items;
    /**
     * Side length in pixels of each square cell, fixed in the constructor.
     */
    int itemSize;
    
    /**
     * Key and value are both the image path, so the map acts as a set; its values are what the
     * done listeners copy into Bimp.picPaths.
     */
    Map<String,String> selectedPaths = new HashMap<String, String>();//选中的图片
    /**
     * Starts from Bimp.maxCount as read when the adapter is built; setMaxSelect can override it.
     */
    int maxSelect = Bimp.maxCount;//最多选几张
    int selectedCount = 0;//已选中多少张

    public ImageGridAdapter(Activity act, List<ImageItem> list,Handler handler) {
    	this.activity = act;
        items = list;

        int screenWidth = CommonUtil.getScreenWidth(act);
        imageLoader = new ImageLoader(act,screenWidth/4);
        // Three cells share the width left after 20 dp. Example: 1080 px wide with dip2px turning
        // 20 dp into 60 px gives (1080 - 60) / 3 = 340 px.
        itemSize = (screenWidth - CommonUtil.dip2px(act,20.0F)) / 3;
        this.handler = handler;
    }

    public void setMaxSelect(int maxSelect){
    	this.maxSelect = maxSelect;
    }
    
    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers must read items directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        // Only a new cell is inflated and looked up; a recycled one brings its holder back from
        // the tag.
        if (convertView == null) {
        	holder = new GridViewHolder(this);
        	
            convertView = View.inflate(activity, R.layout.item_imagegrid, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.bimp_grid_image);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.bimp_grid_check);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }

        ImageItem item = items.get(position);
        // Set from the item on every bind, so a recycled box shows this item's state and not the
        // previous one's.
        holder.checkBox.setChecked(item.selected);
        
        holder.imageView.setLayoutParams(new FrameLayout.LayoutParams(itemSize,itemSize));
        imageLoader.displayImage(item.imagePath, holder.imageView, item.thumbPath);
        
        // New listeners replace the ones bound to whatever item this cell showed before.
        holder.checkBox.setOnClickListener(new ImageCheckClickListener(this,holder,item));
        holder.imageView.setOnClickListener(new ImageItemClickListener(this, holder, item));
        
        return convertView;
    }
    
}

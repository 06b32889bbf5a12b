/*
 * Grid adapter for the post editor's pictures, backed by the shared static lists in Bimp. It shows
 * one tile per loaded bitmap plus a trailing add tile until Bimp.maxCount pictures are present.
 * Each tile gets an AddImageListener and a RemoveImageListener bound to its position, and
 * refreshHandler redraws the grid after background loading or removal.
 */
package com.torrovel.hulubao.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.pic.Bimp;
import com.torrovel.hulubao.util.CommonUtil;

/**
 * Adapter to display grid view for images.
 */
public final class ImageGridAdapter extends BaseAdapter
{

    final BbsAddActivity activity;
	/**
	 * The handler is created during construction, so its messages are handled on the thread that
	 * built the adapter.
	 */
	Handler refreshHandler = new GridRefreshHandler(this);
    private LayoutInflater inflater;
    int spacing;
    int itemSize;
    
    public ImageGridAdapter(BbsAddActivity activity, Context context)
    {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        spacing = CommonUtil.dipToPx(context, 5F);
        // Six tiles fit across the screen with one spacing gap each; on a 1080 px screen with 15
        // px spacing, each tile is (1080 - 90) / 6 = 165 px.
        itemSize = (CommonUtil.getScreenWidth(context) - 6 * spacing) / 6;
    }

    // Start a new thread to load bitmaps.
    public final void loadBitmaps()
    {
        (new Thread(new LoadBitmapsRunnable(this))).start();
    }
    
    @Override
    public final int getCount()
    {
        // At the limit there is no add tile; below it, 4 bitmaps give 5 tiles, the last of which
        // is the add tile.
        if(Bimp.bitmaps.size() == Bimp.maxCount)
            return Bimp.bitmaps.size();
        else
            return Bimp.bitmaps.size() + 1;
    }

    @Override
    public final Object getItem(int i)
    {
        return null;
    }

    @Override
    public final long getItemId(int i)
    {
        return 0L;
    }
    
    // Returns a view for grid.
    //
    // + view The old view to reuse, if possible
    // + viewgroup The parent that this view will be attached to
    // + returns a view that displays the specified position in the data set
    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        GridItemHolder imageitemholder;
        if(view == null)
        {
            view = inflater.inflate(R.layout.bbsadd_item_grid_image, null);
            imageitemholder = new GridItemHolder(this);
            imageitemholder.container = (FrameLayout)view.findViewById(R.id.item_container);
            imageitemholder.image = (ImageView)view.findViewById(R.id.bbsadd_image);
            imageitemholder.deleteButton = (ImageView)view.findViewById(R.id.bbsadd_delete);
            view.setTag(imageitemholder);
        } else
        {
            imageitemholder = (GridItemHolder)view.getTag();
        }
        // Layout view
        imageitemholder.container.setLayoutParams(new android.widget.FrameLayout.LayoutParams(itemSize, itemSize));
        // The add tile is the position just past the last bitmap, and its delete button is hidden.
        if(i == Bimp.bitmaps.size() && Bimp.bitmaps.size() != Bimp.maxCount)
        {
            imageitemholder.deleteButton.setVisibility(View.GONE);
            imageitemholder.image.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.add_pic_tile));
            if(i == Bimp.maxCount)
            {
                imageitemholder.image.setVisibility(View.GONE);
            }
        } else
        {
            imageitemholder.deleteButton.setVisibility(View.VISIBLE);
            imageitemholder.image.setImageBitmap(Bimp.bitmaps.get(i));
        }
        // Listeners are rebuilt on every bind because a recycled view can show a different
        // position.
        imageitemholder.deleteButton.setOnClickListener(new RemoveImageListener(this, i));
        imageitemholder.image.setOnClickListener(new AddImageListener(this, i));
        return view;
    }
}

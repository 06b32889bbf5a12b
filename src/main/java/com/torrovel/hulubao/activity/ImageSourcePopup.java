package com.torrovel.hulubao.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.torrovel.hulubao.R;

/**
 * Popup window for image source.
 */
public final class ImageSourcePopup extends PopupWindow
{
    /**
     * Constructs a popup instances on top of specified parent UI.
     * 
     * @param activity The activity on which the post editing UI is located. 
     * @param popupContext The context for popup.
     * @param parent The parent view on which to locate popup.
     */
    public ImageSourcePopup(BbsAddActivity activity, Context popupContext, View parent)
    {
        super();
        this.activity = activity;
        View contentView = View.inflate(popupContext, R.layout.view_popup_imgsource, null);
        
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(contentView);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();
        
        contentView.findViewById(R.id.pop_bg).setOnClickListener(new PopupDismissListener(this));
        Button takePhoto = (Button)contentView.findViewById(R.id.item_popupwindows_camera);
        Button selectPic = (Button)contentView.findViewById(R.id.item_popupwindows_Photo);
        Button cancel = (Button)contentView.findViewById(R.id.item_popupwindows_cancel);
        takePhoto.setOnClickListener(new BbsAddClickListener(this));
        selectPic.setOnClickListener(new PicPickClickListener(this));
        cancel.setOnClickListener(new CancelClickListener(this));
    }
    
    final BbsAddActivity activity;
}

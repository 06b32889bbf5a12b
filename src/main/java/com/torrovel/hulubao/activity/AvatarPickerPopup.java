/*
 * Full-screen popup for choosing a new avatar, shown from the bottom of the parent view as soon as
 * it is constructed. Its background and three buttons get listeners that hold this popup, dismiss
 * it and then use its activity field to take a photo or open the album.
 */
package com.torrovel.hulubao.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.torrovel.hulubao.R;

public final class AvatarPickerPopup extends PopupWindow {

    final MyInfoActivity activity;

    public AvatarPickerPopup(MyInfoActivity activity, Context context, View parent) {
        this.activity = activity;

        View view = View.inflate(context, R.layout.item_popupwindows_setting, null);

        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        // A non-null background drawable is what lets setOutsideTouchable close the popup on
        // outside taps on older platform versions.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        this.update();

        // Listeners are attached after showAtLocation. This works because construction and clicks
        // both run on the UI thread.
        view.findViewById(R.id.pop_bg).setOnClickListener(new AvatarPickerCancelListener(this));
        Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_photo);
        Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        bt1.setOnClickListener(new AvatarPickerTakePhotoListener(this));
        bt2.setOnClickListener(new AvatarPickerAlbumListener(this));
        bt3.setOnClickListener(new AvatarPickerDismissListener(this));
    }
}

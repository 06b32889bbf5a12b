/*
 * Camera button handler. It dismisses the popup before asking the hosting info activity to take a
 * photo.
 */
package com.torrovel.hulubao.activity;

import android.view.View;

final class AvatarPickerTakePhotoListener implements View.OnClickListener {

    final AvatarPickerPopup popup;

    AvatarPickerTakePhotoListener(AvatarPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        popup.activity.takePhoto();
    }
}

/*
 * Dismisses the avatar popup on click. The popup attaches it to its cancel button, where it does
 * the same as the background listener.
 */
package com.torrovel.hulubao.activity;

import android.view.View;

final class AvatarPickerDismissListener implements View.OnClickListener {

    final AvatarPickerPopup popup;

    AvatarPickerDismissListener(AvatarPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}

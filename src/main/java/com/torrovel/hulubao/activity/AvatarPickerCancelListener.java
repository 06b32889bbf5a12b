/*
 * Dismisses the avatar popup on click. The popup attaches it to its background view, so tapping
 * outside the buttons closes it.
 */
package com.torrovel.hulubao.activity;

import android.view.View;

final class AvatarPickerCancelListener implements View.OnClickListener {

    final AvatarPickerPopup popup;

    AvatarPickerCancelListener(AvatarPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}

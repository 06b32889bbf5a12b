/*
 * Click handler for the popup's album button. It closes the popup first, then starts the
 * picture-choosing screen with extra type "2" for result code 10, so the hosting activity receives
 * the outcome in onActivityResult.
 */
package com.torrovel.hulubao.activity;

import android.content.Intent;
import android.view.View;

import com.torrovel.hulubao.pic.MoreUserPicNewActivity;

final class AvatarPickerAlbumListener implements View.OnClickListener {

    final AvatarPickerPopup popup;

    AvatarPickerAlbumListener(AvatarPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        Intent intent = new Intent(popup.activity, MoreUserPicNewActivity.class);
        intent.putExtra("type", "2");
        popup.activity.startActivityForResult(intent, 10);
    }
}

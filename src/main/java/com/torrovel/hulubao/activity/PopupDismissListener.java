/*
 * Click listener that closes the image source popup when its pop_bg background view is tapped.
 */
package com.torrovel.hulubao.activity;

import android.view.View;

final class PopupDismissListener
    implements View.OnClickListener
{
    final ImageSourcePopup popup;
    
    PopupDismissListener(ImageSourcePopup imagesourcepopup)
    {
        popup = imagesourcepopup;
    }
    
    // Invoked on clicking background of popup window.
    @Override
    public final void onClick(View view)
    {
        popup.dismiss();
    }
}

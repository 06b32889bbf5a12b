/*
 * Holds the views of one MagazineList2Adapter row so a recycled row can be rebound without looking
 * its views up again.
 */
package com.torrovel.hulubao.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MagazineViewHolder {
    final MagazineList2Adapter magazineAdapter;
    RelativeLayout rootLayout;
    ImageView coverImage;
    TextView titleText;
    ImageView badgeImage;
    TextView subtitleText;

    MagazineViewHolder(MagazineList2Adapter adapter) {
        this.magazineAdapter = adapter;
    }
}

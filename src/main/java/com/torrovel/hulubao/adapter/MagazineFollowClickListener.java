/*
 * Follows whichever user MagazineList2Adapter holds in its user field when tapped, so that field
 * must be non-null then.
 */
package com.torrovel.hulubao.adapter;

import android.view.View;

final class MagazineFollowClickListener implements View.OnClickListener {
    final MagazineList2Adapter magazineAdapter;

    MagazineFollowClickListener(MagazineList2Adapter adapter) {
        magazineAdapter = adapter;
    }
    public final void onClick(View v) {
        magazineAdapter.followUser(magazineAdapter.user.getUserId());
    }
}

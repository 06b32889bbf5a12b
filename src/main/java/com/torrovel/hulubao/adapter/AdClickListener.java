/*
 * Routes a tap on an ad to the screen its target type names. Types "0", "1" and "2" each start an
 * activity with the ad's target id as an extra. Types "4", "3" and "5" hand that id to the
 * adapter's openMagazine with a mode of 0, 1 and 2. Any other type, null included, does nothing,
 * because each check calls equals on the literal.
 */
package com.torrovel.hulubao.adapter;

import android.content.Intent;
import android.view.View;

import com.torrovel.hulubao.activity.BbsInfoActivity;
import com.torrovel.hulubao.activity.MarketInfoActivity;
import com.torrovel.hulubao.activity.StorySetListActivity;
import com.torrovel.hulubao.bean.Ad;

final class AdClickListener implements View.OnClickListener {
    final AdAdapter adAdapter;
    private final Ad ad;

    AdClickListener(AdAdapter adapter, Ad ad) {
        this.adAdapter = adapter;
        this.ad = ad;
    }

    /**
     * Each started activity gets FLAG_ACTIVITY_NEW_TASK, so the adapter's context can start it
     * even when that context is not an Activity.
     */
    public final void onClick(View v) {
        String contentType = ad.getTargetType();
        if ("0".equals(contentType)) {
            Intent intent = new Intent(adAdapter.context, BbsInfoActivity.class);
            intent.putExtra("bbsid", ad.getTargetId());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adAdapter.context.startActivity(intent);
        } else if ("1".equals(contentType)) {
            Intent intent = new Intent(adAdapter.context, StorySetListActivity.class);
            intent.putExtra("storyset_id", ad.getTargetId());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adAdapter.context.startActivity(intent);
        } else if ("2".equals(contentType)) {
            Intent intent = new Intent(adAdapter.context, MarketInfoActivity.class);
            intent.putExtra("pid", ad.getTargetId());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adAdapter.context.startActivity(intent);
        } else if ("4".equals(contentType)) {
            adAdapter.openMagazine(ad.getTargetId(), 0);
        } else if ("3".equals(contentType)) {
            adAdapter.openMagazine(ad.getTargetId(), 1);
        } else if ("5".equals(contentType)) {
            adAdapter.openMagazine(ad.getTargetId(), 2);
        }
    }
}

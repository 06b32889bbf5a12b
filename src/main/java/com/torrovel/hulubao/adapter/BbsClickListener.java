/*
 * Routes a tap on a home-feed post: a post whose getFeatured is "2" opens BbsListActivity with the
 * whole post as a serializable extra, and any other post opens BbsInfoActivity with only its id.
 */
package com.torrovel.hulubao.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torrovel.hulubao.activity.BbsInfoActivity;
import com.torrovel.hulubao.activity.BbsListActivity;
import com.torrovel.hulubao.bean.Bbs;

final class BbsClickListener implements View.OnClickListener {

    BbsClickListener(HomeFeedAdapter owner, Bbs bbs) {
        this.owner = owner;

        bbsRef = bbs;
    }

    @Override
    public final void onClick(View view) {
        if ("2".equals(bbsRef.getFeatured())) {
            Intent intent = new Intent(owner.context,
                    BbsListActivity.class);
            Bundle b = new Bundle();
            // The whole post goes under the key bbs, which putSerializable only accepts because
            // Bbs is Serializable.
            b.putSerializable("bbs", bbsRef);
            intent.putExtras(b);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.context.startActivity(intent);
        } else {
            Intent intent = new Intent(owner.context,
                    BbsInfoActivity.class);
            intent.putExtra("bbsid", bbsRef.getId());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.context.startActivity(intent);

        }
    }

    final HomeFeedAdapter owner;
    private final Bbs bbsRef;
}

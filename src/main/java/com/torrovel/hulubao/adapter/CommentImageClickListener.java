/*
 * When a cell in a comment's image grid is tapped, opens a viewer over that comment's images at
 * the tapped position. The adapter's context is cast to Activity, so the adapter must be built
 * with an Activity context.
 */
package com.torrovel.hulubao.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.torrovel.hulubao.bean.Comment;
import com.torrovel.hulubao.util.MultiImageViewer;

final class CommentImageClickListener implements AdapterView.OnItemClickListener {
    final MarketDetailAdapter marketDetailAdapter;
    private final Comment comment;

    CommentImageClickListener(MarketDetailAdapter adapter, Comment comment) {
        this.marketDetailAdapter = adapter;
        this.comment = comment;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        new MultiImageViewer((Activity) marketDetailAdapter.context).viewMultiImage(comment.getImages(), position);
    }
}

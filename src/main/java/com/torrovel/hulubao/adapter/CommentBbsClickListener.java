/*
 * Opens the post that a message refers to. The id comes from the comment's post id, not the
 * comment's own id, so the detail screen loads the post the comment belongs to.
 */
package com.torrovel.hulubao.adapter;

import android.content.Intent;
import android.view.View;

import com.torrovel.hulubao.activity.BbsInfoActivity;
import com.torrovel.hulubao.bean.Comment;

final class CommentBbsClickListener implements View.OnClickListener {

    final MyMsgAdapter adapter;
    private final Comment comment;

    CommentBbsClickListener(MyMsgAdapter adapter, Comment data) {
        this.adapter = adapter;
        this.comment = data;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, BbsInfoActivity.class);
        intent.putExtra("bbsid", comment.getBbsId());
        // Needed because the adapter's context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}

/*
 * Holds the comment's User from creation, so a tap opens that user's page even if the row is
 * rebound later. The id goes as the "userid" extra, and NEW_TASK lets owner.context be a
 * non-Activity context.
 */
package com.torrovel.hulubao.adapter;

import android.content.Intent;
import android.view.View;

import com.torrovel.hulubao.activity.UserInfoActivity;
import com.torrovel.hulubao.bean.User;

/**
 * Opens UserInfoActivity for the user of a comment row.
 */
final class CommentUserInfoClickListener implements View.OnClickListener {

    CommentUserInfoClickListener(CommentAdapter owner, User user) {
        this.owner = owner;

        userRef = user;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(owner.context, UserInfoActivity.class);
        intent.putExtra("userid", userRef.getUserId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.context.startActivity(intent);
    }

    final CommentAdapter owner;
    private final User userRef;
}

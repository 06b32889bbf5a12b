/*
 * Title-bar listener for MyAttActivity. Button 0 goes back. Any other button switches the
 * adapter's edit mode: on when titleText is empty, off otherwise. titleText is set in both cases.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.view.OnTitleClickListener;

final class MyAttTitleListener implements OnTitleClickListener {

    final MyAttActivity activity;

    MyAttTitleListener(MyAttActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleButtonClick(int buttonId) {
        if (buttonId == 0) {
            activity.onBackPressed();
        } else if ("".equals(activity.titleText.getText().toString())) {
            activity.titleText.setText("");
            activity.adapter.setEditMode(true);
        } else {
            activity.titleText.setText("");
            activity.adapter.setEditMode(false);
        }
    }
}

/*
 * A full-screen dialog that pages through the images with a ViewPager fed by PhotoPagerAdapter and
 * shows the current page as "n/total". The adapter is handed this dialog, and the package-private
 * fields context, imageSize and viewStyle stay readable to it.
 */
package com.torrovel.hulubao.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.torrovel.hulubao.R;

import java.util.List;

/**
 * Full-screen browser over a list of images (bean.Image), with an "n/total" indicator.
 */
final class PhotoBrowser extends Dialog {
    Context context;
    int imageSize;
    int viewStyle = 0;

    PhotoBrowser(Activity activity, List images, int position) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        context = activity;
        // The screen width in pixels.
        imageSize = activity.getResources().getDisplayMetrics().widthPixels;
        setContentView(R.layout.dialog_photo_browser);

        ViewPager pager = (ViewPager) findViewById(R.id.photo_browser_pager);
        TextView indicator = (TextView) findViewById(R.id.photo_browser_indicator);
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(this, images);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new PageIndicatorListener(this, indicator, adapter));
        pager.setCurrentItem(position);
        // Set directly so the indicator is right from the start without depending on a page-change
        // event; position 2 of 5 images shows "3/5".
        indicator.setText((position + 1) + "/" + adapter.getCount());
    }
}

/*
 * Grid screen for one folder's pictures, received serialized under "imagelist". The adapter caps
 * picks at Bimp.maxCount when type is "1" and at one otherwise, and reports picks to a handler
 * bound to this screen. Back and done taps go to separate listeners.
 */
package com.torrovel.hulubao.pic;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.torrovel.hulubao.R;

import java.util.List;

/**
 * Picks pictures of one folder (extra "imagelist"); extra "type" as in MoreUserPicNewActivity.
 * Finishes with result 15.
 */
public class MoreUserPicNew3Activity extends Activity {
    String type;
    ImageGridAdapter adapter;
    TextView doneButton;
    int maxSelect;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_grid);

        type = getIntent().getStringExtra("type");
        // A missing type does not equal "1", so it gives a limit of one.
        maxSelect = "1".equals(type) ? Bimp.maxCount : 1;

        findViewById(R.id.pic_grid_back).setOnClickListener(new MoreUserPicSelectBackClickListener(this));
        doneButton = (TextView) findViewById(R.id.pic_grid_done);
        doneButton.setOnClickListener(new MoreUserPicDoneClickListener(this));

        List<ImageItem> items = (List<ImageItem>) getIntent().getSerializableExtra("imagelist");
        adapter = new ImageGridAdapter(this, items, new MoreUserPicSelectHandler(this));
        adapter.setMaxSelect(maxSelect);
        ((GridView) findViewById(R.id.pic_grid_grid)).setAdapter(adapter);
    }
}

/*
 * Main picture picker. It lists every device picture, newest first, in a grid whose selection
 * limit depends on type, and offers a button into the folder screens. queryImages is the single
 * MediaStore query that both this screen and the folder list use. It returns a flat list and, when
 * given a map, also files each item object under its folder. Results coming back from the folder
 * screens are turned into this screen's own result code.
 */
package com.torrovel.hulubao.pic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.torrovel.hulubao.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Picks pictures from the device: all pictures, newest first, and a button to the folder list.
 * Extra "type" "1" picks up to Bimp.maxCount pictures into Bimp.picPaths, otherwise one into
 * Bimp.currentPath. Finishes with result 11.
 */
public class MoreUserPicNewActivity extends Activity {
    String type;
    ImageGridAdapter adapter;
    TextView doneButton;
    int maxSelect;
    /**
     * Created with the activity and handed to the grid adapter, which reports picks through it.
     */
    private Handler handler = new MoreUserPicNewHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_new);

        type = getIntent().getStringExtra("type");
        maxSelect = "1".equals(type) ? Bimp.maxCount : 1;

        findViewById(R.id.pic_new_back).setOnClickListener(new MoreUserPicNewBackClickListener(this));
        findViewById(R.id.pic_new_album).setOnClickListener(new MoreUserPicNewAddClickListener(this));
        doneButton = (TextView) findViewById(R.id.pic_new_done);
        doneButton.setOnClickListener(new MoreUserPicNewDoneClickListener(this));

        // Buckets are null here because only the flat list is needed.
        adapter = new ImageGridAdapter(this, queryImages(this, null), handler);
        adapter.setMaxSelect(maxSelect);
        ((GridView) findViewById(R.id.pic_new_grid)).setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The folder screens have stored the picks already; pass the result on to the caller.
        if (requestCode == 12 && resultCode == 15) {
            setResult(11, data);
            finish();
        }
    }

    /** Reads the device's pictures, newest first; when buckets is given, also groups them by folder. */
    static List<ImageItem> queryImages(Context context, Map<String, ImageBucket> buckets) {
        List<ImageItem> items = new ArrayList<ImageItem>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor yields an empty list and leaves buckets untouched.
        if (cursor == null) {
            return items;
        }
        while (cursor.moveToNext()) {
            ImageItem item = new ImageItem();
            // Column 0 is DATA and column 1 is BUCKET_DISPLAY_NAME, following the projection's
            // order.
            item.imagePath = cursor.getString(0);
            items.add(item);
            if (buckets != null) {
                String name = cursor.getString(1);
                // The first picture seen in a folder creates its bucket, and later pictures join
                // it. The bucket holds the same ImageItem objects as the flat list, so a selected
                // flag set through one is seen through the other.
                ImageBucket bucket = buckets.get(name);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.bucketName = name;
                    buckets.put(name, bucket);
                }
                bucket.images.add(item);
            }
        }
        cursor.close();
        return items;
    }
}

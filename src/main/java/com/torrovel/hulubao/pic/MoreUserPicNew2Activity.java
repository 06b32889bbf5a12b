/*
 * Folder list screen. It queries the device pictures grouped by folder and shows each folder as
 * its name and picture count; clicks and back go to separate listeners. When the child screen
 * answers request 14 with result 15, this screen passes that result on unchanged and closes.
 */
package com.torrovel.hulubao.pic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torrovel.hulubao.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the device's picture folders; a folder opens its pictures in MoreUserPicNew3Activity.
 * Finishes with result 15 when pictures were picked there.
 */
public class MoreUserPicNew2Activity extends Activity {
    String type;
    List<ImageBucket> imageBuckets;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_bucket);

        type = getIntent().getStringExtra("type");
        // The map keeps insertion order and the query runs newest first, so folders appear in
        // order of their newest picture.
        Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
        MoreUserPicNewActivity.queryImages(this, buckets);
        imageBuckets = new ArrayList<ImageBucket>(buckets.values());
        List<String> names = new ArrayList<String>();
        for (ImageBucket bucket : imageBuckets) {
            // E.g. a folder "Camera" holding 12 pictures is listed as "Camera(12)".
            names.add(bucket.bucketName + "(" + bucket.images.size() + ")");
        }

        findViewById(R.id.pic_bucket_back).setOnClickListener(new MoreUserPicBackClickListener(this));
        ListView listView = (ListView) findViewById(R.id.pic_bucket_list);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new MoreUserPicItemClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 14 && resultCode == 15) {
            setResult(15, data);
            finish();
        }
    }
}

/*
 * Answers media-store traffic from two static collections that tests fill. query() lists every
 * path in pictures. call() hands out a new content Uri for a file path and records the pair in
 * scanned, so a test can find which file a camera was told to write. Nothing here clears the
 * collections.
 */
package com.torrovel.hulubao;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's media store: it lists the pictures a test puts on the device and indexes the
 * file Android scans before it hands a camera the file to write.
 */
public class DeviceMedia extends ContentProvider {
    static final List<String> pictures = new ArrayList<String>();
    static final Map<Uri, String> scanned = new HashMap<Uri, String>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Rows are built against the caller's projection, so the two values (path, then bucket
        // name) line up only with a two-column projection in that order.
        MatrixCursor c = new MatrixCursor(projection);
        for (String p : pictures) {
            c.addRow(new Object[] {p, "Camera"});
        }
        return c;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Uris are numbered from the map's size, so the first call gets .../media/1 and the second
        // .../media/2.
        Uri uri = Uri.parse("content://media/external/images/media/" + (scanned.size() + 1));
        scanned.put(uri, arg);
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, uri);
        return out;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}

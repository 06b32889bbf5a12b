/*
 * Holds a folder's display name and the pictures found in it.
 */
package com.torrovel.hulubao.pic;

import java.util.ArrayList;
import java.util.List;

/**
 * One picture folder on the device.
 */
public class ImageBucket {
    String bucketName;
    List<ImageItem> images = new ArrayList<ImageItem>();
}

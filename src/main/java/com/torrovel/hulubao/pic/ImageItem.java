/*
 * One device picture's paths and pick state; serializable so lists can travel as intent extras.
 */
package com.torrovel.hulubao.pic;

import java.io.Serializable;

/**
 * One picture on the device.
 */
public class ImageItem implements Serializable {
    String imagePath;
    String thumbPath;
    boolean selected;
}

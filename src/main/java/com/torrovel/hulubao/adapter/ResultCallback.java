/*
 * Single-method callback that receives a map of string results.
 */
package com.torrovel.hulubao.adapter;

import java.util.Map;

public interface ResultCallback {
    public void onResult(Map<String, String> result);
}

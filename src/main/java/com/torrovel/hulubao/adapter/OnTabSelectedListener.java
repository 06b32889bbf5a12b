/*
 * Callback that receives the chosen tab index; StoryListTabListener sends 0 or 1.
 */
package com.torrovel.hulubao.adapter;

public interface OnTabSelectedListener {

    public void onTabSelected(int index);

}

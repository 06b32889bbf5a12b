/*
 * Handles a tap on a grid cell's check box. It keeps the item's flag, the adapter's count and the
 * selected-path map in step with the box, which has already toggled its own checked state before
 * onClick runs. In multi-select mode the limit counts paths already in Bimp.picPaths plus the new
 * selections. In single-pick mode it tracks one choice through Bimp.currentPath. Every tap ends by
 * sending message 1 with the new count to the adapter's handler.
 */
package com.torrovel.hulubao.pic;

import android.view.View;
import android.view.View.OnClickListener;

final class ImageCheckClickListener implements OnClickListener{
	
	final ImageGridAdapter adapter;
	private final GridViewHolder holder;
	private final ImageItem item;
	
	ImageCheckClickListener(ImageGridAdapter adapter,GridViewHolder holder,ImageItem item){
		
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		
		 // maxSelect above 1 means many pictures may be picked; 1 or less falls to the single-pick
		 // branch.
		 if(adapter.maxSelect>1){
             // Below the limit the box's new state is accepted as is. Example: 2 paths already in
             // Bimp.picPaths, 3 selected here, maxSelect 9: 5 < 9.
             if(Bimp.picPaths.size() + adapter.selectedCount < adapter.maxSelect){                                    // 未超过最大张数
                 if (holder.checkBox.isChecked()) {
                     item.selected = true;
                     adapter.selectedCount += 1;
                     adapter.selectedPaths.put(item.imagePath, item.imagePath);
                 } else {
                     item.selected = false;
                     adapter.selectedCount -= 1;
                     adapter.selectedPaths.remove(item.imagePath);
                 }
             }else if(Bimp.picPaths.size() + adapter.selectedCount >= adapter.maxSelect){           // 超出最大张数
                 if(item.selected){
                     item.selected = false;
                     holder.checkBox.setChecked(false);
                     adapter.selectedCount -= 1;
                     adapter.selectedPaths.remove(item.imagePath);
                 }else{
                     item.selected = false;
                     holder.checkBox.setChecked(false);
                     adapter.handler.sendEmptyMessage(0);
                 }
             }
         }else{
             // With no pick yet, a newly checked item becomes the only choice and its path goes to
             // Bimp.currentPath; an unchecked box changes nothing.
             if(adapter.selectedCount <= 0){                                 // 选中数小于等于0，直接设置选中
                 if (holder.checkBox.isChecked()) {
                     item.selected = true;
                     Bimp.currentPath = item.imagePath;
                     adapter.selectedCount += 1;
                 } 
             }else if(adapter.selectedCount > 0){                            // 选中数大于0，存在选中数为1的选项
                 // A pick exists: tapping the chosen item clears it and sets the count back to 0,
                 // while tapping any other item is reverted and message 0 is sent.
                 if(item.selected){
                     item.selected = false;
                     holder.checkBox.setChecked(false);
                     adapter.selectedCount = 0;
                     Bimp.currentPath = "";
                 }else{
                     item.selected = false;
                     holder.checkBox.setChecked(false);
                     adapter.handler.sendEmptyMessage(0);
                 }
             }
         }
		 
		 // Sent on every path, rejected taps included, so the done button's count always matches
		 // selectedCount.
		 adapter.handler.sendMessage(adapter.handler.obtainMessage(1, adapter.selectedCount));
	}
	
}

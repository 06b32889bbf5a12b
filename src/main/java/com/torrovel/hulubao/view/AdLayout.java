/*
 * Shows a swipeable ad banner with a row of dot indicators and optional timed auto-advance. The
 * constructor sizes the banner from the screen width and inflates the layout. onFinishInflate then
 * wires the pager to its adapter and page-change listener. setAds fills the adapter, rebuilds the
 * dots and starts scrolling. Auto-scroll state is shared between autoScrolling, adCount and the
 * handler's pending message 2, and scheduleScroll keeps at most one such message pending.
 */
package com.torrovel.hulubao.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.adapter.AdAdapter;
import com.torrovel.hulubao.bean.Ad;
import com.torrovel.hulubao.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class AdLayout extends LinearLayout implements View.OnClickListener {

	private Context context;
	ViewPager pager;
	AdAdapter adapter;
	
	private LinearLayout indicatorLayout; 
	private ArrayList<ImageView> dots;
	
	private boolean autoScrolling  = false;
	
	/**
	 * Ad count read from the adapter in startAutoScroll; showNextAd only advances the pager when
	 * this is above one.
	 */
	int adCount=0;
	/**
	 * Delay in milliseconds before each automatic page change.
	 */
	long autoScrollInterval = 5000;
	
	Handler handler = new AdLayoutHandler(this);
	
	private int bannerHeight;
	
	public AdLayout(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
        // Keeps a 720:388 width-to-height ratio, so a 1080 px wide screen gives 1080*388/720 = 582
        // px, with integer division dropping any remainder.
        bannerHeight = CommonUtil.getScreenWidth(context) *388 /720;
	    LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    layoutInflater.inflate(R.layout.ad_layout, this);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		FrameLayout flayout = (FrameLayout)findViewById(R.id.adCarouselLayout);
		// Replaces the carousel frame's params so the banner takes the full width and the height
		// computed in the constructor.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(    
                LayoutParams.FILL_PARENT, bannerHeight);    
		flayout.setLayoutParams(layoutParams);
		pager = (ViewPager)findViewById(R.id.adPager);
		indicatorLayout = (LinearLayout)findViewById(R.id.adIndicatorLayout);
		
		adapter = new AdAdapter(context);
		pager.setAdapter(adapter);
		
		pager.setOnPageChangeListener(new AdPageChangeListener(this));
	}
	
	@Override
	public void onClick(View v) {
		v.getId();
	}
	
	// Message 2 drives the auto scroll
	private void scheduleScroll(long delay){
		if(autoScrolling){
			// Clearing the pending message first keeps repeated calls from stacking several
			// delayed scrolls.
			handler.removeMessages(2);
			handler.sendEmptyMessageDelayed(2, delay);
		}
	}

	// Moves the pager one page forward when there is more than one ad
	static void showNextAd(AdLayout layout){
		if(layout.adCount>1){
			layout.pager.setCurrentItem(layout.pager.getCurrentItem()+1);
		}
	}

	/**
	 * Static entry point that lets code holding only a layout reference reschedule the next
	 * scroll; it does nothing once autoScrolling is false.
	 */
	static void postScroll(AdLayout layout, long delay){
		layout.scheduleScroll(delay);
	}
	

    public final void startAutoScroll(){
    	if (adapter != null) {
    		// With zero or one ad no message is scheduled, so a single banner never moves.
    		adCount = adapter.size();
    		if(adCount>1){
    			autoScrolling  = true;
	    		scheduleScroll(autoScrollInterval);
    		}
    	}
	}
	
    public final void stopAutoScroll(){
    	autoScrolling  = false;
    	// Clearing the flag as well makes any later scheduleScroll call a no-op until
    	// startAutoScroll runs again.
    	handler.removeMessages(2);
	}
    
   	/**
   	 * Marks the dot at position as full and every other dot as empty; a position outside the dot
   	 * list leaves all dots empty.
   	 */
   	public final void updateIndicator(int position){
   		if(dots!=null){
               for(int i=0;i<dots.size();i++){
   				if(position==i){
   					dots.get(i).setImageResource(R.drawable.full_6dp);
   				}else{
                       dots.get(i).setImageResource(R.drawable.empty_6dp);
   				}
   			}
        }
	}
	
	public final void setAds(List<Ad> ads) { 
		if(ads!=null){
			try{
				indicatorLayout.removeAllViews();
				
				// Dots are only built for two or more ads; each is 8 dp square with half of 6 dp
				// as margin on each side, and the first one starts full.
				if(ads!=null && ads.size()>1){
	                dots = new ArrayList<ImageView>();
	                int dp8 = CommonUtil.dip2px(context, 8);
	                int r = CommonUtil.dip2px(context, 6)/2;
	                for(int i=0;i<ads.size();i++){
	                    ImageView iv = new ImageView(context);
	                    iv.setImageResource(R.drawable.full_6dp);
	                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	                    params.leftMargin=r;
	                    params.rightMargin=r;
	                    params.width=dp8;
	                    params.height=dp8;
	                    indicatorLayout.addView(iv,params);
	                    if(i==0){
	                        iv.setImageResource(R.drawable.full_6dp);
	                    }else{
	                        iv.setImageResource(R.drawable.empty_6dp);
	                    }
						dots.add(iv);
					}
				}
			} catch (Exception e) {
			}
			// The adapter gets the list and scrolling restarts even if building the dots threw.
			adapter.setAds(ads);
			startAutoScroll();
		}
	}
	
}

/*
 * Header for the home list that shows a top user, a top album and three sections of story sets and
 * recommended users, and routes taps to other screens or background work. The constructor inflates
 * the layout, onFinishInflate caches every child view, and bindData fills them from a map. For
 * each tappable view, bindData sets the tag and the listener together. onClick reads the tag by
 * view id, so onFinishInflate must run before bindData, and bindData before any tagged view can be
 * tapped. Follow and album-load taps check login and then start a new thread with a runnable that
 * receives this layout.
 */
package com.torrovel.hulubao.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.activity.HomeTabActivity;
import com.torrovel.hulubao.activity.StoryInfoActivity;
import com.torrovel.hulubao.activity.StorySetListActivity;
import com.torrovel.hulubao.activity.StorySetMoreActivity;
import com.torrovel.hulubao.activity.UserInfoActivity;
import com.torrovel.hulubao.bean.Album;
import com.torrovel.hulubao.bean.StorySet;
import com.torrovel.hulubao.bean.User;
import com.torrovel.hulubao.util.LoginRegUtil;

import java.util.List;
import java.util.Map;

public class IndexHeadLayout extends LinearLayout implements View.OnClickListener {

    Context context;

	public IndexHeadLayout(Context context,AttributeSet attrs) {
		super(context,attrs);
    	this.context = context;
	    LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // Inflating with this as the root attaches the children directly to this view, so the
	    // findViewById calls in onFinishInflate search among them.
	    layoutInflater.inflate(R.layout.index_head_layout, this);
	}

    /**
     * Top user row; its tag holds the User that onClick opens.
     */
    private RelativeLayout topUserLayout;
    private ImageView topUserAvatar;
    private TextView topUserName;

    /**
     * Top album row and cover; both carry the same Album tag, but taps on them lead to different
     * actions.
     */
    private LinearLayout topAlbumLayout;
    private TextView topAlbumName;
    private ImageView topAlbumCover;

    /**
     * First story-set section: container, more button and four fixed slots, each made of a layout,
     * an image and a title.
     */
    private LinearLayout ysktContainer;
    private TextView ysktMoreButton;
    private LinearLayout ysktItem1Layout;
    private ImageView ysktItem1Image;
    private TextView ysktItem1Title;
    private LinearLayout ysktItem2Layout;
    private ImageView ysktItem2Image;
    private TextView ysktItem2Title;
    private LinearLayout ysktItem3Layout;
    private ImageView ysktItem3Image;
    private TextView ysktItem3Title;
    private LinearLayout ysktItem4Layout;
    private ImageView ysktItem4Image;
    private TextView ysktItem4Title;

    /**
     * Second story-set section, laid out like the first with four slots.
     */
    private LinearLayout gsbbContainer;
    private TextView gsbbMoreButton;
    private LinearLayout gsbbItem1Layout;
    private ImageView gsbbItem1Image;
    private TextView gsbbItem1Title;
    private LinearLayout gsbbItem2Layout;
    private ImageView gsbbItem2Image;
    private TextView gsbbItem2Title;
    private LinearLayout gsbbItem3Layout;
    private ImageView gsbbItem3Image;
    private TextView gsbbItem3Title;
    private LinearLayout gsbbItem4Layout;
    private ImageView gsbbItem4Image;
    private TextView gsbbItem4Title;

    /**
     * Recommended-user section with three slots, each made of a layout, avatar, name, description
     * and follow button.
     */
    private LinearLayout xbtjContainer;
    private LinearLayout xbtjItem1Layout;
    private ImageView xbtjItem1Avatar;
    private TextView xbtjItem1Name;
    private TextView xbtjItem1Desc;
    private TextView xbtjItem1Follow;
    private LinearLayout xbtjItem2Layout;
    private ImageView xbtjItem2Avatar;
    private TextView xbtjItem2Name;
    private TextView xbtjItem2Desc;
    private TextView xbtjItem2Follow;
    private LinearLayout xbtjItem3Layout;
    private ImageView xbtjItem3Avatar;
    private TextView xbtjItem3Name;
    private TextView xbtjItem3Desc;
    private TextView xbtjItem3Follow;

    @Override
    protected void onFinishInflate(){
        super.onFinishInflate();
        topUserLayout = (RelativeLayout) findViewById(R.id.top_user_layout);
        topAlbumLayout = (LinearLayout) findViewById(R.id.top_album_layout);
        topUserName = (TextView) findViewById(R.id.top_user_name);
        topUserAvatar = (ImageView) findViewById(R.id.top_user_avatar);

        topAlbumName = (TextView) findViewById(R.id.top_album_name);
        topAlbumCover = (ImageView) findViewById(R.id.top_album_cover);

        gsbbMoreButton = (TextView) findViewById(R.id.gsbb_more_button);
        // The more buttons get listeners here because they carry no tag and need no data from
        // bindData.
        gsbbMoreButton.setOnClickListener(this);

        ysktContainer = (LinearLayout) findViewById(R.id.yskt_container);
        ysktItem1Layout = (LinearLayout) findViewById(R.id.yskt_item1_layout);
        ysktItem2Layout = (LinearLayout) findViewById(R.id.yskt_item2_layout);
        ysktItem3Layout = (LinearLayout) findViewById(R.id.yskt_item3_layout);
        ysktItem4Layout = (LinearLayout) findViewById(R.id.yskt_item4_layout);
        ysktItem1Image = (ImageView) findViewById(R.id.yskt_item1_image);
        ysktItem1Title = (TextView) findViewById(R.id.yskt_item1_title);
        ysktItem2Image = (ImageView) findViewById(R.id.yskt_item2_image);
        ysktItem2Title = (TextView) findViewById(R.id.yskt_item2_title);
        ysktItem3Image = (ImageView) findViewById(R.id.yskt_item3_image);
        ysktItem3Title = (TextView) findViewById(R.id.yskt_item3_title);
        ysktItem4Image = (ImageView) findViewById(R.id.yskt_item4_image);
        ysktItem4Title = (TextView) findViewById(R.id.yskt_item4_title);

        ysktMoreButton = (TextView) findViewById(R.id.yskt_more_button);
        ysktMoreButton.setOnClickListener(this);

        gsbbContainer = (LinearLayout) findViewById(R.id.gsbb_container);
        gsbbItem1Layout = (LinearLayout) findViewById(R.id.gsbb_item1_layout);
        gsbbItem2Layout = (LinearLayout) findViewById(R.id.gsbb_item2_layout);
        gsbbItem3Layout = (LinearLayout) findViewById(R.id.gsbb_item3_layout);
        gsbbItem4Layout = (LinearLayout) findViewById(R.id.gsbb_item4_layout);
        gsbbItem1Image = (ImageView) findViewById(R.id.gsbb_item1_image);
        gsbbItem1Title = (TextView) findViewById(R.id.gsbb_item1_title);
        gsbbItem2Image = (ImageView) findViewById(R.id.gsbb_item2_image);
        gsbbItem2Title = (TextView) findViewById(R.id.gsbb_item2_title);
        gsbbItem3Image = (ImageView) findViewById(R.id.gsbb_item3_image);
        gsbbItem3Title = (TextView) findViewById(R.id.gsbb_item3_title);
        gsbbItem4Image = (ImageView) findViewById(R.id.gsbb_item4_image);
        gsbbItem4Title = (TextView) findViewById(R.id.gsbb_item4_title);

        xbtjContainer = (LinearLayout) findViewById(R.id.xbtj_container);
        xbtjItem1Layout = (LinearLayout) findViewById(R.id.xbtj_item1_layout);
        xbtjItem2Layout = (LinearLayout) findViewById(R.id.xbtj_item2_layout);
        xbtjItem3Layout = (LinearLayout) findViewById(R.id.xbtj_item3_layout);

        xbtjItem1Avatar = (ImageView) findViewById(R.id.xbtj_item1_avatar);
        xbtjItem1Name = (TextView) findViewById(R.id.xbtj_item1_name);
        xbtjItem1Desc = (TextView) findViewById(R.id.xbtj_item1_desc);
        xbtjItem1Follow = (TextView) findViewById(R.id.xbtj_item1_follow);

        xbtjItem2Avatar = (ImageView) findViewById(R.id.xbtj_item2_avatar);
        xbtjItem2Name = (TextView) findViewById(R.id.xbtj_item2_name);
        xbtjItem2Desc = (TextView) findViewById(R.id.xbtj_item2_desc);
        xbtjItem2Follow = (TextView) findViewById(R.id.xbtj_item2_follow);

        xbtjItem3Avatar = (ImageView) findViewById(R.id.xbtj_item3_avatar);
        xbtjItem3Name = (TextView) findViewById(R.id.xbtj_item3_name);
        xbtjItem3Desc = (TextView) findViewById(R.id.xbtj_item3_desc);
        xbtjItem3Follow = (TextView) findViewById(R.id.xbtj_item3_follow);
    }
    /**
     * Shows the follow view and styles it from a status string. "0" gives the add-follow text and
     * background and makes it clickable; "1" or "2" give the followed text and background and make
     * it not clickable. Any other value, including null, leaves text, background and clickability
     * as they were. A null view is ignored.
     */
    static public void setFollowState(TextView followView,String followState){
        if(followView!=null){
            followView.setVisibility(View.VISIBLE);
            if("0".equals(followState)){ //未关注   
                followView.setText("加关注");
                followView.setBackgroundResource(R.drawable.follow_button_bg);
                followView.setClickable(true);
            }else if("1".equals(followState)||"2".equals(followState)){
                followView.setText("已关注");
                followView.setBackgroundResource(R.drawable.followed_button_bg);
                followView.setClickable(false);
            }
        }
    }
    /**
     * Expects the keys topUser, topAlbum, ysktList, gsbbxList and xbtjList. A missing key reads as
     * null, and a value of another type throws ClassCastException at its cast.
     */
    public final void bindData(Map<String,Object> data){
    	if(data != null){
    		User topUser = (User) data.get("topUser");
    		Album topAlbum = (Album) data.get("topAlbum");
    		// The list casts are unchecked, so a list holding other element types only fails
    		// later, at the get(i) assignment.
    		List<StorySet> ysktList = (List<StorySet>) data.get("ysktList");
    		List<StorySet> gsbbxList = (List<StorySet>) data.get("gsbbxList");
    		List<User> xbtjList = (List<User>) data.get("xbtjList");
    		
    		// A null top user leaves that row, its tag and its listener as earlier binds left
    		// them.
    		if(topUser != null){
    			topUserName.setText(topUser.getNickName());
    			if(!TextUtils.isEmpty(topUser.getAvatarUrl())){
    				HomeTabActivity.thumbLoader.loadImage(topUser.getAvatarUrl(), topUserAvatar);
    			}	
    			// The listener is set only together with the tag, so a tap never reaches onClick
    			// with no User attached.
    			topUserLayout.setTag(topUser);
    			topUserLayout.setOnClickListener(this);
    		}
    		
    		if(topAlbum != null){
    			topAlbumName.setText(topAlbum.getName());
    			if(!TextUtils.isEmpty(topAlbum.getCoverUrl())){
    				HomeTabActivity.thumbLoader.loadImage(topAlbum.getCoverUrl(), topAlbumCover);
    			}
    			topAlbumCover.setTag(topAlbum);
    			topAlbumLayout.setTag(topAlbum);
    			topAlbumCover.setOnClickListener(this);
    			topAlbumLayout.setOnClickListener(this);
    		}
    		
    		// Only the first four sets fill slots, and longer lists are cut off. Slots past the
    		// list length are not touched here, so they keep their current visibility and content.
    		// A null or empty list hides the whole section.
    		if(ysktList != null && ysktList.size() > 0){
        		ysktContainer.setVisibility(View.VISIBLE);
        		for(int i = 0 ; i < ysktList.size() ; i++){
        			// Slot i+1 gets item i; its description is used as the image URL and the set
        			// itself becomes the slot's tag.
        			StorySet storyset = ysktList.get(i);
        			if(i == 0){ 
        				ysktItem1Layout.setVisibility(View.VISIBLE);
        				ysktItem1Title.setText(storyset.getTitle());
        				// An empty value skips loading and leaves whatever image the slot
        				// already shows.
        				if(!TextUtils.isEmpty(storyset.getDescription())){
        					HomeTabActivity.thumbLoader.loadImage(storyset.getDescription(), ysktItem1Image);
        				}
        				ysktItem1Layout.setTag(storyset);
        				ysktItem1Layout.setOnClickListener(this);
        			}else if(i == 1){
        				ysktItem2Layout.setVisibility(View.VISIBLE);
        				ysktItem2Title.setText(storyset.getTitle());
        				if(!TextUtils.isEmpty(storyset.getDescription())){
        					HomeTabActivity.thumbLoader.loadImage(storyset.getDescription(), ysktItem2Image);
        				}
        				ysktItem2Layout.setTag(storyset);
        				ysktItem2Layout.setOnClickListener(this);
        			}else if(i == 2){
        				ysktItem3Layout.setVisibility(View.VISIBLE);
        				ysktItem3Title.setText(storyset.getTitle());
        				if(!TextUtils.isEmpty(storyset.getDescription())){
        					HomeTabActivity.thumbLoader.loadImage(storyset.getDescription(), ysktItem3Image);
        				}
        				ysktItem3Layout.setTag(storyset);
        				ysktItem3Layout.setOnClickListener(this);
        			}else if(i == 3){
        				ysktItem4Layout.setVisibility(View.VISIBLE);
        				ysktItem4Title.setText(storyset.getTitle());
        				if(!TextUtils.isEmpty(storyset.getDescription())){
        					HomeTabActivity.thumbLoader.loadImage(storyset.getDescription(), ysktItem4Image);
        				}
        				ysktItem4Layout.setTag(storyset);
        				ysktItem4Layout.setOnClickListener(this);
        			}
        		}
        	}else{
        		ysktContainer.setVisibility(View.GONE);
        	}
    		
    		// Same rules as the first section: up to four slots are filled, extra items are
    		// ignored, and a null or empty list hides the section.
    		if(gsbbxList != null && gsbbxList.size() > 0){
    			gsbbContainer.setVisibility(View.VISIBLE);
    			for(int i = 0; i < gsbbxList.size();i++){
    				StorySet storyset = gsbbxList.get(i);
    				if(i == 0){
    					gsbbItem1Layout.setVisibility(View.VISIBLE);
    					gsbbItem1Title.setText(storyset.getTitle());
    					if(!TextUtils.isEmpty(storyset.getDescription())){
    						HomeTabActivity.thumbLoader.loadImage(storyset.getDescription(), gsbbItem1Image);
    					}
    					gsbbItem1Layout.setTag(storyset);
    					gsbbItem1Layout.setOnClickListener(this);
    				}else if(i == 1){
    					gsbbItem2Layout.setVisibility(View.VISIBLE);
    					gsbbItem2Title.setText(storyset.getTitle());
    					if(!TextUtils.isEmpty(storyset.getDescription())){
    						HomeTabActivity.thumbLoader.loadImage(storyset.getDescription(), gsbbItem2Image);
    					}
    					gsbbItem2Layout.setTag(storyset);
    					gsbbItem2Layout.setOnClickListener(this);
    				}else if(i == 2){
    					gsbbItem3Layout.setVisibility(View.VISIBLE);
    					gsbbItem3Title.setText(storyset.getTitle());
    					if(!TextUtils.isEmpty(storyset.getDescription())){
    						HomeTabActivity.thumbLoader.loadImage(storyset.getDescription(), gsbbItem3Image);
    					}
    					gsbbItem3Layout.setTag(storyset);
    					gsbbItem3Layout.setOnClickListener(this);
    				}else if(i == 3){
    					gsbbItem4Layout.setVisibility(View.VISIBLE);
    					gsbbItem4Title.setText(storyset.getTitle());
    					if(!TextUtils.isEmpty(storyset.getDescription())){
    						HomeTabActivity.thumbLoader.loadImage(storyset.getDescription(), gsbbItem4Image);
    					}
    					gsbbItem4Layout.setTag(storyset);
    					gsbbItem4Layout.setOnClickListener(this);
    				}
    			}
    		}else{
    			gsbbContainer.setVisibility(View.GONE);
    		}
    		
    		// Up to three users are shown; any fourth or later user is ignored.
    		if(xbtjList != null && xbtjList.size() > 0){
    			xbtjContainer.setVisibility(View.VISIBLE);
    			for(int i = 0; i < xbtjList.size(); i++){
    				User user = xbtjList.get(i);
    				if(i == 0){
    					// Each slot is made visible and filled, and then its follow button is
    					// styled from the user's follow status.
    					xbtjItem1Layout.setVisibility(View.VISIBLE);
    					xbtjItem1Name.setText(user.getNickName());
    					xbtjItem1Desc.setText(user.getDescription());
    					// setFollowState only changes the follow view for the three known states.
    					// With any other state the button keeps its previous look. The listener is
    					// set first, since setting it makes the view clickable again.
    					xbtjItem1Follow.setOnClickListener(this);
    					setFollowState(xbtjItem1Follow,user.getFollowStatus());
    					if(!TextUtils.isEmpty(user.getAvatarUrl())){
    						HomeTabActivity.thumbLoader.loadImage(user.getAvatarUrl(), xbtjItem1Avatar);
    					}
    					// Both the follow button and the avatar carry the user, so either tap can
    					// find the user id.
    					xbtjItem1Follow.setTag(user);
    					xbtjItem1Avatar.setTag(user);
    					xbtjItem1Avatar.setOnClickListener(this);
    				}else if(i == 1){
    					xbtjItem2Layout.setVisibility(View.VISIBLE);
    					xbtjItem2Name.setText(user.getNickName());
    					xbtjItem2Desc.setText(user.getDescription());
    					xbtjItem2Follow.setOnClickListener(this);
    					setFollowState(xbtjItem2Follow,user.getFollowStatus());
    					if(!TextUtils.isEmpty(user.getAvatarUrl())){
    						HomeTabActivity.thumbLoader.loadImage(user.getAvatarUrl(), xbtjItem2Avatar);
    					}
    					xbtjItem2Follow.setTag(user);
    					xbtjItem2Avatar.setTag(user);
    					xbtjItem2Avatar.setOnClickListener(this);
    				}else if(i == 2){
    					xbtjItem3Layout.setVisibility(View.VISIBLE);
    					xbtjItem3Name.setText(user.getNickName());
    					xbtjItem3Desc.setText(user.getDescription());
    					xbtjItem3Follow.setOnClickListener(this);
    					setFollowState(xbtjItem3Follow,user.getFollowStatus());
    					if(!TextUtils.isEmpty(user.getAvatarUrl())){
    						HomeTabActivity.thumbLoader.loadImage(user.getAvatarUrl(), xbtjItem3Avatar);
    					}
    					xbtjItem3Follow.setTag(user);
    					xbtjItem3Avatar.setTag(user);
    					xbtjItem3Avatar.setOnClickListener(this);
    				}
    			}
    		}else{
    			xbtjContainer.setVisibility(View.GONE);
    		}
    	}
    }
    Handler handler = new IndexHeadHandler(this);
	@Override
	public void onClick(View v) {
		// Every case that reads v.getTag() relies on bindData having set that view's tag, which it
		// does in the same step as the listener.
		switch (v.getId()) {
		case R.id.top_album_layout:
			Album album = (Album) v.getTag();
			Intent storyInfoIntent = new Intent(context, StoryInfoActivity.class);
			storyInfoIntent.putExtra("story_id", album.getId());
			// The new-task flag is required when starting an activity from a context that is not
			// an Activity.
			storyInfoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(storyInfoIntent);
			break;	
		case R.id.top_user_layout:
		// The top user row and the three avatars all hold a User tag, so they share one path to
		// the user screen.
		case R.id.xbtj_item1_avatar:
		case R.id.xbtj_item2_avatar:
		case R.id.xbtj_item3_avatar:
			User user= (User) v.getTag();
			Intent userInfoIntent = new Intent(context, UserInfoActivity.class);
			userInfoIntent.putExtra("userid",user.getUserId());
			userInfoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(userInfoIntent);
			break;
		case R.id.xbtj_item1_follow:
		case R.id.xbtj_item2_follow:
		case R.id.xbtj_item3_follow:
			User followUser= (User) v.getTag();
			TextView follow = (TextView) v;
            final String userId = followUser.getUserId();
            // When checkLogin returns false the tap ends without starting the follow work.
            if(!LoginRegUtil.checkLogin(context)) return;
            // The follow request runs off the main thread; the runnable gets this layout, the user
            // id and the tapped button.
            new Thread(new FollowRunnable(this,userId,follow)).start();
			break;
		case R.id.top_album_cover:
            // The cover shares the album tag with the row. Instead of opening the info screen, it
            // starts background loading after a login check.
            final String story_id = ((Album) v.getTag()).getId();
            if(!LoginRegUtil.checkLogin(context)) return;
            new Thread(new LoadAlbumRunnable(this,story_id)).start();
            break;
        case R.id.yskt_more_button:
        	Intent storySetMoreIntent = new Intent(context, StorySetMoreActivity.class);
        	// album_type 0 opens the list for the first section; the second section's more button
        	// sends 1.
        	storySetMoreIntent.putExtra("album_type", 0);
        	storySetMoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	context.startActivity(storySetMoreIntent);
        	break;
        case R.id.yskt_item1_layout:
        case R.id.yskt_item2_layout:
       	case R.id.yskt_item3_layout:
       	case R.id.yskt_item4_layout:
       	case R.id.gsbb_item1_layout:
        case R.id.gsbb_item2_layout:
       	case R.id.gsbb_item3_layout:
       	case R.id.gsbb_item4_layout:
       		// All eight story-set slots share this path and pass the tagged set's id to the list
       		// screen.
       		StorySet storyset = (StorySet) v.getTag();
       		Intent storySetListIntent = new Intent(context,StorySetListActivity.class);
       		storySetListIntent.putExtra("storyset_id", storyset.getId());
       		storySetListIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
       		context.startActivity(storySetListIntent);
        	break;
        case R.id.gsbb_more_button:
        	Intent gsbbMoreIntent = new Intent(context, StorySetMoreActivity.class);
        	gsbbMoreIntent.putExtra("album_type", 1);
        	gsbbMoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	context.startActivity(gsbbMoreIntent);
        	break;
		}
	}
}

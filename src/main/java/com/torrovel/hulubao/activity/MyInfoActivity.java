/*
 * Lets the logged-in user change their nickname, gender, phone and avatar, and sends the changes
 * from background threads. onCreate copies the current user's values into fields and views. save()
 * reads the views back and compares them with UserUtil.currentUser; when something differs it
 * shows a progress dialog and starts either the avatar upload task or saveProfile. The tasks and
 * MyInfoHandler all receive this activity. The saving flag blocks a second save until
 * updateCheckView clears it.
 */
package com.torrovel.hulubao.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.pic.Bimp;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.PopUtil;
import com.torrovel.hulubao.util.UserUtil;
import com.torrovel.hulubao.view.TitleLayout;

import java.io.File;

/**
 * Edits the current user's profile. The phone is kept in the user's intro; save() and
 * updateLocalUser() use the same pairs.
 */
public class MyInfoActivity extends BaseFragmentActivity implements OnClickListener {
	private InputMethodManager inputMethodManager;
	ImageView avatarView;
	private TextView maleView;
	private TextView femaleView;
	private TextView nameView;
	private TextView phoneView;
	private Dialog progressDialog;
	/**
	 * Set once a save has started; while it is true, a further save() still runs the change check
	 * but starts no new work.
	 */
	boolean saving;
	/**
	 * Makes save() count a change even when avatarUrl still matches, and sends the save through
	 * the upload task rather than straight to saveProfile.
	 */
	boolean avatarChanged;

	String nickname;
	String gender;
	String phone;
	String avatarUrl;
	/**
	 * Path of the file the camera is asked to write; it is copied to Bimp.currentPath only when
	 * the capture returns RESULT_OK.
	 */
	String photoPath;

	Handler handler = new MyInfoHandler(this);
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_info);
		inputMethodManager = (InputMethodManager)getSystemService(
				Context.INPUT_METHOD_SERVICE);
		
		TitleLayout titleLayout=(TitleLayout)findViewById(R.id.title_layout);
		initTitle(titleLayout);
		
		
		avatarView = (ImageView)findViewById(R.id.avatar_img);
		
		maleView = (TextView)findViewById(R.id.male_view);
		femaleView = (TextView)findViewById(R.id.female_view);
		nameView = (TextView)findViewById(R.id.nickname_text);
		phoneView = (TextView)findViewById(R.id.phone_text);
		
		avatarView.setOnClickListener(this);
		maleView.setOnClickListener(this);
		femaleView.setOnClickListener(this);
		
		// Without a current user the fields stay null and the views keep whatever the layout gives
		// them.
		if(UserUtil.currentUser!=null) {
			if(!TextUtils.isEmpty(UserUtil.currentUser.getAvatarUrl())) {
				HomeTabActivity.thumbLoader.displayImage(UserUtil.currentUser.getAvatarUrl(), avatarView);
			}
			setGender(UserUtil.currentUser.getGender());
			nameView.setText(UserUtil.currentUser.getName());
			phoneView.setText(UserUtil.currentUser.getIntro());
			this.nickname = UserUtil.currentUser.getName();
			this.phone = UserUtil.currentUser.getIntro();
			this.avatarUrl = UserUtil.currentUser.getAvatarUrl();
		}
		
		saving = false;
		avatarChanged = false;
	}
	protected void onDestroy() {
		super.onDestroy();
		// Hides the keyboard tied to the name field's window before CommonUtil.cleanUp runs.
		inputMethodManager.hideSoftInputFromWindow(this.nameView.getWindowToken(), 0);
		CommonUtil.cleanUp();
	}

	private void setGender(String gender)
	{
		this.gender = gender;
		// "1" highlights the male view; every other value, null included, highlights the female
		// view.
		if("1".equals(gender)){
			maleView.setBackgroundResource(R.drawable.bg_yuan_0091d4);
			femaleView.setBackgroundResource(R.drawable.bg_yuan_xian);
		} else {
			maleView.setBackgroundResource(R.drawable.bg_yuan_xian);
			femaleView.setBackgroundResource(R.drawable.bg_yuan_f29d16);
		}
	}
	/** Starts the camera; the picture is written to a new file in the photo directory. */
	void takePhoto()
	{
		// mkdir creates only one level, so the root directory is created before the photo
		// directory.
		File rootDir = new File(Constant.photoRootDir);
		if(!rootDir.exists()) {
			rootDir.mkdir();
		}
		File photoDir = new File(Constant.photoDir);
		if(!photoDir.exists()) {
			photoDir.mkdir();
		}
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// The photo path is recorded and the camera started only when external storage is mounted;
		// otherwise only a toast appears.
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(getApplicationContext(), "SD卡不可用", Toast.LENGTH_SHORT).show();
		} else {
			// The file is named after the current time in milliseconds, so each capture gets a new
			// file.
			File photoFile = new File(Constant.photoDir + File.separator + System.currentTimeMillis() + ".jpg");
			this.photoPath = photoFile.getPath();
			intent.putExtra("orientation", 0);
			intent.putExtra("output", Uri.fromFile(photoFile));
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 9);
		}
	}
	private void uploadAvatar() {
		new Thread(new MyInfoPhotoTask(this)).start();
	}
	final void dismissProgress() {
		// Clearing the reference after dismiss makes a second call a no-op; a dialog that is not
		// showing is left alone.
		if(this.progressDialog!=null && this.progressDialog.isShowing()){
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
	}
	/** After a failed save the title's save works again. */
	@Override
	public void updateCheckView() {
		this.saving = false;
	}
	public final void saveProfile()
	{
		new Thread(new MyInfoSaveTask(this)).start();
	}
	@Override
	public final void save()
	{
		super.save();
		if(UserUtil.currentUser!=null) {
			this.inputMethodManager.hideSoftInputFromWindow(this.nameView.getWindowToken(), 0);
			
			this.nickname = this.nameView.getText().toString().trim();
			// A nickname that is empty after trimming stops the save with a toast before any
			// comparison is made.
			if (TextUtils.isEmpty(this.nickname)) {
				Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			
			boolean changed = false;
			this.phone = this.phoneView.getText().toString();
			
			// Any one of five differences counts as a change; for example, switching only the
			// gender from "1" to "0" is enough. When nothing differs, message 0 goes to the
			// handler instead.
			if( !this.nickname.equals(UserUtil.currentUser.getName()) || !this.gender.equals(UserUtil.currentUser.getGender())
					|| !this.avatarUrl.equals(UserUtil.currentUser.getAvatarUrl()) || this.avatarChanged
					|| !this.phone.equals(UserUtil.currentUser.getIntro())) {
				changed = true;
			} else {
				handler.sendEmptyMessage(0);
			}
			// dismissProgress runs first, so the new dialog replaces any old one rather than
			// stacking on top of it.
			if(changed && !this.saving) {
				this.saving = true;
				this.dismissProgress();
				this.progressDialog = PopUtil.showTipDialog(this, "数据保存中…");
				
				// With a new avatar the upload task runs first; otherwise the profile save starts
				// at once.
				if(this.avatarChanged) {
					new Thread(new MyInfoUploadTask(this)).start();
				}
				else
					saveProfile();
			}
		}
	}
	
	/**
	 * Copies the four edited values onto UserUtil.currentUser in the same pairs that save()
	 * compares, so a later save with unchanged views finds no difference. A current user must
	 * exist.
	 */
	public final void updateLocalUser()
	{
		UserUtil.currentUser.setGender(this.gender);
		UserUtil.currentUser.setName(this.nickname);
		
		UserUtil.currentUser.setAvatarUrl(this.avatarUrl);
		UserUtil.currentUser.setIntro(this.phone);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 9 is the camera capture from takePhoto. For request 10 with result 11, the
		// upload runs without setting Bimp.currentPath.
		if (requestCode == 9 && resultCode == RESULT_OK) {
			// The captured file's path is passed on through the static Bimp.currentPath before the
			// upload thread starts.
			Bimp.currentPath = photoPath;
			this.uploadAvatar();
		}
		else if (requestCode == 10 && resultCode == 11) {
			this.uploadAvatar();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id==R.id.male_view){
			this.setGender("1");
		} else if(id==R.id.female_view){
			this.setGender("0");
		} else if(id==R.id.avatar_img){
			// The keyboard is hidden before the avatar popup opens.
			this.inputMethodManager.hideSoftInputFromWindow(this.nameView.getWindowToken(), 0);
			new AvatarPickerPopup(this, this, v);
		}
	}
}

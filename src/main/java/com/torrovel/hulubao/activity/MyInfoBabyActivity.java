/*
 * Lets the user edit one baby's name, gender, birthday and avatar, using the profile screen's save
 * flow but comparing against the chosen baby instead of the user. onCreate takes the baby from
 * UserUtil.currentUser.getBabies() when the index is in range; otherwise babyUser stays null and
 * the field defaults apply. save() reads the views, compares them and hands the work to background
 * tasks while a progress dialog shows; syncBaby starts a RefreshUserTask. The birthday row opens a
 * date wheel at the bottom of the screen, covering the last 15 years.
 */
package com.torrovel.hulubao.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.bean.User;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.pic.Bimp;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.PopUtil;
import com.torrovel.hulubao.util.UserUtil;
import com.torrovel.hulubao.view.TitleLayout;
import com.widget.time.DatePickerWheel;

import java.io.File;
import java.util.Calendar;

/**
 * Edits one entry of the current user's baby list, chosen by the "index" extra (default 0).
 */
public class MyInfoBabyActivity extends BaseFragmentActivity implements OnClickListener {
	private int index;
	private InputMethodManager inputMethodManager;
	ImageView avatarView;
	private TextView maleView;
	private TextView femaleView;
	private TextView nameView;
	TextView birthdayView;
	private RelativeLayout birthdayRow;
	private Dialog progressDialog;
	boolean saving;
	boolean avatarChanged;

	/**
	 * These defaults are what save() and the date dialog use when no baby exists at the index.
	 */
	String nickname = "";
	String gender = "1";
	/**
	 * The date dialog starts from this value when it is not empty: 2012-01-01 splits into year
	 * 2012, month index 0 and day 1.
	 */
	String birthday = "2012-01-01";
	String avatarUrl = "";
	String photoPath;
	/**
	 * The list entry being edited; it is null when the user has no baby at that index.
	 */
	User babyUser;

	Handler handler = new MyInfoBabyHandler(this);
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_info_baby);
		inputMethodManager = (InputMethodManager)getSystemService(
				Context.INPUT_METHOD_SERVICE);
		this.index = this.getIntent().getIntExtra("index", 0);
		
		TitleLayout titleLayout=(TitleLayout)findViewById(R.id.title_layout);
		initTitle(titleLayout);
		
		
		avatarView = (ImageView)findViewById(R.id.avatar_img);
		
		maleView = (TextView)findViewById(R.id.male_view);
		femaleView = (TextView)findViewById(R.id.female_view);
		nameView = (TextView)findViewById(R.id.nickname_text);
		birthdayView = (TextView)findViewById(R.id.birthday_text);
		birthdayRow = (RelativeLayout) findViewById(R.id.birthday_row);
		
		birthdayRow.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		maleView.setOnClickListener(this);
		femaleView.setOnClickListener(this);
		
		// The size check keeps get() inside the list; index 2 with a two-entry list leaves
		// babyUser null.
		if(UserUtil.currentUser!=null && UserUtil.currentUser.getBabies()!=null &&
				UserUtil.currentUser.getBabies().size()>this.index) {
			this.babyUser = (User) UserUtil.currentUser.getBabies().get(this.index);
		}
		
		saving = false;
		avatarChanged = false;
		
		// Only a baby that was found overwrites the defaults and fills in the views.
		if(babyUser!=null) {
			if(!TextUtils.isEmpty(babyUser.getAvatarUrl())) {
				HomeTabActivity.thumbLoader.displayImage(babyUser.getAvatarUrl(), avatarView);
			}
			setGender(babyUser.getGender());
			nameView.setText(babyUser.getName());
			birthdayView.setText(babyUser.getBirthday());
			this.avatarUrl = babyUser.getAvatarUrl();
			this.nickname = babyUser.getName();
			this.birthday = babyUser.getBirthday();
		}
	}
	protected void onDestroy() {
		super.onDestroy();
		inputMethodManager.hideSoftInputFromWindow(this.nameView.getWindowToken(), 0);
		CommonUtil.cleanUp();
	}

	private void setGender(String gender)
	{
		this.gender = gender;
		// "1" highlights the male view; any other value, null included, highlights the female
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
		File rootDir = new File(Constant.photoRootDir);
		// mkdir creates only one level, so the root directory comes before the photo directory.
		if(!rootDir.exists()) {
			rootDir.mkdir();
		}
		File photoDir = new File(Constant.photoDir);
		if(!photoDir.exists()) {
			photoDir.mkdir();
		}
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// The camera starts and photoPath is set only when external storage is mounted; otherwise
		// a toast is shown.
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(getApplicationContext(), "SD卡不可用", Toast.LENGTH_SHORT).show();
		} else {
			File photoFile = new File(Constant.photoDir + File.separator + System.currentTimeMillis() + ".jpg");
			this.photoPath = photoFile.getPath();
			intent.putExtra("orientation", 0);
			intent.putExtra("output", Uri.fromFile(photoFile));
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 9);
		}
	}
	private void uploadAvatar() {
		new Thread(new SaveImageTask(this)).start();
	}
	final void dismissProgress() {
		// Setting the reference to null after dismissing makes repeated calls harmless no-ops.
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
		new Thread(new MyInfoBabySaveTask(this)).start();
	}
	@Override
	public final void save()
	{
		super.save();
		if(UserUtil.currentUser!=null) {
			this.inputMethodManager.hideSoftInputFromWindow(this.nameView.getWindowToken(), 0);
			
			this.nickname = this.nameView.getText().toString().trim();
			// A name that is empty after trimming ends the save with a toast before anything is
			// compared.
			if (TextUtils.isEmpty(this.nickname)) {
				Toast.makeText(this, "名字不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			
			boolean changed = false;
			this.birthday = this.birthdayView.getText().toString();
			
			// A null babyUser always counts as a change, so a missing entry is saved even when the
			// fields equal the defaults; because that check comes first, the getters are never
			// called on null. Otherwise any one of five differences, such as a new birthday,
			// counts.
			if(babyUser==null || !this.nickname.equals(babyUser.getName()) || !this.gender.equals(babyUser.getGender())
					|| !this.avatarUrl.equals(babyUser.getAvatarUrl()) || this.avatarChanged
					|| !this.birthday.equals(babyUser.getBirthday())) {
				changed = true;
			} else {
				// When nothing differs, message 0 goes to the handler and no thread starts.
				handler.sendEmptyMessage(0);
			}
			// While an earlier save is still marked as running, a detected change starts nothing
			// new.
			if(changed && !this.saving) {
				this.saving = true;
				this.dismissProgress();
				this.progressDialog = PopUtil.showTipDialog(this, "数据保存中…");
				
				// A new avatar is uploaded first; without one, the profile save starts directly.
				if(this.avatarChanged) {
					new Thread(new UploadImageTask(this)).start();
				}
				else
					saveProfile();
			}
		}
	}
	public final void syncBaby()
	{
		// Without a current user there is nothing to refresh, so no thread starts.
		if(UserUtil.currentUser!=null) {
			new Thread(new RefreshUserTask(this)).start();
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 9 is the camera capture from takePhoto. For request 10 with result 11, the
		// upload runs without setting Bimp.currentPath.
		if (requestCode == 9 && resultCode == RESULT_OK) {
			// The capture's path reaches the upload through the static Bimp.currentPath, set
			// before the thread starts.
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
			// The keyboard is hidden before the photo popup opens.
			this.inputMethodManager.hideSoftInputFromWindow(this.nameView.getWindowToken(), 0);
			new PhotoPopupWindow(this, this, v);
		} else if(id==R.id.birthday_row){
			final AlertDialog dialog =  new AlertDialog.Builder(this).create();
			dialog.setCancelable(true);
			// show() runs before the window is changed, because calling it first creates the
			// dialog; the content view set afterwards then replaces the dialog's default layout.
			dialog.show();
			Window window = dialog.getWindow();
			LayoutParams lp = window.getAttributes();
			lp.width = LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			// The full-width dialog sits at the bottom of the screen.
			lp.gravity = Gravity.BOTTOM;
			window.setAttributes(lp);
			window.setContentView(R.layout.dialog_datetime);
			
			final DatePickerWheel datePicker = new DatePickerWheel(this, window.getDecorView());
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			// With the current year as Y, the wheel offers the years Y-15 through Y.
			datePicker.setStartYear(year - 15);
			datePicker.setEndYear(year);
			// The wheel starts at today unless the stored birthday splits into at least three
			// parts on "-". Months are zero-based for the picker, so "2012-03-05" gives month 2.
			// If parsing fails, the stack trace is printed and any values already assigned before
			// the failure are kept.
			if(!TextUtils.isEmpty(this.birthday)) {
				try {
					String[] day_arry = this.birthday.split("-");
					if(day_arry!=null && day_arry.length > 2) {
						year = Integer.parseInt(day_arry[0]);
						month = Integer.parseInt(day_arry[1]) - 1;
						day = Integer.parseInt(day_arry[2]);
					}
				} catch(Exception e){e.printStackTrace();}
			}
			datePicker.setDate(year, month, day);
			
			TextView cancelButton = (TextView) window.findViewById(R.id.cancel_btn);
			TextView confirmButton = (TextView) window.findViewById(R.id.confirm_btn);
			cancelButton.setOnClickListener(new DialogCancelListener(this, dialog));
			confirmButton.setOnClickListener(new TimeConfirmListener(this, dialog, datePicker));
		}
	}
}

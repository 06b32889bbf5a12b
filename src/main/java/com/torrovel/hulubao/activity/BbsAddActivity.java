/*
 * Compose screen for a forum post with a title, content and images. The title bar's right text
 * submits it. After the login check and non-empty title and content, ComposeImagesRunnable runs on
 * a new thread. publishPost and uploadImages start SubmitPostRunnable and LoadImageRunnable the
 * same way, and BbsAddHandler receives worker results. Chosen image paths live in static Bimp
 * fields that persist across screens; CommonUtil.cleanUp runs in onDestroy.
 */
package com.torrovel.hulubao.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.pic.Bimp;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.LoginRegUtil;
import com.torrovel.hulubao.view.TitleLayout;

import java.io.File;

public class BbsAddActivity extends BaseFragmentActivity implements View.OnClickListener {

	TextView submitButton;
	EditText titleEdit;
	EditText contentEdit;
	ImageView addImageButton;
	GridView imageGrid;
	ImageGridAdapter imageAdapter;
	InputMethodManager inputManager;

	int type = 0;
	String photoPath = "";
	String picType = "";
	String coverUrl = "";
	String imagesJson = "";
	String typeZid;
	int pendingCount = 0;

	Handler handler = new BbsAddHandler(this);
	private TitleLayout titleLayout;

	public final void publishPost()
	{
		new Thread(new SubmitPostRunnable(this)).start();
	}

	private void uploadImages()
	{
		new Thread(new LoadImageRunnable(this)).start();
	}

	// Launches the camera, saving the shot as a timestamped jpg in the photo directory
	static void takePhoto(BbsAddActivity activity)
	{
		// The root directory is created before the camera directory, and mkdir creates only a
		// single level without parents.
		File rootDir = new File(Constant.imageRootPath);
		if (!rootDir.exists()) {
			rootDir.mkdir();
		}
		File photoDir = new File(Constant.cameraPath);
		if (!photoDir.exists()) {
			photoDir.mkdir();
		}
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// Checked after the directories are made, so they are created even when storage is
		// unmounted; only the camera launch is skipped.
		if (!Environment.getExternalStorageState().equals("mounted")) {
			Toast.makeText(activity.getApplicationContext(), "SD卡不可用", Toast.LENGTH_SHORT).show();
		} else {
			File photoFile = new File(Constant.cameraPath + File.separator
					+ String.valueOf(System.currentTimeMillis()) + ".jpg");
			// Stored before the launch because onActivityResult reads photoPath, not the returned
			// intent.
			activity.photoPath = photoFile.getPath();
			intent.putExtra("orientation", 0);
			intent.putExtra("output", Uri.fromFile(photoFile));
			intent.putExtra("return-data", true);
			activity.startActivityForResult(intent, 9);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 9 && resultCode == RESULT_OK) {
			// With picType "1" the photo is appended only while fewer than Bimp.maxCount paths are
			// chosen, so a shot taken at the limit is dropped. With picType "2", which the
			// add-image button sets, the single photo is uploaded at once.
			if ("1".equals(picType)) {
				if (Bimp.selectedPaths.size() < Bimp.maxCount) {
					Bimp.selectedPaths.add(photoPath);
				}
			} else if ("2".equals(picType)) {
				Bimp.currentPath = photoPath;
				uploadImages();
			}
		} else if (requestCode == 10 && resultCode == 11 && !"1".equals(picType) && "2".equals(picType)) {
			uploadImages();
		}
	}

	@Override 
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.imageViewLeft) {
			onBackPressed();
		} else if (id == R.id.textView_right) {
			if (LoginRegUtil.checkLogin(this)) {
				// Disabled before validation and re-enabled on each validation failure. After a
				// valid submit it stays disabled while the worker thread runs.
				submitButton.setClickable(false);
				String title = titleEdit.getText().toString().trim();
				String content = contentEdit.getText().toString().trim();
				if (TextUtils.isEmpty(title)) {
					Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
					submitButton.setClickable(true);
				} else if (TextUtils.isEmpty(content)) {
					Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
					submitButton.setClickable(true);
				} else {
					new Thread(new ComposeImagesRunnable(this)).start();
				}
			}
		} else if (id == R.id.bbsadd_image_add) {
			inputManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
			picType = "2";
			new ImageSourcePopup(this, this, v);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbs_add);

		// type defaults to 1 when the extra is missing, and typeZid is then null.
		type = getIntent().getIntExtra("type", 1);
		typeZid = getIntent().getStringExtra("type_zid");

		inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

		titleLayout = (TitleLayout) findViewById(R.id.my_baolog_title);
		titleLayout.getLeftImage().setOnClickListener(this);
		submitButton = titleLayout.getRightText();
		submitButton.setOnClickListener(this);

		titleEdit = (EditText) findViewById(R.id.bbsadd_title_edit);
		contentEdit = (EditText) findViewById(R.id.bbsadd_content_edit);

		addImageButton = (ImageView) findViewById(R.id.bbsadd_image_add);
		addImageButton.setOnClickListener(this);
		imageGrid = (GridView) findViewById(R.id.bbsadd_noScrollgridview);
		imageAdapter = new ImageGridAdapter(this, this);
		imageGrid.setAdapter(imageAdapter);
	}

	@Override
	protected void onDestroy() {
		inputManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
		CommonUtil.cleanUp();
		
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Reloads grid bitmaps on every resume. Because onActivityResult runs before onResume,
		// photos added there appear immediately.
		imageAdapter.loadBitmaps();
		super.onResume();
	}
}

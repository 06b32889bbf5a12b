/*
 * Lets the user rate and review a purchased order or a free product, with optional photos and an
 * anonymous flag. The product comes from the "extra_order" extra or, when that is absent, from the
 * id, title and image extras; the order wins when both are present. Pressing submit checks the
 * rating, shows a progress dialog and starts a CommentUploadThread. submitComment then gathers
 * score, text and flag and starts a SubmitCommentThread. Camera photos go through takePhoto and
 * onActivityResult into the shared Bimp.pathList, which picAdapter reloads on resume.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.bean.Order;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.pic.Bimp;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.PopUtil;
import com.torrovel.hulubao.util.UserUtil;
import com.torrovel.hulubao.view.StartView;
import com.torrovel.hulubao.view.TitleLayout;

import java.io.File;

/**
 * @description 订单评价
 */
public class MyOrderCommActivity extends BaseFragmentActivity implements View.OnClickListener {
    
    /**
     * Starts the camera, writing the picture into the photo directory.
     */
    static void takePhoto(MyOrderCommActivity activity) {
        // The root directory is made first, then the photo directory: mkdir creates one level
        // only, so the photo directory cannot be made while its parent is missing.
        File rootDir = new File(Constant.rootDirPath);
        if (!rootDir.exists()) {
            rootDir.mkdir();
        }
        File photoDir = new File(Constant.photoDirPath);
        if (!photoDir.exists()) {
            photoDir.mkdir();
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // "mounted" is the value of Environment.MEDIA_MOUNTED; without mounted external storage no
        // camera is started.
        if (!Environment.getExternalStorageState().equals("mounted")) {
            Toast.makeText(activity.getApplicationContext(), "SD卡不可用", Toast.LENGTH_SHORT).show();
        } else {
            File photoFile = new File(Constant.photoDirPath + File.separator
                    + String.valueOf(System.currentTimeMillis()) + ".jpg");
            // Stored on the activity so that onActivityResult can add this path for request code
            // 9, since the code reads the path from here rather than from the result intent.
            activity.photoPath = photoFile.getPath();
            intent.putExtra("orientation", 0);
            // "output" is the MediaStore EXTRA_OUTPUT key, asking the camera to write the full
            // picture into this file, which is named by the current time in milliseconds.
            intent.putExtra("output", Uri.fromFile(photoFile));
            intent.putExtra("return-data", true);
            activity.startActivityForResult(intent, 9);
        }
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.order_comment:
            // An earlier progress dialog is dismissed first, so two are never stacked.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The rating is cast down to an int, so 3.5 stars becomes 3 and anything under one
            // star counts as 0, which is refused with a toast.
            int score = (int) ratingView.getRating();
            if (score == 0) {
                Toast.makeText(this, "请选择评分", Toast.LENGTH_SHORT).show();
            }else {
                progressDialog = PopUtil.showTipDialog(this, "评价中…");
                CommentUploadThread cut = new CommentUploadThread(MyOrderCommActivity.this);
                Thread t = new Thread(cut);
                t.start();
            }
            break;
        case R.id.anonymous_comment:
            anonymousBox.setChecked(!anonymousBox.isChecked());
            break;
        }
    }
    
    public final void submitComment() {
        // comment
        if ((order == null && TextUtils.isEmpty(productId)) || UserUtil.currentUser == null) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            return;
        }
        int score = (int) ratingView.getRating();
        String comment = commentEdit.getText().toString().trim();
        // Sent as "1" for an anonymous comment and "0" otherwise.
        String anonymous = anonymousBox.isChecked() ? "1" : "0";

        SubmitCommentThread sct = new SubmitCommentThread(MyOrderCommActivity.this, score, anonymous, comment);
        Thread t = new Thread(sct);
        t.start();
    }
    
    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonUtil.cleanUp();
    }
    
    String photoPath = "";
    
    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // picture taken by the camera
        case 9:
            // The path is added only when the camera reported success and the shared list is still
            // below Bimp.maxCount.
            if (resultCode == RESULT_OK && Bimp.pathList.size() < Bimp.maxCount) {
                Bimp.pathList.add(photoPath);
            }
            break;
        }
    }
    
    InputMethodManager inputManager;
    
    Order order;
    String productId;
    private String productTitle;
    private String productHeadUrl;
    private ImageView productImage;
    private TextView productNameView;
    private TextView priceView;
    private LinearLayout freeLayout;
    private TextView freeView;
    private StartView ratingView;
    EditText commentEdit;
    GridView picGrid;
    CommentPicAdapter picAdapter;
    Dialog progressDialog;
    private TextView submitView;
    private TextView anonymousLabel;
    private CheckBox anonymousBox;
    
    Handler handler = new OrderCommHandler(MyOrderCommActivity.this);
    String commentText = "";
    int score = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fg_order_comment);
        
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        
        order = (Order) getIntent().getSerializableExtra("extra_order");
        productId = getIntent().getStringExtra("extra_pid");
        productTitle = getIntent().getStringExtra("extra_title");
        productHeadUrl = getIntent().getStringExtra("extra_headurl");
        
        // titlebar
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title_layout);
        this.initTitle(titleLayout);
        
        productImage = (ImageView) findViewById(R.id.order_product_image);
        productNameView = (TextView) findViewById(R.id.order_product_name);
        priceView = (TextView) findViewById(R.id.order_product_price);
        freeLayout = (LinearLayout) findViewById(R.id.order_free_layout);
        freeView = (TextView) findViewById(R.id.order_free);
        ratingView = (StartView) findViewById(R.id.comment_ratingbar);
        ratingView.setEnabled(true);
        commentEdit = (EditText) findViewById(R.id.edit_content);
        picGrid = (GridView) findViewById(R.id.comment_pic_grid);
        picAdapter = new CommentPicAdapter(MyOrderCommActivity.this, MyOrderCommActivity.this);
        picGrid.setAdapter(picAdapter);
        anonymousBox = (CheckBox) findViewById(R.id.anonymous_comment_cb);
        anonymousLabel = (TextView) findViewById(R.id.anonymous_comment);
        anonymousLabel.setOnClickListener(MyOrderCommActivity.this);
        
        // 评价
        submitView = (TextView) findViewById(R.id.order_comment);
        submitView.setOnClickListener(MyOrderCommActivity.this);
        
        // With an order, the image, name, price and any ticket come from it, and the ticket row
        // appears only when the ticket text is non-empty.
        if (order != null) {
            if (order != null) {
                if (!TextUtils.isEmpty(order.getImageUrl())) {
                    HomeTabActivity.thumbLoader.loadImage(order.getImageUrl(), productImage);
                }else {
                    productImage.setImageResource(R.drawable.default_bg);
                }
                productNameView.setText(order.getProductName());
                priceView.setText(order.getPrice());
                if (!TextUtils.isEmpty(order.getTicket())) {
                    freeLayout.setVisibility(View.VISIBLE);
                    freeView.setText(order.getTicket());
                }
            }
        } else if (!TextUtils.isEmpty(productId)) {
            if (!TextUtils.isEmpty(productHeadUrl)) {
                HomeTabActivity.thumbLoader.loadImage(productHeadUrl, productImage);
            }else {
                productImage.setImageResource(R.drawable.default_bg);
            }
            productNameView.setText(productTitle);
            // A product without an order is shown as free, with no ticket row.
            priceView.setText("免费");
        }
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard opened for the comment box when the screen is left.
        inputManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
    }
    
    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so a photo just added to Bimp.pathList shows up
        // on return from the camera.
        picAdapter.loadImages();
    }
    
}

/*
 * Exercises the forum tab: browsing its typed pages, a board's thread list and posting into it,
 * and a new post with a camera cover and picked photos. Further checks cover an empty post and a
 * logged-out user. The static helpers row, rows, since and rowTitled read the app's adapter behind
 * the XListView header wrapper and count logged requests. Other test classes import them. Bimp's
 * picked photos and BbsFm's flags are static, so setUp resets them. Camera and picker results are
 * delivered by pausing the editor, passing the result, then resuming.
 */
package com.torrovel.hulubao;

import android.content.Intent;
import android.widget.GridView;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.torrovel.hulubao.activity.BbsAddActivity;
import com.torrovel.hulubao.activity.BbsFm;
import com.torrovel.hulubao.activity.BbsInfoActivity;
import com.torrovel.hulubao.activity.BbsListActivity;
import com.torrovel.hulubao.activity.HomeTabActivity;
import com.torrovel.hulubao.pic.Bimp;
import com.torrovel.hulubao.pic.MoreUserPicNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import me.maxwin.view.XListView;

import static com.torrovel.hulubao.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The forum: J19 browse the typed pages, J20 a board's threads and posting into it, J27 a new post with photos. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.host();
        // The picked photos live in static lists, which outlive one test.
        Bimp.paths.clear();
        Bimp.bitmaps.clear();
        // loadedCount and currentPath are reset with the lists so no count or cover path from an
        // earlier test reaches the next editor.
        Bimp.loadedCount = 0;
        Bimp.currentPath = "";
        // j19 leaves needRefresh set to true, so without this reset the next test would start with
        // a reload pending.
        BbsFm.currentType = 0;
        BbsFm.needRefresh = false;
    }

    /** The view the app's own adapter (headers not counted) shows at position. */
    static View row(XListView list, int position) {
        // Unwrapping the header wrapper makes position 0 the app's first item rather than a list
        // header, and each call builds a fresh view with no recycled one.
        return ((com.huewu.pla.lib.internal.PLA_HeaderViewListAdapter) list.getAdapterWrapper()).getWrappedAdapter().getView(position, null, list);
    }

    /** How many requests for a route the server has logged since the mark. */
    static int since(int mark, String route) {
        int n = 0;
        java.util.List<String> log = TestSupport.server.log();
        for (int i = mark; i < log.size(); i++) {
            if (log.get(i).contains(route)) {
                n++;
            }
        }
        return n;
    }

    /** The row that shows a title (the store is shared by all tests, so positions move). */
    static View rowTitled(XListView list, String title) {
        // Rows without a story_title view, such as the ad and user strips, are skipped. A missing
        // title fails the test instead of returning null.
        for (int i = 0; i < rows(list); i++) {
            View v = row(list, i);
            if (v.findViewById(R.id.story_title) != null && title.equals(text(v, R.id.story_title))) {
                return v;
            }
        }
        throw new AssertionError("no row " + title);
    }

    static int rows(XListView list) {
        // Counts through the same unwrapped adapter as row(), so header views are not counted.
        return ((com.huewu.pla.lib.internal.PLA_HeaderViewListAdapter) list.getAdapterWrapper()).getWrappedAdapter().getCount();
    }


    /** Opens the forum tab of the home screen. */
    static ActivityController<HomeTabActivity> openForum() {
        ActivityController<HomeTabActivity> screen = Robolectric.buildActivity(HomeTabActivity.class, new Intent()).setup();
        TestSupport.settle();
        HomeTabActivity home = screen.get();
        RadioGroup tabs = (RadioGroup) home.findViewById(R.id.tab_group);
        // Child 1 is the forum tab; HomeTest checks that this index shows TabBbsFm.
        tabs.getChildAt(1).performClick();
        TestSupport.settle();
        return screen;
    }

    /** The list of the forum page at a pager position (0: type 1, 1: type 5, 2: type 2, 3: type 6). */
    static XListView page(HomeTabActivity home, int position) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.vp_content);
        // The fragment comes from the adapter's getItem, not the fragment manager, and its
        // getView() must already be non-null, as after openForum() and a tab click.
        Fragment fm = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
        return (XListView) fm.getView().findViewById(R.id.bbs_listview);
    }

    @Test
    public void j19TheForumShowsTypedPagesWithAdsUsersBoardsAndPosts() {
        ActivityController<HomeTabActivity> screen = openForum();
        HomeTabActivity home = screen.get();
        XListView all = page(home, 0);
        // the ad banner, the author strip (hidden on type 1), board 701, then post 501
        assertEquals(View.VISIBLE, row(all, 0).findViewById(R.id.ad_layout).getVisibility());
        assertEquals(View.GONE, row(all, 1).findViewById(R.id.user_layout).getVisibility());
        assertEquals("宝宝睡眠", text(row(all, 2), R.id.story_title));
        View post501 = rowTitled(all, "怎样让宝宝爱上睡前故事");

        // the second tab is type 2: post 502 with its author in the recommended strip
        home.findViewById(R.id.bbs_second_tab).performClick();
        // The second tab maps to pager position 2, which holds type 2; positions and types are not
        // in the same order (see page()).
        XListView second = page(home, 2);
        assertEquals(View.VISIBLE, row(second, 1).findViewById(R.id.user_layout).getVisibility());
        rowTitled(second, "周末手工：纸杯小动物");

        // a board row opens its thread list, a post row the post
        row(all, 2).findViewById(R.id.item_layout).performClick();
        // getNextStartedActivity() removes the intent it returns, so each click's intent is read
        // right after that click.
        Intent board = shadowOf(home).getNextStartedActivity();
        assertEquals(BbsListActivity.class.getName(), board.getComponent().getClassName());
        post501.findViewById(R.id.item_layout).performClick();
        Intent post = shadowOf(home).getNextStartedActivity();
        assertEquals(BbsInfoActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("501", post.getStringExtra("bbsid"));

        // a reload (after a post is deleted, for one) replaces the page instead of adding it again
        int before = rows(all);
        // Setting needRefresh and cycling pause/resume triggers the reload. Comparing with the
        // earlier count catches a page appended instead of replaced.
        BbsFm.needRefresh = true;
        screen.pause().resume();
        TestSupport.settle();
        assertEquals(before, rows(all));
    }

    @Test
    public void j20ABoardListsItsThreadsAndPublishesIntoItself() {
        TestSupport.logIn();
        HomeTabActivity home = openForum().get();
        row(page(home, 0), 2).findViewById(R.id.item_layout).performClick();
        BbsListActivity board = TestSupport.start(BbsListActivity.class, shadowOf(home).getNextStartedActivity());
        XListView list = (XListView) board.findViewById(R.id.message_list);
        assertEquals("宝宝睡眠", text(row(list, 0), R.id.story_title));
        rowTitled(list, "怎样让宝宝爱上睡前故事");

        board.findViewById(R.id.bbslist_publish).performClick();
        Intent add = shadowOf(board).getNextStartedActivity();
        // The publish button passes the board's id 701 as type_zid, which ties the new post to
        // this board.
        assertEquals("701", add.getStringExtra("type_zid"));
        BbsAddActivity editor = TestSupport.start(BbsAddActivity.class, add);
        ((EditText) editor.findViewById(R.id.bbsadd_title_edit)).setText("我家宝宝的睡前仪式");
        ((EditText) editor.findViewById(R.id.bbsadd_content_edit)).setText("洗澡、刷牙、讲故事。");
        editor.findViewById(R.id.textView_right).performClick();
        TestSupport.settle();
        // A finishing editor means the post was accepted. The board is then reopened from its own
        // intent to load the new post.
        assertTrue(editor.isFinishing());

        // the thread list shows the new post first
        BbsListActivity again = TestSupport.start(BbsListActivity.class, board.getIntent());
        XListView list2 = (XListView) again.findViewById(R.id.message_list);
        // Row 0 is the board's own title row (checked above), so the newest post is row 1.
        assertEquals("我家宝宝的睡前仪式", text(row(list2, 1), R.id.story_title));
    }

    @Test
    public void j27ANewPostWithACoverAndAPhotoShowsInTheForum() throws Exception {
        // External storage must report mounted for the editor to prepare a file for the camera.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestSupport.logIn();
        // mark is taken before the forum opens, so since() counts only this test's uploads.
        int mark = TestSupport.server.log().size();
        ActivityController<HomeTabActivity> forum = openForum();
        HomeTabActivity home = forum.get();
        home.findViewById(R.id.bbs_add_img).performClick();
        ActivityController<BbsAddActivity> screen = Robolectric.buildActivity(BbsAddActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        BbsAddActivity editor = screen.get();
        ((EditText) editor.findViewById(R.id.bbsadd_title_edit)).setText("带宝宝去公园");
        ((EditText) editor.findViewById(R.id.bbsadd_content_edit)).setText("草地上野餐，拍了几张照片。");

        // the cover, from the camera
        editor.findViewById(R.id.bbsadd_image_add).performClick();
        takePhoto(screen);
        assertTrue(Bimp.currentPath.endsWith(".jpg"));

        // two grid photos, from the device's pictures, one of whose names has no extension
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "park.jpg");
        writePicture(picture);
        // Each file is written before it is registered, so DeviceMedia's query() lists only
        // pictures that exist.
        DeviceMedia.pictures.add(picture.getPath());
        // lawn has no extension; the upload count below shows it is still sent.
        File lawn = new File(picture.getParentFile(), "lawn");
        writePicture(lawn);
        DeviceMedia.pictures.add(lawn.getPath());
        // With no photos picked, cell 0 of the grid is the add cell, and its image opens the popup
        // read below.
        View addCell = ((GridView) editor.findViewById(R.id.bbsadd_noScrollgridview)).getAdapter().getView(0, null, null);
        addCell.findViewById(R.id.bbsadd_image).performClick();
        latestPopup().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        ActivityController<MoreUserPicNewActivity> picker = Robolectric.buildActivity(MoreUserPicNewActivity.class, pick).setup();
        GridView pictures = (GridView) picker.get().findViewById(R.id.pic_new_grid);
        // Both device pictures are checked through fresh adapter views, and done hands them back
        // as the picker's result.
        pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.bimp_grid_check).performClick();
        pictures.getAdapter().getView(1, null, pictures).findViewById(R.id.bimp_grid_check).performClick();
        picker.get().findViewById(R.id.pic_new_done).performClick();
        // The result is delivered while the editor is paused, then it resumes, in the order an
        // activity returning to the front sees.
        screen.pause();
        shadowOf(editor).receiveResult(pick, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        screen.resume();
        TestSupport.settle();
        // Two bitmaps for the two picked pictures; the cover is kept apart in currentPath.
        assertEquals(2, Bimp.bitmaps.size());

        editor.findViewById(R.id.textView_right).performClick();
        TestSupport.settle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());

        // the forum page of the post's type reloads when it shows again
        XListView all = page(home, 0);
        // After the post succeeds, the forum page reloads on resume. The new post lands at row 3,
        // after the ad, author strip and board rows.
        forum.pause().resume();
        TestSupport.settle();
        assertEquals("带宝宝去公园", text(row(all, 3), R.id.story_title));
        // Three uploads: one for the cover and one for each grid photo.
        assertEquals(3, since(mark, "upload!getImgsUrl"));

        // closed, the editor leaves no pictures to the next one, whose post is sent with none
        screen.destroy();
        home.findViewById(R.id.bbs_add_img).performClick();
        BbsAddActivity next = TestSupport.start(BbsAddActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals(1, ((GridView) next.findViewById(R.id.bbsadd_noScrollgridview)).getAdapter().getCount());
        ((EditText) next.findViewById(R.id.bbsadd_title_edit)).setText("第二篇");
        ((EditText) next.findViewById(R.id.bbsadd_content_edit)).setText("没有照片。");
        next.findViewById(R.id.textView_right).performClick();
        TestSupport.settle();
        assertTrue(next.isFinishing());
        // Still three, because the second post had no photos and sent no upload.
        assertEquals(3, since(mark, "upload!getImgsUrl"));
    }

    /** Answers the camera the screen started: writes a picture to the file it asked for. */
    private static void takePhoto(ActivityController<BbsAddActivity> screen) throws Exception {
        BbsAddActivity editor = screen.get();
        View camera = latestPopup().getContentView().findViewById(R.id.item_popupwindows_camera);
        camera.performClick();
        Intent shot = shadowOf(editor).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The output Uri came from DeviceMedia.call(), so scanned maps it back to the file path
        // the app chose.
        Uri out = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePicture(new File(DeviceMedia.scanned.get(out)));
        screen.pause();
        // The result carries no data, so the picture reaches the app only through the file written
        // just above.
        shadowOf(editor).receiveResult(shot, android.app.Activity.RESULT_OK, null);
        screen.resume();
        TestSupport.settle();
    }

    private static void writePicture(File file) throws Exception {
        // Parent directories are created because the target path may point into a folder that does
        // not exist yet.
        file.getParentFile().mkdirs();
        // A blank 64x48 bitmap, saved as JPEG at quality 90, gives a small decodable picture.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream o = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
    }

    private static android.widget.PopupWindow latestPopup() {
        // Popup windows are tracked on the application's shadow, so this is whichever popup the
        // last click opened.
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void aPostWithoutTitleOrContentIsNotSentAndLoggedOutUsersAreAskedToLogIn() {
        HomeTabActivity home = openForum().get();
        home.findViewById(R.id.bbs_add_img).performClick();
        // Logged out, the add button starts nothing and shows the login dialog instead.
        assertFalse(shadowOf(home).getNextStartedActivity() != null);
        assertEquals("请先登录", text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.title));

        TestSupport.logIn();
        // The editor is started directly with type 1, skipping the forum. before marks the log so
        // only this editor's sends are counted.
        BbsAddActivity editor = TestSupport.start(BbsAddActivity.class, new Intent().putExtra("type", 1));
        int before = TestSupport.server.log().size();
        ((EditText) editor.findViewById(R.id.bbsadd_content_edit)).setText("只有内容");
        editor.findViewById(R.id.textView_right).performClick();
        // The title is checked first, so content alone fails on the missing title.
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.bbsadd_title_edit)).setText("只有标题");
        ((EditText) editor.findViewById(R.id.bbsadd_content_edit)).setText(" ");
        // A single space counts as empty content.
        editor.findViewById(R.id.textView_right).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        // Neither rejected attempt reached the server.
        assertEquals(0, since(before, "note!sendNote"));
        // The left image closes the editor without sending.
        editor.findViewById(R.id.imageViewLeft).performClick();
        assertTrue(editor.isFinishing());
    }
}

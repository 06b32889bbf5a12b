/*
 * These tests edit the user's own profile and a baby's profile, then read the results back from
 * the server. The user record comes from a fresh login in stored(), and the baby list from the
 * expanded user in babies(). Avatars come from a camera intent or from the in-app album activity.
 * The tests stand in for those screens by writing a JPEG where DeviceMedia maps the request, then
 * feeding the result back with receiveResult and settling. Each profile test begins on the home
 * tabs with a newly logged-in user.
 */
package com.torrovel.hulubao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torrovel.hulubao.activity.HomeTabActivity;
import com.torrovel.hulubao.activity.MyInfoActivity;
import com.torrovel.hulubao.activity.MyInfoBabyActivity;
import com.torrovel.hulubao.bean.User;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.pic.MoreUserPicNewActivity;
import com.torrovel.hulubao.util.MyUtil;
import com.torrovel.hulubao.util.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.torrovel.hulubao.TestSupport.type;
import static com.torrovel.hulubao.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J38 my profile and J39 a baby's profile, saved through the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.host();
        // External storage is reported as mounted before every test, so code that checks the
        // storage state before handling pictures finds it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }



    private static View popupButton(int id) {
        // The buttons are looked up in the content view of the most recent popup the application
        // shadow recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    /** The user as the server now has it, read back by logging in. */
    private static User stored(User me) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("account", me.getAccount());
        params.put("password", "secret1");
        // Logs in again with the account and the fixed test password, so the result is the
        // server's record rather than the cached currentUser.
        return UserUtil.fetchUser(Constant.userLoginUrl, params);
    }

    private static List<User> babies(User me) {
        // The expanded user carries the baby list, and index 0 is the baby the screens edit with
        // "index" 0.
        User expanded = MyUtil.getUser(Constant.userExpandUrl, Collections.<String, Object>singletonMap("userid", me.getUserId()));
        return expanded.getBabies();
    }

    /** A new user logged in, on the home tabs the profile screens are reached from. */
    private static User loggedInAtHome() {
        User me = TestSupport.logIn();
        TestSupport.start(HomeTabActivity.class, new Intent());
        return me;
    }

    @Test
    public void j38EditMyProfileWithACameraAvatar() throws Exception {
        User me = loggedInAtHome();
        MyInfoActivity info = TestSupport.start(MyInfoActivity.class, new Intent());
        click(info, R.id.avatar_img);
        popupButton(R.id.item_popupwindows_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.RED);
        // The camera's output Uri is mapped by DeviceMedia.scanned to a file path. A 40x30 red
        // JPEG written there stands for the shot.
        try (FileOutputStream out = new FileOutputStream(DeviceMedia.scanned.get((Uri) camera.intent.getParcelableExtra("output")))) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, so the screen must read the picture from the output it asked
        // for.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        TestSupport.settle();
        Bitmap shown = ((BitmapDrawable) ((ImageView) info.findViewById(R.id.avatar_img)).getDrawable()).getBitmap();
        // A 40x30 shot is shown 30 pixels wide, the shorter side, and its top-left pixel is
        // transparent although the shot was red everywhere.
        assertEquals(30, shown.getWidth());
        assertEquals(Color.TRANSPARENT, shown.getPixel(0, 0));

        // Choosing female is stored as gender "0", as the checks below show.
        click(info, R.id.female_view);
        type(info, R.id.nickname_text, "小葫芦");
        type(info, R.id.phone_text, "13700000000");
        click(info, R.id.textView_right);

        assertTrue(info.isFinishing());
        User saved = stored(me);
        assertEquals("小葫芦", saved.getName());
        assertEquals("0", saved.getGender());
        // The phone entered on this screen is saved in the user's intro field.
        assertEquals("13700000000", saved.getIntro());
        assertTrue(saved.getAvatarUrl().contains("/upload/"));
        assertEquals("小葫芦", UserUtil.currentUser.getName());
    }

    @Test
    public void j39AddThenEditABabyWithTheDateWheel() throws Exception {
        User me = loggedInAtHome();
        MyInfoBabyActivity baby = TestSupport.start(MyInfoBabyActivity.class, new Intent().putExtra("index", 0));
        click(baby, R.id.avatar_img);
        popupButton(R.id.photo_item2).performClick();
        ShadowActivity.IntentForResult album = shadowOf(baby).getNextStartedActivityForResult();
        assertEquals(MoreUserPicNewActivity.class.getName(), album.intent.getComponent().getClassName());
        // The album is asked for with type "2" in its extras.
        assertEquals("2", album.intent.getStringExtra("type"));
        // the album's picture is a file whose name has no extension
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "baby");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        DeviceMedia.pictures.add(picture.getPath());
        pickInAlbum(baby, album.intent, 1);

        type(baby, R.id.nickname_text, "豆豆");
        click(baby, R.id.female_view);
        click(baby, R.id.birthday_row);
        View wheel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Only the first picker, the year, is moved; the other pickers keep their values, which
        // gives 2015-01-01.
        firstPicker(wheel).setValue(2015);
        wheel.findViewById(R.id.confirm_btn).performClick();
        assertEquals("2015-01-01", ((TextView) baby.findViewById(R.id.birthday_text)).getText().toString());
        click(baby, R.id.textView_right);
        assertTrue(baby.isFinishing());
        // A picture from the album is uploaded, and its URL lands under /upload/.
        assertTrue(babies(me).get(0).getAvatarUrl().contains("/upload/"));

        MyInfoBabyActivity edit = TestSupport.start(MyInfoBabyActivity.class, new Intent().putExtra("index", 0));
        assertEquals("豆豆", ((TextView) edit.findViewById(R.id.nickname_text)).getText().toString());
        type(edit, R.id.nickname_text, "豆豆二");
        click(edit, R.id.textView_right);

        List<User> list = babies(me);
        // Saving the reopened baby edits the entry in place: the list still holds exactly one
        // baby.
        assertEquals(1, list.size());
        assertEquals("豆豆二", list.get(0).getName());
        assertEquals("0", list.get(0).getGender());
        assertEquals("2015-01-01", list.get(0).getBirthday());
    }

    @Test
    public void j39APictureTakenBackInTheAlbumDoesNotGiveTheBabyMyAvatar() throws Exception {
        User me = loggedInAtHome();
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "baby.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        DeviceMedia.pictures.add(picture.getPath());
        MyInfoBabyActivity baby = TestSupport.start(MyInfoBabyActivity.class, new Intent().putExtra("index", 0));
        type(baby, R.id.nickname_text, "豆豆");
        // The first round checks the picture. The second round taps its check box twice, so the
        // picture ends unchecked before Done.
        pickInAlbum(baby, 1);
        pickInAlbum(baby, 2);
        click(baby, R.id.textView_right);
        assertTrue(baby.isFinishing());
        assertNotEquals(me.getAvatarUrl(), babies(me).get(0).getAvatarUrl());
    }

    /** Opens the album from the baby's avatar, taps its picture's check box the given times and taps Done. */
    private static void pickInAlbum(MyInfoBabyActivity baby, int taps) {
        click(baby, R.id.avatar_img);
        popupButton(R.id.photo_item2).performClick();
        pickInAlbum(baby, shadowOf(baby).getNextStartedActivityForResult().intent, taps);
    }

    /** In the album the baby screen asked for, taps the first picture's check box the given times and taps Done. */
    private static void pickInAlbum(MyInfoBabyActivity baby, Intent pick, int taps) {
        // The album is built from the screen's own request intent and taken through setup.
        MoreUserPicNewActivity album = Robolectric.buildActivity(MoreUserPicNewActivity.class, pick).setup().get();
        GridView grid = (GridView) album.findViewById(R.id.pic_new_grid);
        // The check box belongs to a view made for position 0, not one attached to the grid.
        View check = grid.getAdapter().getView(0, null, grid).findViewById(R.id.bimp_grid_check);
        for (int i = 0; i < taps; i++) {
            check.performClick();
        }
        album.findViewById(R.id.pic_new_done).performClick();
        // The album's result code and intent are forwarded to the baby screen as its activity
        // result.
        shadowOf(baby).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        TestSupport.settle();
    }

    @Test
    public void emptyNamesAreRefusedUnchangedClosesAndAFailedSaveCanBeSavedAgain() {
        User me = loggedInAtHome();
        MyInfoActivity unchanged = TestSupport.start(MyInfoActivity.class, new Intent());
        // With nothing changed, saving just closes the screen.
        click(unchanged, R.id.textView_right);
        assertTrue(unchanged.isFinishing());

        MyInfoActivity info = TestSupport.start(MyInfoActivity.class, new Intent());
        // A name of only a space counts as empty and is refused.
        type(info, R.id.nickname_text, " ");
        click(info, R.id.textView_right);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        type(info, R.id.nickname_text, "再试");
        // me is the user whose id the screen sends, so an unknown id makes the server answer that
        // the user does not exist and the screen stays open.
        me.setUserId("nobody");
        click(info, R.id.textView_right);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());
        // The real id is restored from the server, and the same screen then saves and closes.
        me.setUserId(stored(me).getUserId());
        click(info, R.id.textView_right);
        assertTrue(info.isFinishing());

        // Without an "index" extra, the screen edits a new baby.
        MyInfoBabyActivity baby = TestSupport.start(MyInfoBabyActivity.class, new Intent());
        click(baby, R.id.textView_right);
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
        type(baby, R.id.nickname_text, "豆豆");
        String id = me.getUserId();
        me.setUserId("nobody");
        click(baby, R.id.textView_right);
        assertFalse(baby.isFinishing());
        me.setUserId(id);
        click(baby, R.id.textView_right);
        assertTrue(baby.isFinishing());
    }

    private static NumberPicker firstPicker(View v) {
        // This is a depth-first search in child order, and it returns null when no picker exists.
        // A view that is not a group ends the loop at once.
        if (v instanceof NumberPicker) {
            return (NumberPicker) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker p = firstPicker(((ViewGroup) v).getChildAt(i));
            if (p != null) {
                return p;
            }
        }
        return null;
    }
}

/*
 * Covers startup login from saved credentials, the bottom tab bar, and the home feed with its ad
 * banner and header sections. Each test starts HomeTabActivity through TestSupport and reads feed
 * rows via row(), which offsets by the list's header count. started() and dialogTitle() read the
 * next launched screen and the latest dialog's title. Clicks that open screens are checked by the
 * intents they record. Follow actions are checked by the server log and the view text afterwards.
 */
package com.torrovel.hulubao;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torrovel.hulubao.activity.HomeTabActivity;
import com.torrovel.hulubao.activity.MusicPlayActivity;
import com.torrovel.hulubao.activity.StoryInfoActivity;
import com.torrovel.hulubao.activity.StorySetListActivity;
import com.torrovel.hulubao.activity.StorySetMoreActivity;
import com.torrovel.hulubao.activity.TabBbsFm;
import com.torrovel.hulubao.activity.TabEmptyFm;
import com.torrovel.hulubao.activity.TabIndexFm2;
import com.torrovel.hulubao.activity.TabMarketFm;
import com.torrovel.hulubao.activity.TabMyFm;
import com.torrovel.hulubao.activity.UserInfoActivity;
import com.torrovel.hulubao.bean.User;
import com.torrovel.hulubao.util.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J02–J06: auto-login, the tab bar, the home feed, its ad banner and its header sections. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.host();
    }

    /** The row at the adapter position (the list's own header and footer not counted). */
    static View row(ListView list, int position) {
        // Position is shifted by the header count, so 0 is the adapter's first item. The view is
        // built fresh, not taken from the screen.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    static String started(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null means nothing was started, which tests use to show a click was blocked.
        return next == null ? null : next.getComponent().getClassName();
    }

    static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.getWindow().findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void j02TheSavedLoginLogsInAtStart() {
        User user = TestSupport.logIn();
        // Credentials are saved and currentUser then cleared, so a user present after start can
        // only come from the saved login.
        UserUtil.saveCredentials(RuntimeEnvironment.getApplication(), user.getAccount(), "secret1", "1");
        UserUtil.currentUser = null;
        TestSupport.start(HomeTabActivity.class, null);
        assertNotNull(UserUtil.currentUser);
        assertEquals(user.getUserId(), UserUtil.currentUser.getUserId());
    }

    @Test
    public void j02ASavedWeChatLoginSendsTheDeviceIdAsThePhoneCode() {
        // ANDROID_ID is set to a known value so the log can be searched for it as the phonecode
        // parameter.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9f2c41d7e0a3b5c8");
        UserUtil.saveOpenLogin(RuntimeEnvironment.getApplication(), "wx-open-j02", "wx-token", "wx-union-j02", "5");
        TestSupport.start(HomeTabActivity.class, null);
        assertNotNull(UserUtil.currentUser);
        assertTrue(TestSupport.server.log().toString().contains("phonecode=9f2c41d7e0a3b5c8"));
    }

    @Test
    public void j03TabBarGatesBadgeAndExit() {
        HomeTabActivity home = TestSupport.start(HomeTabActivity.class, null);
        home.findViewById(R.id.tab_music).performClick();
        assertEquals("请先登录", dialogTitle());
        assertEquals(null, started(home));

        // A count of 150 must show as 99, so the badge caps the number it displays.
        home.sendBroadcast(new Intent("com.torrovel.hulubao.show_alert").putExtra("msgcount", "150"));
        // Idling the main looper delivers the broadcast to the home screen's receiver before the
        // badge is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.badge_layout).getVisibility());
        assertEquals("99", ((TextView) home.findViewById(R.id.msg_count)).getText().toString());

        TestSupport.logIn();
        home.findViewById(R.id.tab_music).performClick();
        assertEquals(MusicPlayActivity.class.getName(), started(home));

        // Back asks for confirmation; button2 confirms, which finishes the screen and kills the
        // process.
        home.onBackPressed();
        assertEquals("确定退出吗？", dialogTitle());
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.button2).performClick();
        assertTrue(home.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void j03EachTabShowsItsPageAgainAndTheCheckedTabStandsOut() {
        HomeTabActivity home = TestSupport.start(HomeTabActivity.class, null);
        RadioGroup tabs = (RadioGroup) home.findViewById(R.id.tab_group);
        Class<?>[] pages = {TabIndexFm2.class, TabBbsFm.class, TabEmptyFm.class, TabMarketFm.class, TabMyFm.class};
        // Tabs are visited out of order, and tab 0 twice, so a page must show again after being
        // hidden, not only when first created. Tab 2 is never clicked.
        for (int tab : new int[] {1, 0, 3, 4, 0}) {
            tabs.getChildAt(tab).performClick();
            TestSupport.settle();
            assertEquals(tab, home.tabAdapter.getSelectedIndex());
            for (Fragment page : home.getSupportFragmentManager().getFragments()) {
                // Only the fragment whose class matches the checked tab is visible; every other
                // one is hidden.
                assertEquals(page.getClass() == pages[tab], page.isVisible());
            }
        }
        // The checked tab 0 and the unchecked tab 1 must have different background colors.
        assertNotEquals(color(tabs.getChildAt(0)), color(tabs.getChildAt(1)));
    }

    private static int color(View tab) {
        // getCurrent() picks the drawable for the view's current state, so checked and unchecked
        // tabs give different GradientDrawables.
        return ((GradientDrawable) tab.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void j04TheFeedShowsStoriesAndStopsPagingAtAShortPage() {
        HomeTabActivity home = TestSupport.start(HomeTabActivity.class, null);
        ListView list = (ListView) home.findViewById(R.id.tabindex_list);
        // Row 2 is the first story, after the banner at row 0 (see j05) and the header sections at
        // row 1 (see j06).
        View first = row(list, 2);
        assertEquals("月亮船", ((TextView) first.findViewById(R.id.story_vlist_item_name)).getText().toString());
        // Seven stories plus those two rows, with the list's headers and footers excluded.
        assertEquals(7 + 2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // seven stories are a short page: the load-more footer stays hidden
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // A footer whose first child has height 0 is hidden, and clicking it must not request page
        // 2.
        assertEquals(0, ((android.view.ViewGroup) footer).getChildAt(0).getLayoutParams().height);
        footer.performClick();
        TestSupport.settle();
        assertFalse(TestSupport.server.log().toString().contains("home!home2.htm {pageno=2"));

        first.findViewById(R.id.story_vlist_item_body).performClick();
        Intent info = shadowOf(home).getNextStartedActivity();
        assertEquals(StoryInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("101", info.getStringExtra("story_id"));
    }

    @Test
    public void j05TheBannerScrollsAndOpensItsTarget() {
        HomeTabActivity home = TestSupport.start(HomeTabActivity.class, null);
        ListView list = (ListView) home.findViewById(R.id.tabindex_list);
        View banner = row(list, 0);
        // The banner is attached to the activity so it gets laid out, and idling then runs its
        // posted work.
        home.addContentView(banner, new ViewGroup.LayoutParams(1080, 600));
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) banner.findViewById(R.id.adPager);
        assertEquals(2, ((ViewGroup) banner.findViewById(R.id.adIndicatorLayout)).getChildCount());
        assertEquals(0, pager.getCurrentItem());
        // the first home ad (type 1) opens story set 202
        pager.getChildAt(0).findViewById(R.id.cover_image).performClick();
        Intent target = shadowOf(home).getNextStartedActivity();
        assertEquals(StorySetListActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("202", target.getStringExtra("storyset_id"));
        // 5100 ms on the looper clock is enough for the banner to advance once, from item 0 to
        // item 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void j06HeaderSectionsOpenTheirScreensAndFollow() {
        TestSupport.logIn();
        HomeTabActivity home = TestSupport.start(HomeTabActivity.class, null);
        ListView list = (ListView) home.findViewById(R.id.tabindex_list);
        View head = row(list, 1);
        assertEquals("经典童话", ((TextView) head.findViewById(R.id.gsbb_item1_title)).getText().toString());
        head.findViewById(R.id.gsbb_item1_layout).performClick();
        Intent set = shadowOf(home).getNextStartedActivity();
        assertEquals(StorySetListActivity.class.getName(), set.getComponent().getClassName());
        assertEquals("202", set.getStringExtra("storyset_id"));

        head.findViewById(R.id.yskt_more_button).performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(StorySetMoreActivity.class.getName(), more.getComponent().getClassName());
        // This section's more button opens the more screen with album_type 0.
        assertEquals(0, more.getIntExtra("album_type", -1));

        head.findViewById(R.id.top_album_layout).performClick();
        assertEquals(StoryInfoActivity.class.getName(), started(home));

        TextView follow = (TextView) head.findViewById(R.id.xbtj_item1_follow);
        assertEquals("加关注", follow.getText().toString());
        head.findViewById(R.id.xbtj_item1_avatar).performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        follow.performClick();
        TestSupport.settle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已关注", follow.getText().toString());
        // The follow request carries the avatar's user id as otherid, so the follow goes to the
        // user whose profile the avatar opens.
        assertTrue(TestSupport.server.log().toString().contains("otherid=" + profile.getStringExtra("userid")));
        // the next home shows that user as followed, with a button that takes no tap
        View again = row((ListView) TestSupport.start(HomeTabActivity.class, null).findViewById(R.id.tabindex_list), 1);
        TextView followed = (TextView) again.findViewById(R.id.xbtj_item1_follow);
        assertEquals("已关注", followed.getText().toString());
        // Started after the follow, so the followed state comes from the data, not the first
        // screen's view.
        assertFalse(followed.isClickable());

        // the top album's cover plays the whole album (the free one most played so far, or 101)
        head.findViewById(R.id.top_album_cover).performClick();
        TestSupport.settle();
        // Only a non-empty play list is checked, not which album was queued.
        assertFalse(MyApplication.playList.isEmpty());
    }
}

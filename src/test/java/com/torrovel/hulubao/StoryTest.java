/*
 * Tests the album, story set, category, hot pager and magazine screens against the stub server,
 * with the focus on which stories may play. setUp starts the server and the home tab screen, then
 * clears old toasts; a test logs in only when it needs a user. A locked story answers a play tap
 * with the buy-first toast and starts nothing. A free or bought story fills MyApplication.playList
 * or starts MusicPlayActivity. buy records a purchase the way the pay dialog does, so a screen
 * opened after it shows the bought state.
 */
package com.torrovel.hulubao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.torrovel.hulubao.activity.HomeTabActivity;
import com.torrovel.hulubao.activity.MagazineList2Activity;
import com.torrovel.hulubao.activity.MagazineListActivity;
import com.torrovel.hulubao.activity.MusicPlayActivity;
import com.torrovel.hulubao.activity.StoryInfoActivity;
import com.torrovel.hulubao.activity.StoryListActivity;
import com.torrovel.hulubao.activity.StorySetListActivity;
import com.torrovel.hulubao.activity.StorySetMoreActivity;
import com.torrovel.hulubao.adapter.HotTjGridAdapter;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.StoryUtil;
import com.torrovel.hulubao.util.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.torrovel.hulubao.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J07–J09 and J13–J18: album detail and play, quick play, story sets, categories, the hot pager, magazines. */
@RunWith(RobolectricTestRunner.class)
public class StoryTest {
    private HomeTabActivity home;
    @Before
    public void setUp() throws Exception {
        TestSupport.host();
        // every screen here is reached from the home tabs, which set up the image loaders
        home = TestSupport.start(HomeTabActivity.class, null);
        // Resetting after the home start means a toast that screen showed cannot be mistaken for
        // one that a test step produced.
        ShadowToast.reset();
    }


    private static Intent next(Activity activity) {
        // Returns and removes the next activity the screen started, or null when nothing was
        // started; the locked-play checks rely on that null.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static StoryInfoActivity album(String id) {
        return TestSupport.start(StoryInfoActivity.class, new Intent().putExtra("story_id", id));
    }

    /** Buys the album as the pay dialog does, and has the payment service confirm it. */
    private static void buy(String albumId) {
        // The purchase is posted for the logged-in user, so logIn must run first.
        CommonUtil.postForm(Constant.addPayLogUrl, "userid=" + UserUtil.currentUser.getUserId() + "&objid=" + albumId + "&paytype=1");
        // Confirmation uses the server's latest payment number, which is the one the post just
        // created. The two calls must therefore stay together and in this order.
        TestSupport.server.confirmPayment(TestSupport.server.lastPaymentNo());
    }

    @Test
    public void j07TheAlbumShowsItsHeaderAndEpisodes() {
        StoryInfoActivity info = album("101");
        ListView list = (ListView) info.findViewById(R.id.list);
        View head = HomeTest.row(list, 0);
        assertEquals("睡前童话", text(head, R.id.title));
        // Row 0 is the album header, and for this free album its pay area is hidden. Episodes
        // follow from row 1, so row 3 holds the third episode.
        assertEquals(View.GONE, head.findViewById(R.id.rl_pay).getVisibility());
        assertEquals("第1集：月亮船", text(HomeTest.row(list, 1), R.id.tv_nickname));
        assertEquals("第3集：小熊的被子", text(HomeTest.row(list, 3), R.id.tv_nickname));
    }

    @Test
    public void j08APaidAlbumPlaysOnlyOnceTheServerSaysItWasBought() {
        View free = HomeTest.row((ListView) album("101").findViewById(R.id.list), 0);
        // With nobody logged in, tapping the cover asks for login even on a free album.
        free.findViewById(R.id.iv_cover).performClick();
        assertEquals("请先登录", HomeTest.dialogTitle());

        TestSupport.logIn();
        StoryInfoActivity paid = album("102");
        View head = HomeTest.row((ListView) paid.findViewById(R.id.list), 0);
        assertEquals("¥9.90", text(head, R.id.tv_price));
        assertEquals("购买", text(head, R.id.tv_buy));
        head.findViewById(R.id.iv_cover).performClick();
        assertEquals("请先购买故事", ShadowToast.getTextOfLatestToast());
        // Tapping a locked episode row starts nothing, so next returns null.
        HomeTest.row((ListView) paid.findViewById(R.id.list), 1).findViewById(R.id.ll_summary).performClick();
        assertNull(next(paid));

        buy("102");
        // The album is opened again after buying so that it reloads its state from the server.
        StoryInfoActivity bought = album("102");
        head = HomeTest.row((ListView) bought.findViewById(R.id.list), 0);
        assertEquals("已购买", text(head, R.id.tv_buy));
        // Row 2 is the second episode, one row past the header, so the play intent carries list
        // index 1.
        HomeTest.row((ListView) bought.findViewById(R.id.list), 2).findViewById(R.id.ll_summary).performClick();
        Intent play = next(bought);
        assertEquals(MusicPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("list_index", -1));
        assertEquals("1005", MyApplication.currentStory.getId());
        assertEquals(2, MyApplication.playList.size());
    }

    @Test
    public void j09AHomeRowQuickPlaysAFreeStoryAndRefusesALockedOne() {
        TestSupport.logIn();
        // Home is started again after logging in so that its feed is loaded for the logged-in
        // user.
        home = TestSupport.start(HomeTabActivity.class, null);
        ListView list = (ListView) home.findViewById(R.id.tabindex_list);
        // the feed lists the stories in id order: 1004 is the first story of the paid album
        HomeTest.row(list, 2 + 3).findViewById(R.id.story_vlist_item_arrowRight).performClick();
        assertEquals("请先购买故事", ShadowToast.getTextOfLatestToast());
        HomeTest.row(list, 2 + 1).findViewById(R.id.story_vlist_item_arrowRight).performClick();
        assertEquals(1, MyApplication.playList.size());
        assertEquals("1002", MyApplication.playList.get(0).getId());
    }

    @Test
    public void j13TheStorySetListsItsAlbumsWithTheirOwnGate() {
        TestSupport.logIn();
        StorySetListActivity set = TestSupport.start(StorySetListActivity.class, new Intent().putExtra("storyset_id", "202"));
        ListView list = (ListView) set.findViewById(R.id.tabindex_list);
        // Row 0 carries the set's own title, and its albums follow from row 1.
        assertEquals("经典童话", text(HomeTest.row(list, 0), R.id.story_title));
        View free = HomeTest.row(list, 1);
        assertEquals("睡前童话", text(free, R.id.story_title));
        free.findViewById(R.id.story_layout).performClick();
        // Tapping an album row opens that album's screen with the album id as story_id.
        assertEquals("101", next(set).getStringExtra("story_id"));

        // Each album row gates its own play icon. The paid album's row refuses, while the free
        // album plays all its stories: three, the same episodes j07 finds in rows 1 to 3.
        HomeTest.row(list, 2).findViewById(R.id.play_icon).performClick();
        TestSupport.settle();
        assertEquals("请先购买故事", ShadowToast.getTextOfLatestToast());
        free.findViewById(R.id.play_icon).performClick();
        TestSupport.settle();
        assertEquals(3, MyApplication.playList.size());
    }

    @Test
    public void j14MoreStorySetsOpenTheirSet() {
        StorySetMoreActivity more = TestSupport.start(StorySetMoreActivity.class, new Intent().putExtra("album_type", 1));
        ListView list = (ListView) more.findViewById(R.id.tabindex_list);
        // The adapter count includes header and footer views, so they are subtracted to count the
        // data rows. Exactly one story set must remain.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        View row = HomeTest.row(list, 0);
        assertEquals("经典童话", text(row, R.id.title));
        row.findViewById(R.id.root).performClick();
        Intent open = next(more);
        assertEquals(StorySetListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("202", open.getStringExtra("storyset_id"));
    }

    @Test
    public void j15TheCategoryFiltersFreeAndPaid() {
        TestSupport.logIn();
        StoryListActivity category = TestSupport.start(StoryListActivity.class, new Intent().putExtra("type", 2));
        ListView list = (ListView) category.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Row 0 is the ad row and row 1 holds the free and paid tabs, so albums start at row 2.
        assertEquals(View.VISIBLE, HomeTest.row(list, 0).findViewById(R.id.ad_layout).getVisibility());
        assertEquals("睡前童话", text(HomeTest.row(list, 2), R.id.title));

        // Switching to the second tab reloads the list. The stub's request log must show the
        // ischarge=1 filter, and row 2 now holds the paid album.
        HomeTest.row(list, 1).findViewById(R.id.second_tab).performClick();
        TestSupport.settle();
        View paid = HomeTest.row(list, 2);
        assertEquals("动物王国历险记", text(paid, R.id.title));
        assertTrue(TestSupport.server.log().toString().contains("ischarge=1"));
        paid.findViewById(R.id.icon).performClick();
        TestSupport.settle();
        assertEquals("请先购买故事", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j16TheHotPagerQuickPlaysAFreeStoryAndRefusesALockedOne() {
        TestSupport.logIn();
        // The adapter is driven directly, with a bare GridView as the parent, so the play taps go
        // through its own row views without a hosting screen.
        HotTjGridAdapter page = new HotTjGridAdapter(home);
        // Album 102 is read with the user id, so the lock state applies to this user, and its
        // first story then refuses to play.
        page.setStories(StoryUtil.readStoryInfo(Constant.storyAlbumUrl, "pageno=1&pagesize=100&id=102&userid="
                + UserUtil.currentUser.getUserId()).getStories());
        GridView grid = new GridView(home);
        page.getView(0, null, grid).findViewById(R.id.play_image).performClick();
        assertEquals("请先购买故事", ShadowToast.getTextOfLatestToast());
        // Album 103 is read without a user id, and tapping its first story puts 1006 at the head
        // of the play list.
        page.setStories(StoryUtil.readStoryInfo(Constant.storyAlbumUrl, "pageno=1&pagesize=100&id=103").getStories());
        assertEquals("小星星", text(page.getView(0, null, grid), R.id.title_text));
        page.getView(0, null, grid).findViewById(R.id.play_image).performClick();
        assertEquals("1006", MyApplication.playList.get(0).getId());
    }

    @Test
    public void j17TheMagazineShowsItsOwnerFollowsAndGatesPlay() {
        TestSupport.logIn();
        MagazineList2Activity magazine = TestSupport.start(MagazineList2Activity.class, new Intent().putExtra("mage_id", "301"));
        ListView list = (ListView) magazine.findViewById(R.id.list);
        View head = HomeTest.row(list, 0);
        assertEquals("故事报 第一期", text(head, R.id.story_vlist_item_name));
        // The digits are taken from the count text for the expected value. A count text of 关注数：12人
        // yields 12, so the view must read just 13 after the tap.
        String count = text(head, R.id.story_vlist_item_follow);
        assertTrue(count.matches("关注数：\\d+人"));
        assertEquals("加关注", text(head, R.id.story_vlist_item_add_fav));
        head.findViewById(R.id.story_vlist_item_add_fav).performClick();
        TestSupport.settle();
        // the count goes up by one at once; the server keeps the follow, so the page shows it when opened again
        assertEquals(String.valueOf(Integer.parseInt(count.replaceAll("\\D", "")) + 1), text(head, R.id.story_vlist_item_follow));
        assertEquals("已关注", text(head, R.id.story_vlist_item_add_fav));
        // After following, the button shows the followed label and stops taking clicks.
        assertFalse(head.findViewById(R.id.story_vlist_item_add_fav).isClickable());
        // A second screen for the same magazine loads fresh from the server, proving that the
        // follow was stored and not only shown.
        MagazineList2Activity again = TestSupport.start(MagazineList2Activity.class, new Intent().putExtra("mage_id", "301"));
        assertEquals("已关注", text(HomeTest.row((ListView) again.findViewById(R.id.list), 0), R.id.story_vlist_item_add_fav));

        // The first screen's list still serves the paid album at row 2. Its arrow refuses to play,
        // while its body opens the album screen with id 102.
        View paid = HomeTest.row(list, 2);
        assertEquals("动物王国历险记", text(paid, R.id.story_vlist_item_name));
        paid.findViewById(R.id.story_vlist_item_arrowRight).performClick();
        TestSupport.settle();
        assertEquals("请先购买故事", ShadowToast.getTextOfLatestToast());
        paid.findViewById(R.id.story_vlist_item_body).performClick();
        assertEquals("102", next(magazine).getStringExtra("story_id"));
    }

    @Test
    public void j18TheMagazineListOpensAMagazine() {
        // The list is opened with type 0, and its first row leads to magazine 301 through the
        // mage_id extra.
        MagazineListActivity magazines = TestSupport.start(MagazineListActivity.class, new Intent().putExtra("type", 0));
        ListView list = (ListView) magazines.findViewById(R.id.list);
        View row = HomeTest.row(list, 0);
        assertEquals("故事报 第一期", text(row, R.id.title));
        row.findViewById(R.id.root).performClick();
        Intent open = next(magazines);
        assertEquals(MagazineList2Activity.class.getName(), open.getComponent().getClassName());
        assertEquals("301", open.getStringExtra("mage_id"));
    }
}

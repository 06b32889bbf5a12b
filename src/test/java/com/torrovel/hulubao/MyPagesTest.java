/*
 * Covers the My tab's messages, posts, follows, collections and purchases pages. Each test logs
 * in, seeds the server through call, opens the page from the My tab with MyTabTest.open and checks
 * its rows. It then taps a row and reads the intent that tap started. For play and unfollow
 * actions it settles instead and checks playList, the sent broadcasts or the server.
 */
package com.torrovel.hulubao;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torrovel.hulubao.activity.BbsInfoActivity;
import com.torrovel.hulubao.activity.MyAttActivity;
import com.torrovel.hulubao.activity.MyBbsActivity;
import com.torrovel.hulubao.activity.MyBuyedActivity;
import com.torrovel.hulubao.activity.MyCollectActivity;
import com.torrovel.hulubao.activity.MyMsgActivity;
import com.torrovel.hulubao.activity.StoryInfoActivity;
import com.torrovel.hulubao.activity.UserInfoActivity;
import com.torrovel.hulubao.bean.User;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.torrovel.hulubao.MyTabTest.myTab;
import static com.torrovel.hulubao.MyTabTest.open;
import static com.torrovel.hulubao.TestSupport.call;
import static com.torrovel.hulubao.TestSupport.row;
import static com.torrovel.hulubao.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J41–J44, J48: the user's messages, posts, follows, collections and purchased albums. */
@RunWith(RobolectricTestRunner.class)
public class MyPagesTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.host();
    }

    /** Posts a thread as the current user and returns its id. */
    private static String post(String title) throws Exception {
        // Reads UserUtil.currentUser, so it must follow a logIn. It then reads that user's own
        // threads and takes entry 0, which is the new thread when the user has posted nothing
        // else, as in every test here.
        String me = UserUtil.currentUser.getUserId();
        call(Constant.sendNoteUrl, "userid=" + me + "&title=" + title + "&content=c&typeid=1");
        return call(Constant.noteByUserIdUrl, "otherid=" + me + "&userid=" + me).getJSONObject("info")
                .getJSONArray("noteList").getJSONObject(0).getString("id");
    }

    @Test
    public void aCommentOnMyPostShowsInMyMessagesAndOpensThePost() throws Exception {
        User me = TestSupport.logIn();
        String nid = post("t41");
        // logIn switches UserUtil.currentUser, so the comment is made as a second user. me is set
        // back before the My tab is opened, so the comment shows in me's messages.
        User other = TestSupport.logIn();
        call(Constant.addCommentUrl, "nid=" + nid + "&userid=" + other.getUserId() + "&content=写得好");
        UserUtil.currentUser = me;

        MyMsgActivity msg = open(myTab(), R.id.tab3_mine_xiaoxi, MyMsgActivity.class);
        ListView list = msg.findViewById(R.id.list);
        // The other user's one comment is the one row, with its content in the subtitle.
        assertEquals(1, rows(list));
        View row = row(list, 0);
        assertEquals("写得好", ((TextView) row.findViewById(R.id.subtitle)).getText().toString());
        // Tapping the message opens the commented thread, passing its id as "bbsid".
        row.findViewById(R.id.root).performClick();
        Intent open = shadowOf(msg).getNextStartedActivity();
        assertEquals(BbsInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(nid, open.getStringExtra("bbsid"));
    }

    @Test
    public void myPostsListMyThreadsAndOpenThem() throws Exception {
        User me = TestSupport.logIn();
        String nid = post("t42");
        MyBbsActivity bbs = open(myTab(), R.id.tab3_mine_shequ, MyBbsActivity.class);
        ListView list = bbs.findViewById(R.id.common_list);
        assertEquals(1, rows(list));
        // With one thread listed, the empty picture is hidden.
        assertEquals(View.GONE, bbs.findViewById(R.id.common_empty_pic).getVisibility());
        View row = row(list, 0);
        assertEquals("t42", ((TextView) row.findViewById(R.id.story_vlist_item_name)).getText().toString());
        row.findViewById(R.id.item_root).performClick();
        Intent open = shadowOf(bbs).getNextStartedActivity();
        assertEquals(BbsInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(nid, open.getStringExtra("bbsid"));
    }

    @Test
    public void myFollowsListTheUserAndTheCrossUnfollowsInEditMode() throws Exception {
        User me = TestSupport.logIn();
        // Called with state=1, this endpoint makes me follow user 9001, which gives the follows
        // page its one row.
        call(Constant.unFollowUrl, "userid=" + me.getUserId() + "&otherid=9001&state=1");
        MyAttActivity att = open(myTab(), R.id.tab3_mine_guanzhu, MyAttActivity.class);
        ListView list = att.findViewById(R.id.common_list);
        assertEquals(1, rows(list));
        row(list, 0).findViewById(R.id.root).performClick();
        Intent open = shadowOf(att).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("9001", open.getStringExtra("userid"));

        assertEquals(View.VISIBLE, att.findViewById(R.id.imageViewRight).getVisibility());
        // The right-hand image switches the page into edit mode, where each row shows an
        // edit_indicator cross. Tapping the cross unfollows: rows go 1 → 0 and the server's follow
        // list empties.
        att.findViewById(R.id.imageViewRight).performClick();
        View cross = row(list, 0).findViewById(R.id.edit_indicator);
        assertEquals(View.VISIBLE, cross.getVisibility());
        cross.performClick();
        TestSupport.settle();
        assertEquals(0, rows(list));
        assertEquals(0, call(Constant.followForUrl, "userid=" + me.getUserId()).getJSONArray("info").length());
    }

    @Test
    public void myCollectionsShowCollectedPostsAndMarketItems() throws Exception {
        User me = TestSupport.logIn();
        // type=0 collects a post and type=1 a market item; the asserts below find them in the
        // first and second tab.
        call(Constant.collectNoteUrl, "userid=" + me.getUserId() + "&nid=501&type=0");
        call(Constant.collectNoteUrl, "userid=" + me.getUserId() + "&nid=602&type=1");
        MyCollectActivity collect = open(myTab(), R.id.tab3_mine_collect, MyCollectActivity.class);
        ListView posts = collect.findViewById(R.id.listview);
        // the first row is the list's hidden header
        assertEquals(2, rows(posts));
        assertEquals("怎样让宝宝爱上睡前故事", ((TextView) row(posts, 1).findViewById(R.id.story_title)).getText().toString());
        collect.findViewById(R.id.second_tab).performClick();
        TestSupport.settle();
        // Both tabs' lists use the id listview, so the second tab's list is looked up inside
        // fragment 1's view.
        ListView items = collect.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.listview);
        assertEquals(1, rows(items));
        assertEquals("彩色蜡笔套装", ((TextView) row(items, 0).findViewById(R.id.story_vlist_item_name)).getText().toString());
    }

    @Test
    public void aPurchasedAlbumShowsInMyPurchasesAndOpensItsStories() throws Exception {
        User me = TestSupport.logIn();
        // A payment log for object 102 is confirmed by the server, which gives the purchase the
        // page lists below.
        call(Constant.addPayLogUrl, "userid=" + me.getUserId() + "&objid=102&paytype=1&body=album");
        TestSupport.server.confirmPayment(TestSupport.server.lastPaymentNo());
        MyBuyedActivity buyed = open(myTab(), R.id.tab3_mine_qianggou, MyBuyedActivity.class);
        ListView list = buyed.findViewById(R.id.listview);
        // The album sits at row 1 of the two rows.
        assertEquals(2, rows(list));
        View row = row(list, 1);
        assertEquals("动物王国历险记", ((TextView) row.findViewById(R.id.story_title)).getText().toString());
        row.findViewById(R.id.story_layout).performClick();
        Intent open = shadowOf(buyed).getNextStartedActivity();
        assertEquals(StoryInfoActivity.class.getName(), open.getComponent().getClassName());

        // The play icon loads the album's two stories into playList, with the asserted title
        // first. The last broadcast sent must carry the NET_PLAY action.
        row.findViewById(R.id.play_icon).performClick();
        TestSupport.settle();
        assertEquals(2, MyApplication.playList.size());
        assertEquals("狮子过河", MyApplication.playList.get(0).getTitle());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.hulubao.action.NET_PLAY", sent.get(sent.size() - 1).getAction());
    }
}

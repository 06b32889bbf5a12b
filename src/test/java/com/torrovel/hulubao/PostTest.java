/*
 * These tests cover the post detail screen, BbsInfoActivity: how it shows native and web posts,
 * and its like, collect, follow, report and delete actions. open() reaches a post through the
 * forum on the home tabs. Server effects are checked in two ways: by counting log entries since a
 * mark with since(), and by reading the post back per user with stored(). publish() creates a post
 * of the logged-in user through the same endpoint the new-post screen uses, so the delete path has
 * a post of its own. Static state the screen changes, BbsFm.needRefresh, is cleared before each
 * test.
 */
package com.torrovel.hulubao;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.TextView;

import com.torrovel.hulubao.activity.BbsFm;
import com.torrovel.hulubao.activity.BbsInfoActivity;
import com.torrovel.hulubao.activity.HomeTabActivity;
import com.torrovel.hulubao.activity.UserInfoActivity;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.BbsUtil;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static com.torrovel.hulubao.ForumTest.since;
import static com.torrovel.hulubao.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post: J21 read it (native or web), J22 like, J23 collect, J24 follow its author, J25 report or delete, J30 its images. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.host();
        // Deleting a post sets this static, so it is cleared to let j25's check see only its own
        // effect.
        BbsFm.needRefresh = false;
    }

    /** Opens post 501 from the forum's first page, another by its id as the other screens do. */
    static BbsInfoActivity open(String bbsid) {
        // The forum is opened every time. Only post 501 is reached by tapping its row, so the
        // list's own intent is what starts the screen.
        HomeTabActivity home = ForumTest.openForum().get();
        if ("501".equals(bbsid)) {
            ForumTest.rowTitled(ForumTest.page(home, 0), "怎样让宝宝爱上睡前故事").findViewById(R.id.item_layout).performClick();
            return TestSupport.start(BbsInfoActivity.class, shadowOf(home).getNextStartedActivity());
        }
        return TestSupport.start(BbsInfoActivity.class, new Intent().putExtra("bbsid", bbsid));
    }

    @Test
    public void j21APostShowsItsTextImagesAuthorAndReadCount() {
        BbsInfoActivity post = open("501");
        // TestSupport.text searches from a root view, hence the window's decor view.
        assertEquals("怎样让宝宝爱上睡前故事", text(post.getWindow().getDecorView(), R.id.bbsinfo_text));
        assertEquals("固定时间、固定地点，讲一个短故事。", text(post.getWindow().getDecorView(), R.id.bbsinfo_status));
        // Any positive count without a leading zero passes. "阅读量：12" matches, while "阅读量：0" does
        // not.
        assertTrue(text(post.getWindow().getDecorView(), R.id.bbsinfo_flush_num).matches("阅读量：[1-9][0-9]*"));
        assertEquals("故事编辑部", text(post.getWindow().getDecorView(), R.id.bbsinfo_text_name));
        // Index 2 of the compound drawables is the end (right) one, so the author's name carries a
        // drawable after it.
        assertNotNull(((TextView) post.findViewById(R.id.bbsinfo_text_name)).getCompoundDrawables()[2]);
        assertEquals("2024-05-01 20:30", text(post.getWindow().getDecorView(), R.id.bbsinfo_text_date));
        // A native post leaves the web view hidden; web post 503 in the next test shows it.
        assertEquals(View.GONE, post.findViewById(R.id.bbsinfo_webview).getVisibility());

        // J30: tapping the image opens it full-screen
        GridView grid = (GridView) post.findViewById(R.id.bbsinfo_image_grid);
        assertEquals(1, grid.getAdapter().getCount());
        // Clicks position 0 with a freshly made item view, as the grid's own click would pass it.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Dialog browser = ShadowDialog.getLatestDialog();
        assertTrue(browser.isShowing());
        // The indicator reads position over total, so one image shows "1/1".
        assertEquals("1/1", ((TextView) browser.findViewById(R.id.photo_browser_indicator)).getText().toString());

        // the avatar opens the author's page
        post.findViewById(R.id.bbsinfo_image_head).performClick();
        Intent author = shadowOf(post).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("9001", author.getStringExtra("userid"));
    }

    @Test
    public void j21AWebPostIsShownInTheWebViewWhoseTelLinksDial() {
        BbsInfoActivity post = open("503");
        WebView web = (WebView) post.findViewById(R.id.bbsinfo_webview);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(Constant.queryNoteUrl + "?id=503", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // A tel: link is taken over and answered with a dial intent. The site's own URL returns
        // false and is left to the WebView; since getNextStartedActivity removes what it returns,
        // null afterwards means nothing new started.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4001234567"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(post).getNextStartedActivity().getAction());
        assertFalse(client.shouldOverrideUrlLoading(web, Constant.webBaseUrl));
        assertNull(shadowOf(post).getNextStartedActivity());
    }

    @Test
    public void j22ALikeCountsOnceAndTheServerAnswersAgainWithAlreadyLiked() {
        TestSupport.logIn();
        BbsInfoActivity post = open("502");
        // This second screen opens before the like, so its local state still shows the post
        // unliked.
        BbsInfoActivity second = open("502");
        // The log size before the taps; since() counts only requests made after it.
        int mark = TestSupport.server.log().size();
        post.findViewById(R.id.bbsinfo_text_like).performClick();
        TestSupport.settle();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertTrue(text(post.getWindow().getDecorView(), R.id.bbsinfo_text_like).matches("[1-9][0-9]*喜欢"));
        // once liked, the button sends nothing more
        post.findViewById(R.id.bbsinfo_text_like).performClick();
        TestSupport.settle();
        // The second tap on the liked screen sent nothing, so exactly one like request has gone
        // out.
        assertEquals(1, since(mark, "comm!zanNote"));
        // a screen opened before the like learns it from the server's 1001
        second.findViewById(R.id.bbsinfo_text_like).performClick();
        TestSupport.settle();
        assertEquals("已经赞过了", ShadowToast.getTextOfLatestToast());
        // reopened, the post is liked: nothing is sent
        BbsInfoActivity again = open("502");
        again.findViewById(R.id.bbsinfo_text_like).performClick();
        TestSupport.settle();
        // The total is two: one from the first screen and one from the stale second screen. The
        // reopened screen adds none.
        assertEquals(2, since(mark, "comm!zanNote"));
    }

    @Test
    public void j23ACollectIsStoredAndASecondTapTakesItBack() {
        TestSupport.logIn();
        BbsInfoActivity post = open("502");
        TextView collect = (TextView) post.findViewById(R.id.bbsinfo_text_collect);
        // Kept so the end can check that collecting and then uncollecting restores the original
        // label.
        String before = collect.getText().toString();
        collect.performClick();
        TestSupport.settle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // Read back from the server for this user, where "1" means collected and "0" means not.
        assertEquals("1", stored("502").getCollectState());
        assertEquals(R.drawable.star_collected, shadowOf(collect.getBackground()).getCreatedFromResId());
        collect.performClick();
        TestSupport.settle();
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals("0", stored("502").getCollectState());
        assertEquals(before, collect.getText().toString());
        assertEquals(R.drawable.star, shadowOf(collect.getBackground()).getCreatedFromResId());
    }

    @Test
    public void j24FollowingTheAuthorMarksTheButtonAndIsStored() {
        TestSupport.logIn();
        BbsInfoActivity post = open("502");
        TextView follow = (TextView) post.findViewById(R.id.bbsinfo_btn_follow);
        assertEquals("加关注", follow.getText().toString());
        follow.performClick();
        TestSupport.settle();
        assertEquals("已关注", follow.getText().toString());
        // The follow state is kept on the post as the server returns it to the follower.
        assertEquals("1", stored("502").getFollowState());
    }

    @Test
    public void j25OthersPostsAreReportedAndYourOwnDeleted() {
        TestSupport.logIn();
        // Marked before opening, so requests made while the screen loads also count. Neither the
        // report nor the delete endpoint is expected among them.
        int mark = TestSupport.server.log().size();
        BbsInfoActivity other = open("502");
        assertEquals("举报", text(other.getWindow().getDecorView(), R.id.bbsinfo_btn_report));
        other.findViewById(R.id.bbsinfo_btn_report).performClick();
        TestSupport.settle();
        assertEquals(1, since(mark, "comm!jbNote"));
        assertEquals(0, since(mark, "note!deleteNote"));
        assertFalse(other.isFinishing());

        // The logged-in user's own post turns the button into delete and hides follow.
        String mine = publish("要删掉的帖子");
        BbsInfoActivity own = open(mine);
        assertEquals("删除", text(own.getWindow().getDecorView(), R.id.bbsinfo_btn_report));
        assertEquals(View.GONE, own.findViewById(R.id.bbsinfo_btn_follow).getVisibility());
        own.findViewById(R.id.bbsinfo_btn_report).performClick();
        TestSupport.settle();
        assertTrue(own.isFinishing());
        assertTrue(BbsFm.needRefresh);
        // After deletion the server returns nothing for that nid.
        assertTrue(BbsUtil.parseBbsInfoByKey(Constant.commentListUrl, "nid=" + mine).isEmpty());
    }

    @Test
    public void loggedOutTheActionsAskForALoginAndSendNothing() {
        BbsInfoActivity post = open("502");
        int mark = TestSupport.server.log().size();
        for (int id : new int[] {R.id.bbsinfo_text_like, R.id.bbsinfo_text_collect, R.id.bbsinfo_btn_follow, R.id.bbsinfo_btn_report}) {
            // Resetting before each tap makes the latest alert dialog this tap's, not the previous
            // one's.
            ShadowAlertDialog.reset();
            post.findViewById(id).performClick();
            assertEquals("请先登录", text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.title));
        }
        TestSupport.settle();
        // Even after settling, the log has not grown, so none of the four taps reached the server.
        assertEquals(mark, TestSupport.server.log().size());
    }

    /** The post as the server gives it to the logged-in user now. */
    static com.torrovel.hulubao.bean.Bbs stored(String bbsid) {
        // The userid parameter makes the server include this user's like, collect and follow
        // states in the "bbs" entry.
        return (com.torrovel.hulubao.bean.Bbs) BbsUtil.parseBbsInfoByKey(Constant.commentListUrl,
                "nid=" + bbsid + "&userid=" + UserUtil.currentUser.getUserId()).get("bbs");
    }

    /** A post of the logged-in user (type 6), sent as the new-post screen sends it; returns its id. */
    static String publish(String title) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userid", UserUtil.currentUser.getUserId());
        params.put("title", title);
        params.put("content", "正文");
        params.put("typeid", 6);
        params.put("imgs", "");
        params.put("img_url", "");
        // The response is not used; the post's id is found by listing instead.
        CommonUtil.post(Constant.sendNoteUrl, params);
        // Only the first 20 posts of type 6 are searched. A title not among them makes the method
        // return null, and with duplicate titles the first match in list order wins.
        Map<String, Object> page = BbsUtil.parseBbsListByKey(Constant.noteListUrl, "typeid=6&pageno=1&pagesize=20");
        for (Object b : (java.util.List) page.get("bbsList")) {
            com.torrovel.hulubao.bean.Bbs bbs = (com.torrovel.hulubao.bean.Bbs) b;
            if (title.equals(bbs.getTitle())) {
                return bbs.getId();
            }
        }
        return null;
    }
}

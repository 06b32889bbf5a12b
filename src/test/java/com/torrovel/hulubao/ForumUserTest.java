/*
 * Tests a user's profile opened from a post and a user's own post list, each with a follow button.
 * Pressing it must raise the shown follower count by exactly one. followedByAnother logs in a
 * second user only to send a follow for the target, then restores the original user. That way the
 * count starts above zero and the tested follow comes from the first user. fans() reads the number
 * out of the displayed label.
 */
package com.torrovel.hulubao;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torrovel.hulubao.activity.BbsInfoActivity;
import com.torrovel.hulubao.activity.BbsListUserActivity;
import com.torrovel.hulubao.activity.UserInfoActivity;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

import static com.torrovel.hulubao.ForumTest.row;
import static com.torrovel.hulubao.ForumTest.rows;
import static com.torrovel.hulubao.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J28 another user's profile, J29 a user's post list. */
@RunWith(RobolectricTestRunner.class)
public class ForumUserTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.host();
    }

    /** Someone else follows the user first, so the count has something to add to. */
    private static void followedByAnother(String userid) {
        // The current user is saved first because logIn() replaces UserUtil.currentUser; restoring
        // it at the end keeps the test's own user logged in.
        com.torrovel.hulubao.bean.User me = UserUtil.currentUser;
        TestSupport.logIn();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("otherid", userid);
        params.put("userid", UserUtil.currentUser.getUserId());
        params.put("state", 1);
        // The request goes to unFollowUrl with state 1, and the assertions below rely on it
        // leaving the target's count at least 1.
        CommonUtil.post(Constant.unFollowUrl, params);
        UserUtil.currentUser = me;
    }

    private static int fans(String shown) {
        // Every non-digit is dropped, so a label around the number does not matter, but digits in
        // the label itself would merge into the count.
        return Integer.parseInt(shown.replaceAll("[^0-9]", ""));
    }

    @Test
    public void j28AProfileShowsAlbumsAndPostsAndFollowsTheUser() {
        TestSupport.logIn();
        followedByAnother("9001");
        BbsInfoActivity post = PostTest.open("501");
        post.findViewById(R.id.bbsinfo_image_head).performClick();
        UserInfoActivity profile = TestSupport.start(UserInfoActivity.class, shadowOf(post).getNextStartedActivity());
        assertEquals("故事编辑部", ((TextView) profile.findViewById(R.id.name_text)).getText().toString());
        XListView list = (XListView) profile.findViewById(R.id.list_view);
        // the albums tab first: 9001's two albums
        assertTrue(rows(list) > 0);

        // the posts tab: 9001's posts, newest first
        profile.findViewById(R.id.tab_two_layout).performClick();
        // Minus one for the header row at position 0, so the posts start at row 1.
        assertEquals(2, rows(list) - 1);
        assertEquals("编辑部公告", text(row(list, 1), R.id.story_title));

        TextView count = (TextView) profile.findViewById(R.id.count_text);
        int before = fans(count.getText().toString());
        // At least one, because followedByAnother already followed 9001.
        assertTrue(before >= 1);
        profile.findViewById(R.id.follow_button).performClick();
        TestSupport.settle();
        assertEquals(before + 1, fans(count.getText().toString()));
        // After following, the button stops taking taps, and the stored post 501 records follow
        // state 1.
        assertFalse(profile.findViewById(R.id.follow_button).isClickable());
        assertEquals("1", PostTest.stored("501").getFollowState());
    }

    @Test
    public void j29AUsersPostListShowsTheUserAndFollows() {
        TestSupport.logIn();
        followedByAnother("9002");
        BbsListUserActivity posts = TestSupport.start(BbsListUserActivity.class, new Intent().putExtra("userid", "9002"));
        XListView list = (XListView) posts.findViewById(R.id.message_list);
        View head = row(list, 0);
        assertEquals("艺术课堂老师", text(head, R.id.user_name_text));
        assertEquals("周末手工：纸杯小动物", text(row(list, 1), R.id.name_text));
        int before = fans(text(head, R.id.follower_count));
        head.findViewById(R.id.follow_button).performClick();
        TestSupport.settle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已关注", text(head, R.id.follow_button));
        // The exact label is checked, which confirms the label format fans() strips.
        assertEquals("关注数：" + (before + 1) + "人", text(head, R.id.follower_count));
    }
}

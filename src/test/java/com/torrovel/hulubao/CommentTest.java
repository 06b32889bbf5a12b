/*
 * Drives the comment screen of a forum post under Robolectric. Each test publishes a post, opens
 * its detail screen, then clicks through to the comments screen. From there it types, sends and
 * reads the rows of the comment list. TestSupport.host() runs before every test, and
 * TestSupport.server's log counts the comment requests actually sent. One test adds a face from
 * the panel, and a second logged-in user replies to the comment's author. The other test sends
 * blank text that never goes out, and taps one's own name, which leaves a plain comment.
 */
package com.torrovel.hulubao;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.view.ViewGroup;

import com.torrovel.hulubao.activity.BbsInfoActivity;
import com.torrovel.hulubao.activity.BbsInfoCommActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import me.maxwin.view.XListView;

import static com.torrovel.hulubao.ForumTest.row;
import static com.torrovel.hulubao.ForumTest.rows;
import static com.torrovel.hulubao.ForumTest.since;
import static com.torrovel.hulubao.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J26: comments and replies on a post, with faces from the panel. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.host();
    }

    /** Opens the comments of a post from its detail screen. */
    private static ActivityController<BbsInfoCommActivity> openComments(String bbsid) {
        // The comments screen is reached only through the detail screen. The click records the
        // started intent, and that intent is replayed into a new controller, so the screen gets
        // exactly the extras the detail screen put in.
        BbsInfoActivity post = PostTest.open(bbsid);
        post.findViewById(R.id.bbsinfo_comment).performClick();
        ActivityController<BbsInfoCommActivity> screen = Robolectric.buildActivity(BbsInfoCommActivity.class,
                shadowOf(post).getNextStartedActivity()).setup();
        // Called before returning so callers read the list after the screen's startup work, as
        // every interaction here is followed by settle() before asserting.
        TestSupport.settle();
        return screen;
    }

    @Test
    public void j26ACommentWithAFaceThenAReplyToItsAuthor() {
        TestSupport.logIn();
        String bbsid = PostTest.publish("想听大家的睡前故事");
        BbsInfoCommActivity comments = openComments(bbsid).get();
        EditText input = (EditText) comments.findViewById(R.id.editTextRecord);
        input.setText("我家喜欢小熊的故事");

        // the face panel opens in place of the keyboard; a tapped face goes into the text
        comments.findViewById(R.id.chat_face_btn).performClick();
        TestSupport.settle();
        assertEquals(View.VISIBLE, comments.findViewById(R.id.chat_face_container).getVisibility());
        GridView faces = (GridView) ((ViewGroup) comments.findViewById(R.id.chat_face_container)).getChildAt(0);
        // The cursor is moved to the end first so the face token lands after the typed text, which
        // is what the next assertion expects.
        input.setSelection(input.length());
        // Position 0 of the face grid is clicked through a view built by its adapter, and it
        // inserts the token [face_1] at the cursor.
        faces.performItemClick(faces.getAdapter().getView(0, null, faces), 0, 0);
        assertEquals("我家喜欢小熊的故事[face_1]", input.getText().toString());

        comments.findViewById(R.id.chat_face_send).performClick();
        TestSupport.settle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        XListView list = (XListView) comments.findViewById(R.id.message_list);
        // One row, because the post was just published and this is its only comment.
        assertEquals(1, rows(list));
        assertEquals("我家喜欢小熊的故事[face_1]", text(row(list, 0), R.id.tv_address));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_reply_txt).getVisibility());
        // The author's name is read now, before the login switches users, so the reply row can be
        // matched against it.
        String authorName = text(row(list, 0), R.id.tv_nickname);

        // another user taps the author's name: the reply goes to them
        TestSupport.logIn();
        BbsInfoCommActivity other = openComments(bbsid).get();
        XListView list2 = (XListView) other.findViewById(R.id.message_list);
        // btn_call on the author's row addresses the next comment to that author, which the input
        // shows as its hint.
        row(list2, 0).findViewById(R.id.btn_call).performClick();
        TestSupport.settle();
        EditText input2 = (EditText) other.findViewById(R.id.editTextRecord);
        assertEquals("回复 " + authorName, input2.getHint().toString());
        input2.setText("谢谢分享");
        other.findViewById(R.id.chat_face_send).performClick();
        TestSupport.settle();
        // The reply is newest, so it sits at row 0 and pushes the first comment to row 1.
        assertEquals(2, rows(list2));
        View reply = row(list2, 0);
        assertEquals("谢谢分享", text(reply, R.id.tv_address));
        assertEquals(View.VISIBLE, reply.findViewById(R.id.tv_reply_txt).getVisibility());
        assertEquals(authorName, text(reply, R.id.tv_reply_name));
    }

    @Test
    public void yourOwnNameGivesAPlainCommentAndBlankTextIsNotSent() {
        TestSupport.logIn();
        String bbsid = PostTest.publish("自己的帖子");
        BbsInfoCommActivity comments = openComments(bbsid).get();
        EditText input = (EditText) comments.findViewById(R.id.editTextRecord);
        // mark is the log size before any send, so since(mark, ...) counts only the requests this
        // test makes.
        int mark = TestSupport.server.log().size();
        input.setText("   ");
        comments.findViewById(R.id.chat_face_send).performClick();
        TestSupport.settle();
        // Whitespace-only text counts as blank, so no addComment request is logged.
        assertEquals(0, since(mark, "comm!addComment"));

        input.setText("第一条");
        comments.findViewById(R.id.chat_face_send).performClick();
        TestSupport.settle();
        XListView list = (XListView) comments.findViewById(R.id.message_list);
        // Tapping btn_call on a row written by the logged-in user starts no reply, and the hint
        // stays the plain comment hint.
        row(list, 0).findViewById(R.id.btn_call).performClick();
        TestSupport.settle();
        assertEquals("评论", input.getHint().toString());
        input.setText("第二条");
        comments.findViewById(R.id.chat_face_send).performClick();
        TestSupport.settle();
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_reply_txt).getVisibility());
        // Exactly two requests: none for the blank text, and one each for the two real comments.
        assertEquals(2, since(mark, "comm!addComment"));
    }
}

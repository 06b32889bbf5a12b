/*
 * Exercises the user's lists, a list's edit screen and the play history against the server that
 * TestSupport.host sets up. Each test logs in, seeds data through call with the app's Constant
 * URLs, and reaches the screen from the My tab through MyTabTest.open or starts it directly. It
 * then clicks through the screen. Results are checked twice: on the screen's rows, and on the
 * server by querying the listing endpoints again through listsOf, storiesOf or call.
 */
package com.torrovel.hulubao;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torrovel.hulubao.activity.HomeTabActivity;
import com.torrovel.hulubao.activity.MusicPlayActivity;
import com.torrovel.hulubao.activity.MyListActivity;
import com.torrovel.hulubao.activity.MyListEditActivity;
import com.torrovel.hulubao.activity.MyStoryHisActivity;
import com.torrovel.hulubao.bean.Story;
import com.torrovel.hulubao.bean.User;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.PlayUtil;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.torrovel.hulubao.MyTabTest.myTab;
import static com.torrovel.hulubao.MyTabTest.open;
import static com.torrovel.hulubao.TestSupport.call;
import static com.torrovel.hulubao.TestSupport.row;
import static com.torrovel.hulubao.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J45 my lists, J46 editing a list, J47 play history. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.host();
    }

    /**
     * The user's lists as the server holds them now. Callers read entry 0, so at least one list
     * must exist.
     */
    private static JSONArray listsOf(User u) throws Exception {
        return call(Constant.myListUrl, "userid=" + u.getUserId()).getJSONArray("info");
    }

    /**
     * A list's stories, each with its story id under "sid".
     */
    private static JSONArray storiesOf(String listId) throws Exception {
        return call(Constant.listStoryUrl, "listid=" + listId).getJSONArray("info");
    }

    @Test
    public void aNewListTakesThePlayingStoryFromThePlayerAndPlaysWhole() throws Exception {
        User me = TestSupport.logIn();
        HomeTabActivity home = myTab();
        MyListActivity lists = open(home, R.id.tab3_mine_lists, MyListActivity.class);
        lists.findViewById(R.id.textView_right).performClick();
        AlertDialog create = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) create.findViewById(R.id.edit_content)).setText("睡前");
        create.findViewById(R.id.dialog_and_confirm).performClick();
        TestSupport.settle();
        assertEquals("新建成功", ShadowToast.getTextOfLatestToast());
        ListView list = lists.findViewById(R.id.list);
        assertEquals(1, rows(list));
        assertEquals("睡前", ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString());

        // Only the id is set before the story is stored as current. The player opened next adds
        // story 1003 to the list when row 0's share_icon is tapped.
        Story playing = new Story();
        playing.setId("1003");
        PlayUtil.saveCurrentStory(RuntimeEnvironment.getApplication(), playing);
        MusicPlayActivity player = TestSupport.start(MusicPlayActivity.class, new Intent());
        MyListActivity pick = open(player, R.id.textView_right, MyListActivity.class);
        ListView pickList = pick.findViewById(R.id.list);
        row(pickList, 0).findViewById(R.id.share_icon).performClick();
        TestSupport.settle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The new list's id comes from the server and is used to read its stories back.
        String listId = listsOf(me).getJSONObject(0).getString("id");
        assertEquals("1003", storiesOf(listId).getJSONObject(0).getString("sid"));

        // Opened from the player, the same screen's edit_icon plays the list instead: the picker
        // finishes and the app's playList holds the list's one story.
        row(pickList, 0).findViewById(R.id.edit_icon).performClick();
        TestSupport.settle();
        assertTrue(pick.isFinishing());
        assertEquals(1, MyApplication.playList.size());
        assertEquals("1003", MyApplication.playList.get(0).getId());
    }

    @Test
    public void checkedStoriesAreDeletedAfterAConfirmAndTheListCanBeDeleted() throws Exception {
        User me = TestSupport.logIn();
        // The list and its three stories are seeded through the server, so the edit screen starts
        // with 3 rows.
        call(Constant.addMyListUrl, "userid=" + me.getUserId() + "&name=L46");
        String listId = listsOf(me).getJSONObject(0).getString("id");
        for (String sid : new String[] {"1001", "1002", "1004"}) {
            call(Constant.addStoryToListUrl, "userid=" + me.getUserId() + "&oid=" + listId + "&sid=" + sid);
        }
        MyListActivity lists = open(myTab(), R.id.tab3_mine_lists, MyListActivity.class);
        row(lists.findViewById(R.id.list), 0).findViewById(R.id.root).performClick();
        TestSupport.settle();
        // The list row starts MyListEditActivity with the list's id as "list_id". The test starts
        // that screen itself with the same intent.
        Intent next = shadowOf(lists).getNextStartedActivity();
        assertEquals(listId, next.getStringExtra("list_id"));
        MyListEditActivity edit = TestSupport.start(MyListEditActivity.class, next);
        ListView list = edit.findViewById(R.id.list);
        assertEquals(3, rows(list));

        // With no row checked, the button must answer with a toast before any confirm dialog is
        // fetched.
        edit.findViewById(R.id.batch_delete_story).performClick();
        assertEquals("请选择要删除的故事", ShadowToast.getTextOfLatestToast());
        // Checking rows 0 and 1 of 3 and confirming leaves 3 − 2 = 1 story, both on screen and on
        // the server.
        row(list, 0).findViewById(R.id.check_box).performClick();
        row(list, 1).findViewById(R.id.check_box).performClick();
        edit.findViewById(R.id.batch_delete_story).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要删除选中的故事吗？", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
        // button2 is the confirming button in these dialogs; every confirm in these tests clicks
        // it.
        confirm.findViewById(R.id.button2).performClick();
        TestSupport.settle();
        assertEquals(1, rows(list));
        assertEquals(1, storiesOf(listId).length());

        // Deleting the whole list after the same confirm finishes the edit screen and leaves the
        // user with no lists.
        edit.findViewById(R.id.delete_current_list).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button2).performClick();
        TestSupport.settle();
        assertTrue(edit.isFinishing());
        assertEquals(0, listsOf(me).length());
    }

    @Test
    public void selectAllChecksEveryStory() throws Exception {
        User me = TestSupport.logIn();
        call(Constant.addMyListUrl, "userid=" + me.getUserId() + "&name=all");
        String listId = listsOf(me).getJSONObject(0).getString("id");
        call(Constant.addStoryToListUrl, "userid=" + me.getUserId() + "&oid=" + listId + "&sid=1005");
        call(Constant.addStoryToListUrl, "userid=" + me.getUserId() + "&oid=" + listId + "&sid=1006");
        // The edit screen needs only the "list_id" extra, so it is started directly without going
        // through the list screen.
        MyListEditActivity edit = TestSupport.start(MyListEditActivity.class, new Intent().putExtra("list_id", listId));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.textView_right).getVisibility());
        // The title's right-hand text checks every row, so the batch delete removes both seeded
        // stories: 2 → 0.
        edit.findViewById(R.id.textView_right).performClick();
        edit.findViewById(R.id.batch_delete_story).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button2).performClick();
        TestSupport.settle();
        assertEquals(0, storiesOf(listId).length());
    }

    @Test
    public void historyReplaysARowAndIsClearedAfterAConfirm() throws Exception {
        User me = TestSupport.logIn();
        call(Constant.addHistoryUrl, "userid=" + me.getUserId() + "&sid=1001");
        call(Constant.addHistoryUrl, "userid=" + me.getUserId() + "&sid=1006");
        HomeTabActivity home = myTab();
        MyStoryHisActivity his = open(home, R.id.tab3_mine_jishi, MyStoryHisActivity.class);
        ListView list = his.findViewById(R.id.list);
        assertEquals(2, rows(list));
        // Tapping row 1's icon finishes the history screen, loads both history stories into
        // playList and makes 1001 the current story.
        row(list, 1).findViewById(R.id.icon).performClick();
        assertTrue(his.isFinishing());
        assertEquals(2, MyApplication.playList.size());
        assertEquals("1001", MyApplication.currentStory.getId());

        // The first history screen has finished, so a fresh one is opened from the same home
        // screen to clear the history.
        his = open(home, R.id.tab3_mine_jishi, MyStoryHisActivity.class);
        his.findViewById(R.id.textView_right).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要清空播放历史吗？", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
        confirm.findViewById(R.id.button2).performClick();
        TestSupport.settle();
        // After clearing, the screen shows no rows and shows its empty image, and the server's
        // history for the user is empty too.
        assertEquals(0, rows(his.<ListView>findViewById(R.id.list)));
        assertEquals(View.VISIBLE, his.findViewById(R.id.empty_img).getVisibility());
        assertEquals(0, call(Constant.getHistoryUrl, "userid=" + me.getUserId()).getJSONArray("info").length());
    }
}

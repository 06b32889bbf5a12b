/*
 * These Robolectric tests drive story playback end to end: from the story info screen into the
 * full player, through PlayUtil and MusicPlayService for play modes, history, phone calls and load
 * errors, and through the mini play bar of a list screen. Playback state is shared through
 * statics: MyApplication.mediaPlayer, MyApplication.playMode and MusicPlayService.paused, plus the
 * "story_id" value in the "user" preferences. Each test first logs in, because album101() and the
 * players read UserUtil.currentUser. It then advances the paused main looper with idle() or
 * TestSupport.settle() before asserting, since the player and the server calls finish in posted
 * tasks.
 */
package com.torrovel.hulubao;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrovel.hulubao.activity.HomeTabActivity;
import com.torrovel.hulubao.activity.MusicPlayActivity;
import com.torrovel.hulubao.activity.MyStoryHisActivity;
import com.torrovel.hulubao.activity.StoryInfoActivity;
import com.torrovel.hulubao.activity.StorySetListActivity;
import com.torrovel.hulubao.bean.Album;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.service.MusicPlayService;
import com.torrovel.hulubao.util.PlayUtil;
import com.torrovel.hulubao.util.StoryUtil;
import com.torrovel.hulubao.util.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10–J12: the full player, the playback service and the mini play bar of the list screens. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private HomeTabActivity home;
    /**
     * The application context, used for the preferences, the PlayUtil calls and the phone-state
     * broadcasts.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        // Runs before any activity starts, so the screens created below find what it sets up.
        TestSupport.host();
        // every screen here is reached from the home tabs, which set up the image loaders
        home = TestSupport.start(HomeTabActivity.class, null);
        app = RuntimeEnvironment.getApplication();
        // The flag is static and outlives a test, so it is cleared to start each test unpaused.
        MusicPlayService.paused = false;
        // Only the service's creation runs; the service object is not kept, and nothing starts or
        // binds it.
        Robolectric.buildService(MusicPlayService.class).create();
    }

    /**
     * Advances the main looper's clock and runs every task due in that span. 100 ms lets a play
     * request start, and 1100 to 1200 ms carries a story to its end.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The player writes the current story's id here. The default "0" differs from every id
     * asserted, so a missing value fails the check.
     */
    private String savedStory() {
        return app.getSharedPreferences("user", 0).getString("story_id", "0");
    }

    /** Album 101's stories, as the home header's cover play fetches them. */
    private static Album album101() {
        // A page size of 100 keeps the whole album on one page. The query reads currentUser's id,
        // so callers log in first.
        return StoryUtil.readStoryInfo(Constant.storyAlbumUrl, "pageno=1&pagesize=100&id=101&userid=" + UserUtil.currentUser.getUserId());
    }

    @Test
    public void j10ThePlayerPlaysMovesOnCyclesTheModeAndLikes() {
        TestSupport.logIn();
        StoryInfoActivity info = TestSupport.start(StoryInfoActivity.class, new Intent().putExtra("story_id", "101"));
        ListView list = (ListView) info.findViewById(2131230829);
        // Row 1's summary is the one that starts story 1001, as the preference check after the
        // player opens shows.
        HomeTest.row(list, 1).findViewById(R.id.ll_summary).performClick();
        Intent open = shadowOf(info).getNextStartedActivity();
        assertEquals(MusicPlayActivity.class.getName(), open.getComponent().getClassName());

        // Starts the player from the exact intent the info screen produced, so its extras are the
        // ones under test.
        MusicPlayActivity player = TestSupport.start(MusicPlayActivity.class, open);
        idle(100);
        assertEquals("月亮船", ((TextView) player.findViewById(R.id.story_album)).getText().toString());
        assertEquals("1001", savedStory());
        assertTrue(MyApplication.mediaPlayer.isPlaying());

        player.findViewById(R.id.player_next).performClick();
        idle(100);
        assertEquals("会唱歌的星星", ((TextView) player.findViewById(R.id.story_album)).getText().toString());
        assertEquals("1002", savedStory());
        // The cover page contributes an empty string, so the joined result is the current story's
        // text alone.
        assertEquals("一颗星星学会了唱歌。", pageTexts(player));

        // The same button toggles playback; tapped while playing, it pauses.
        player.findViewById(R.id.player_play_btn).performClick();
        idle(100);
        assertFalse(MyApplication.mediaPlayer.isPlaying());

        // One tap moves the mode to 1. The new mode is stored both through PlayUtil and in the
        // static playMode, and it is named in a toast.
        player.findViewById(R.id.playmode_btn).performClick();
        assertEquals("单曲循环", ShadowToast.getTextOfLatestToast());
        assertEquals(1, PlayUtil.getStoryMode(app));
        assertEquals(1, MyApplication.playMode);

        // Settles first, so the like count loaded when the screen opened is on screen before the
        // tap raises it from 0 to 1.
        TestSupport.settle();
        assertEquals("喜欢 0", ((TextView) player.findViewById(R.id.zan_count)).getText().toString());
        player.findViewById(R.id.subscribe_row).performClick();
        TestSupport.settle();
        assertEquals("喜欢 1", ((TextView) player.findViewById(R.id.zan_count)).getText().toString());

        player.findViewById(R.id.comment_row).performClick();
        assertEquals(MyStoryHisActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }

    /** The texts the player's two pages show, the cover page's blank one included. */
    private static String pageTexts(MusicPlayActivity player) {
        ViewGroup pager = (ViewGroup) player.findViewById(R.id.story_page);
        StringBuilder texts = new StringBuilder();
        // Children are read in pager order, and the cover page comes first.
        for (int i = 0; i < pager.getChildCount(); i++) {
            texts.append(TestSupport.text(pager.getChildAt(i), R.id.music_play_item_text));
        }
        return texts.toString();
    }

    @Test
    public void j11TheServiceFollowsThePlayModeRecordsAndPausesOnACall() {
        TestSupport.logIn();
        PlayUtil.playStoryList(app, album101().getStories());
        idle(100);
        assertEquals("1001", savedStory());
        // Settles so the history request reaches the server before its log is read.
        TestSupport.settle();
        String log = TestSupport.server.log().toString();
        // Accepts the entry whether sid comes first in the parameter map or anywhere inside its
        // braces. For example, "addHistory.htm {userid=7, sid=1001}" passes through the regex
        // branch. (?s) lets the match span line breaks in the log.
        assertTrue(log.contains("comm!addHistory.htm {sid=1001") || log.matches("(?s).*addHistory.htm \\{[^}]*sid=1001.*"));

        // list loop: the last story's end starts the first again
        MyApplication.playMode = 2;
        // Index 2 is the album's third story, 1003. In list-loop mode its end wraps to index 0, so
        // the saved id becomes 1001.
        PlayUtil.playIndex(app, 2);
        idle(100);
        assertEquals("1003", savedStory());
        idle(1100);
        assertEquals("1001", savedStory());
        assertTrue(MyApplication.mediaPlayer.isPlaying());

        // a ringing phone pauses, the end of the call resumes
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow's call state is set before the broadcast, so whatever handles PHONE_STATE
        // reads RINGING here and IDLE below.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        idle(10);
        assertFalse(MyApplication.mediaPlayer.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        idle(10);
        assertTrue(MyApplication.mediaPlayer.isPlaying());

        // in order: the last story's end stops
        MyApplication.playMode = 3;
        // With mode 3 the end of the last story plays nothing more: the id stays 1003 and the
        // player stops.
        PlayUtil.playIndex(app, 2);
        idle(1200);
        assertEquals("1003", savedStory());
        assertFalse(MyApplication.mediaPlayer.isPlaying());
    }

    @Test
    public void j11APlayerErrorStopsAndAStoryThatFailedToLoadPlaysWhenTriedAgain() {
        TestSupport.logIn();
        // List-loop mode is set, yet after the error the saved id stays 1001. So an error does not
        // advance as a completion would.
        MyApplication.playMode = 2;
        PlayUtil.playStoryList(app, album101().getStories());
        idle(100);
        shadowOf(MyApplication.mediaPlayer).invokeErrorListener(1, 0);
        idle(100);
        assertEquals("1001", savedStory());
        assertFalse(MyApplication.mediaPlayer.isPlaying());

        // the second story's stream cannot be opened the first time, and can the next
        int[] opens = {0};
        // The counter is an array so the lambda can change it. The first open gets no media info
        // and fails; later opens get a 1000 ms stream with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> opens[0]++ == 0 ? null : new ShadowMediaPlayer.MediaInfo(1000, 0));
        PlayUtil.playIndex(app, 1);
        idle(100);
        assertFalse(MyApplication.mediaPlayer.isPlaying());
        // The same index is asked for again, and this time the stream opens and plays.
        PlayUtil.playIndex(app, 1);
        idle(100);
        assertEquals("1002", savedStory());
        assertTrue(MyApplication.mediaPlayer.isPlaying());
    }

    @Test
    public void j12TheMiniBarPausesAndResumes() {
        StorySetListActivity screen = TestSupport.start(StorySetListActivity.class, new Intent().putExtra("storyset_id", "202"));
        ImageView button = (ImageView) screen.findViewById(R.id.content_play_img);
        // Logged out, the bar's button only shows the login dialog.
        button.performClick();
        assertEquals("请先登录", HomeTest.dialogTitle());

        TestSupport.logIn();
        // Playback started elsewhere switches the bar's icon to the stop image. Each following tap
        // toggles both the icon and the player.
        PlayUtil.playStoryList(app, album101().getStories());
        idle(100);
        assertEquals(R.drawable.ic_home_stop, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        idle(10);
        assertEquals(R.drawable.ic_home_play, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertFalse(MyApplication.mediaPlayer.isPlaying());
        button.performClick();
        idle(10);
        assertEquals(R.drawable.ic_home_stop, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertTrue(MyApplication.mediaPlayer.isPlaying());
    }
}

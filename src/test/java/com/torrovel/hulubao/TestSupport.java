/*
 * Shared scaffolding for the Robolectric tests. host starts the stub server once per JVM, routes
 * HTTP to it through proxy properties and resets static app state before each test. logIn
 * registers a fresh phone number with the code the server logged and stores the fetched user in
 * UserUtil.currentUser, which the screens read. start runs an activity through its lifecycle, and
 * settle drains background work into the main looper. The list helpers read through the unwrapped
 * adapter, and media lengths come from the WAV header of the served stream.
 */
package com.torrovel.hulubao;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.StubBackend;
import host.CryptoProvider;
import host.WeixinApi;

import com.torrovel.hulubao.bean.User;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.service.MusicPlayService;
import com.torrovel.hulubao.util.BaseHttpResult;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.LoginRegUtil;
import com.torrovel.hulubao.util.UserUtil;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the host gives the app here, for every test and for the launcher: the replacement server
 * in-process, reached through the JVM's proxy settings as a device reaches it through its Wi-Fi
 * proxy, and WeChat's sign-in host behind its https proxy; the "Crypto" provider old devices have;
 * and the media length a device learns from the stream.
 */
public final class TestSupport {
    /**
     * The server lives for the whole JVM and is shared by every test class; tests read its log and
     * its last codes through it.
     */
    public static StubBackend server;
    /**
     * The counter behind newPhone is static and never reset, so numbers stay unique across all
     * test classes in one JVM.
     */
    private static int phones;

    private TestSupport() {
    }

    public static synchronized StubBackend host() throws IOException {
        // Only the first call starts the server and sets the proxy; later calls reuse them and
        // only redo the resets below.
        if (server == null) {
            server = StubBackend.start(0);
            // The proxy port comes from the running server, so the properties can only be set
            // after it started.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
            WeixinApi.start();
        }
        CryptoProvider.register();
        // The app keeps who is logged in, whether its player is paused and its last prompts in static
        // fields, which outlive one test as they would not outlive the app's process.
        UserUtil.currentUser = null;
        MusicPlayService.paused = false;
        LoginRegUtil.loginDialog = null;
        LoginRegUtil.confirmDialog = null;
        DeviceMedia.pictures.clear();
        DeviceMedia.scanned.clear();
        // The media provider is registered after its static lists were emptied, so each test
        // starts with no pictures and no scans.
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        // Every media source gets its duration from wavLength, with 0 as the preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(wavLength(source.toString()), 0));
        return server;
    }

    /** A phone number no earlier test has registered. */
    public static synchronized String newPhone() {
        // The pre-increment makes the first number 13900000001, the next 13900000002, and so on.
        // synchronized keeps two threads from getting the same number.
        return String.valueOf(13900000000L + ++phones);
    }

    /** Registers a phone with the code the server logged, as BaoRegActivity's tasks send it. */
    public static User register(String phone, String password) {
        BaseHttpResult sent = BaseHttpResult.parse(CommonUtil.postForm(Constant.userSendRegMsgUrl, "mobile=" + phone + "&type=0"));
        // The code request must succeed before the code the server logged for this phone is read
        // below.
        assertTrue(sent.isSuccess());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("account", phone);
        params.put("password", password);
        params.put("code", server.lastCode(phone));
        params.put("connect", "0");
        return UserUtil.fetchUser(Constant.userRegisterUrl, params);
    }

    /** Registers a new phone and logs it in as the login screen does. */
    public static User logIn() {
        String phone = newPhone();
        // Each call registers a new phone, so every login yields a distinct user.
        register(phone, "secret1");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("account", phone);
        params.put("password", "secret1");
        UserUtil.currentUser = UserUtil.fetchUser(Constant.userLoginUrl, params);
        return UserUtil.currentUser;
    }

    /** Starts an activity as Android would and lets its first loads finish. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup runs create, start, post-create, resume and visible before settle lets the first
        // loads finish.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets the app's background threads and tasks finish and runs what they post to the main thread. */
    public static void settle() {
        // Twenty rounds of a 50 ms sleep, each followed by idling the main looper, give background
        // threads about a second in all. Work they post late still runs in a later round.
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the loop carries on, so an interrupted thread
                // still idles the looper.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The text a view of a screen shows. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text a view inside a row, a header or a dialog shows. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Types into a field of a screen. */
    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Taps a view of a screen and lets what it starts finish. */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        settle();
    }

    /** Calls a route as the app does and returns the server's answer. */
    public static JSONObject call(String url, String form) throws Exception {
        return new JSONObject(CommonUtil.postForm(url, form));
    }

    /** The number of rows a list shows, its header and footer left out. */
    public static int rows(ListView list) {
        return adapter(list).getCount();
    }

    /** The view of a row of a list, its header and footer left out. */
    public static View row(ListView list, int position) {
        return adapter(list).getView(position, null, list);
    }

    private static ListAdapter adapter(ListView list) {
        ListAdapter a = list.getAdapter();
        // Unwrapping a HeaderViewListAdapter makes position 0 the first data row and leaves
        // headers and footers out of the count. A plain adapter is returned as it is.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Reads a WAV stream's header: the data size over the byte rate gives its length in ms. */
    private static int wavLength(String url) {
        try (InputStream in = new URL(url).openStream()) {
            byte[] head = new byte[44];
            new DataInputStream(in).readFully(head);
            // In the canonical 44-byte header, bytes 40 to 43 hold the data size and bytes 28 to
            // 31 the byte rate. For example, 88200 data bytes at 44100 bytes per second give 88200
            // × 1000 / 44100 = 2000 ms. Multiplying as a long first keeps large sizes from
            // overflowing.
            return (int) (le32(head, 40) * 1000L / le32(head, 28));
        } catch (Exception e) {
            // Any failure, such as a short stream or a zero byte rate, gives a length of 1000 ms.
            return 1000;
        }
    }

    private static long le32(byte[] b, int at) {
        // The four bytes are joined little-endian. The top byte is widened to long before
        // shifting, so values of 2^31 or more stay positive.
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (long) (b[at + 3] & 0xff) << 24;
    }
}

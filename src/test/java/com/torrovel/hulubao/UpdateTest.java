/*
 * Exercises the update check against the version the stub server announces: HomeTabActivity checks
 * on start, and the My tab's version row checks on demand. A newer version shows a dialog with its
 * notes. Accepting finishes home and starts DownloadService, which the test runs itself to write
 * the apk, show one notification and request the install. A forced version turns the later button
 * into an exit. tearDown puts the server back to version 1.0, not forced, so later tests start
 * from that version.
 */
package com.torrovel.hulubao;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torrovel.hulubao.activity.HomeTabActivity;
import com.torrovel.hulubao.activity.TabMyFm;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.service.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J66: the update check at the home start and from the My tab, the download and the install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.host();
    }

    @After
    public void tearDown() {
        TestSupport.server.setVersion("1.0", "0");
    }

    private static HomeTabActivity home() {
        return TestSupport.start(HomeTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeTabActivity.class));
    }

    /** The next service the screen started after the music service it starts on its own, or null. */
    private static Intent downloadStarted(HomeTabActivity home) {
        Intent started;
        // Started services are drained in order, skipping any that are not DownloadService. The
        // loop stops at the first DownloadService, or returns null once the queue is empty.
        while ((started = shadowOf(home).getNextStartedService()) != null && !started.getComponent().getClassName().equals(DownloadService.class.getName())) {
            continue;
        }
        return started;
    }

    @Test
    public void theSameVersionIsSilentAtTheStartAndLatestFromTheVersionRow() {
        HomeTabActivity home = home();
        // With the server at the same version, starting home shows neither an update dialog nor a
        // toast.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(ShadowToast.getTextOfLatestToast());

        ((RadioGroup) home.findViewById(R.id.tab_group)).getChildAt(4).performClick();
        TestSupport.settle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabMyFm) {
                // A manual check on the same version answers with a toast and no dialog, unlike
                // the silent start.
                f.getView().findViewById(R.id.tab3_mine_banben).performClick();
            }
        }
        TestSupport.settle();
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aNewerVersionShowsItsNotesThenDownloadsAndAsksToInstall() {
        // A device with its storage card in.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Version 1.1 with flag "0" is newer but not forced, so the later button keeps its normal
        // label.
        TestSupport.server.setVersion("1.1", "0");
        HomeTabActivity home = home();
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复若干问题，提升播放稳定性。", ((TextView) dialog.findViewById(R.id.txt_content)).getText().toString());
        assertEquals("下次再说", ((TextView) dialog.findViewById(R.id.btn_upgrade_later)).getText().toString());
        dialog.findViewById(R.id.btn_upgrade_now).performClick();
        TestSupport.settle();
        // Accepting the update finishes the home screen before the download runs.
        assertTrue(home.isFinishing());
        Intent download = downloadStarted(home);

        // The service is built from the intent home sent, then created and given one start
        // command, so the download runs here under the test's control.
        DownloadService service = Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1).get();
        TestSupport.settle();
        File apk = new File(Constant.appDirPath, "hulubao_upd.apk");
        // The file must land in the app directory under the fixed update name and hold exactly
        // 4096 bytes.
        assertEquals(4096, apk.length());
        // The install request is read from the application's started activities.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        // After the install request, the service shows one notification and stops itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aVersionWithATwoDigitPartIsNewer() {
        Context app = RuntimeEnvironment.getApplication();
        // The test expects 1.10 to count as newer than 1.9, as it does when the version parts are
        // compared as numbers (10 > 9). A plain string comparison would rank 1.10 lower.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
        TestSupport.server.setVersion("1.10", "0");
        home();
        assertEquals("下次再说", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_upgrade_later)).getText().toString());
    }

    @Test
    public void aForcedUpdateExitsTheAppWhenDeclined() {
        // Flag "1" marks the update as forced. The later button reads as exit, and declining it
        // finishes home without starting a download.
        TestSupport.server.setVersion("1.1", "1");
        HomeTabActivity home = home();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView exit = dialog.findViewById(R.id.btn_upgrade_later);
        assertEquals("退  出", exit.getText().toString());
        exit.performClick();
        TestSupport.settle();
        assertTrue(home.isFinishing());
        assertNull(downloadStarted(home));
    }
}

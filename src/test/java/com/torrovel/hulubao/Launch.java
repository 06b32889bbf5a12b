/*
 * Walks the app's screens with no user input and saves each one as a PNG. It asks the package
 * manager for the launch intent and builds that activity. It then advances the main looper in 500
 * ms steps until the activity records a started activity, and feeds that intent back in until a
 * screen starts nothing within 15 s. The whole chain runs twice without clearing stored state.
 * save draws the window's decor view twice, around a 1 s idle.
 */
package com.torrovel.hulubao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host here: starts the MAIN/LAUNCHER activity, runs the main looper through the delays
 * it posts, starts each activity the app asks for next, prints its class and saves a PNG of each
 * screen under target/screens/. Run it alone with the README's command; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws Exception {
        TestSupport.host();
        File dir = new File("target/screens");
        dir.mkdirs();
        // The first launch finds no stored version and shows the guide; the second starts as a later launch does.
        for (int launch = 1; launch <= 2; launch++) {
            Intent next = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            for (int n = 1; next != null; n++) {
                // The intent must name a component: getComponent returns null for one that does
                // not, and the run stops here with an exception.
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(cls, next).setup().get();
                System.out.println("launch " + launch + ", screen " + n + ": " + cls.getName());
                // Cleared so the inner loop starts; only the intent this screen starts can end it.
                next = null;
                // Runs the posted delays for up to 15 s, and saves the screen after 2 s or when it starts the next one.
                for (int i = 1; i <= 30 && next == null; i++) {
                    TestSupport.settle();
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                    next = shadowOf(activity).getNextStartedActivity();
                    // Step i has advanced i × 500 ms, so i == 4 is the 2 s mark. A screen leaving
                    // at step 2 is saved then. A screen leaving at step 7 was saved at step 4 and
                    // is not saved again, so each screen is saved at most once.
                    if (i == 4 || next != null && i < 4) {
                        save(activity, new File(dir, launch + "-" + n + "-" + cls.getSimpleName() + ".png"));
                    }
                }
            }
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so a view not yet laid out still yields a 1
        // × 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // A first frame starts the images' fade-in, as a device's first frame does; the second shows it done.
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

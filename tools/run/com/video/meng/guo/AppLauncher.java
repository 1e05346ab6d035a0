/*
 * Walks the app screen by screen under Robolectric: run points the app at local servers through
 * system properties, builds the launcher activity, then waits for it to start an activity not yet
 * visited and builds that one next. The visited set in run is the only state carried between
 * screens. Each screen is passed to report, which prints its visible texts, found by collect's
 * depth-first walk, and saves a PNG. The walk ends when a screen starts no unvisited activity
 * within its waiting window.
 */
package com.video.meng.guo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.stub.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The start command (mvn -Pstart test): starts the stand-in servers on 127.0.0.1, starts the app
 * from the manifest's launcher activity, follows each screen it opens until the home screen shows
 * the server's data, and prints each screen's texts and writes a PNG of it under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        // The URLs are built from the ports the server reports and are set before any activity is
        // built, so app code reading these properties sees the local servers.
        ApiServer server = ApiServer.start(0, 0);
        System.setProperty("meng.api.host", "http://127.0.0.1:" + server.getHttpPort() + "/api.php/");
        System.setProperty("meng.danmu.url", "ws://127.0.0.1:" + server.getWsPort());
        Application app = RuntimeEnvironment.getApplication();
        // Granting these up front means permission checks in the app pass, so a screen is not held
        // at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        // Resolves the manifest's launcher activity; if there is none, intent is null and no
        // screen is visited.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Set<String> visited = new HashSet<>();
        int step = 1;
        while (intent != null) {
            // The class is marked visited before it is built, so a screen that restarts itself or
            // returns to an earlier one cannot make the walk loop forever.
            visited.add(intent.getComponent().getClassName());
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, resume and visible, as a real
            // launch would.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            // Cleared so the wait below ends only when a new target turns up.
            intent = null;
            // Each round advances the main looper's clock by 100 ms and also sleeps 20 ms of real
            // time so background threads can post results; 300 rounds give 30 s of simulated time,
            // so a 3000 ms delayed post, for example, runs by round 30.
            for (int i = 0; i < 300 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                // Started intents are taken one per round; one without a component or whose class
                // is already visited is dropped and polling goes on.
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent() != null && !visited.contains(next.getComponent().getClassName())) {
                    intent = next;
                }
            }
            // Reported only after the wait, so the output shows whatever the screen loaded
            // meanwhile.
            report(step++, controller.get());
            // Only a finishing activity is torn down; others stay alive, as under a back stack.
            if (controller.get().isFinishing()) {
                controller.pause().stop().destroy();
            }
        }
        server.stop();
    }

    private static void report(int step, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== Screen " + step + ": " + activity.getClass().getName());
        System.out.println(String.join(" | ", texts));
        // Before layout the decor view is 0 by 0, and Bitmap.createBitmap rejects a zero size, so
        // a 1080 by 1920 canvas is used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Step 2 on an activity named MainActivity gives 2-MainActivity.png; a later run
        // overwrites files with the same step and name.
        File file = new File(dir, step + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + file.getAbsolutePath());
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields count too, as they extend TextView; empty texts are left out so
        // the joined line has no blank entries.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in order after their parent, so texts come out in depth-first,
            // top-down order of the view tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

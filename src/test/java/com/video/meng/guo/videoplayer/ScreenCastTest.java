/*
 * Runs the screen-cast flow against the Lelink source SDK instance. The cast screen lists one
 * found device. Choosing it starts the given URL on the receiver, finishes the cast screen and
 * opens the control panel. The panel's play/pause, seek, volume and exit controls are checked
 * against the receiver's state. A second test draws each seek bar in native graphics mode onto
 * white and checks that its track is dark enough to see. Simulated time passes only through pass,
 * which advances the main looper.
 */
package com.video.meng.guo.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.video.meng.guo.R;
import com.video.meng.guo.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreenCastTest {
    /**
     * Advances simulated time so periodic progress updates run; pass(0) runs only what is already
     * due.
     */
    private static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void castsTheUrlAndControlsTheReceiver() {
        TestServer.start();
        // The test only passes this URL along and compares it later; it never fetches it.
        String url = "http://127.0.0.1:8080/media/1/1.mp4";
        ScreenCastActivity cast = Robolectric.buildActivity(ScreenCastActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScreenCastActivity.class).putExtra("url", url)).setup().get();
        // One second lets discovery report its device before the list is read.
        pass(1);
        RecyclerView devices = cast.findViewById(R.id.rv_devices);
        assertEquals(1, devices.getAdapter().getItemCount());
        TextView name = devices.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_device_name);
        assertEquals("本机投屏接收端", name.getText().toString());
        name.performClick();
        pass(0);
        Intent next = shadowOf(cast).getNextStartedActivity();
        assertEquals(ScreenPanelActivity.class.getName(), next.getComponent().getClassName());
        // The cast screen finishes itself once it has handed off to the panel.
        assertTrue(cast.isFinishing());
        LelinkSourceSDK receiver = LelinkSourceSDK.getInstance();
        assertEquals(url, receiver.getPlayingUrl());

        ActivityController<ScreenPanelActivity> controller = Robolectric.buildActivity(ScreenPanelActivity.class, next).setup();
        ScreenPanelActivity panel = controller.get();
        SeekBar progress = panel.findViewById(R.id.seekBar_progress);
        pass(3);
        assertTrue(receiver.isPlaying());
        // The bar's maximum and position come from the receiver after three seconds of playback.
        assertEquals(600, progress.getMax());
        assertEquals(2, progress.getProgress());

        panel.findViewById(R.id.tv_play_or_pause).performClick();
        pass(3);
        assertFalse(receiver.isPlaying());
        // While paused, three seconds pass and the progress stays at 2.
        assertEquals(2, progress.getProgress());
        panel.findViewById(R.id.tv_play_or_pause).performClick();
        pass(0);
        assertTrue(receiver.isPlaying());

        progress.setProgress(300);
        // A setProgress call from code does not call onStopTrackingTouch, so the test calls it
        // directly to stand for releasing a drag.
        shadowOf(progress).getOnSeekBarChangeListener().onStopTrackingTouch(progress);
        pass(1);
        // A seek to 300 followed by one second of playback gives 301.
        assertEquals(301, progress.getProgress());
        ((SeekBar) panel.findViewById(R.id.seekBar_volume)).setProgress(30);
        // The volume reaches the receiver as soon as the bar changes, with no time passed.
        assertEquals(30, receiver.getVolume());

        panel.findViewById(R.id.tv_exit_screen_cast).performClick();
        // Exit clears the playing URL and stops playback before the panel finishes.
        assertNull(receiver.getPlayingUrl());
        assertFalse(receiver.isPlaying());
        assertTrue(panel.isFinishing());
        controller.destroy();
        pass(0);
    }

    /** The panel is white; where a bar has no progress yet, its track still has to be seen on it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void seekBarTracksShowOnTheWhitePanel() {
        ScreenPanelActivity panel = Robolectric.buildActivity(ScreenPanelActivity.class).setup().get();
        pass(0);
        for (int id : new int[]{R.id.seekBar_progress, R.id.seekBar_volume}) {
            SeekBar bar = panel.findViewById(id);
            // Draws into an ARGB bitmap the size of the bar, so pixels can be read back.
            Bitmap bitmap = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            bar.draw(canvas);
            // Samples at three quarters of the width and half the height, away from the start of
            // the bar, where an empty bar shows only its track.
            int track = bitmap.getPixel(bar.getWidth() * 3 / 4, bar.getHeight() / 2);
            // A sum below 3 * 0xE0 needs at least one channel under 0xE0, so pure white (0xFF in
            // each channel) fails. The hex colour serves as the failure message.
            assertTrue(Integer.toHexString(track), Color.red(track) + Color.green(track) + Color.blue(track) < 3 * 0xE0);
        }
    }
}

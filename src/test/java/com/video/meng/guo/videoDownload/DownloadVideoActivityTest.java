/*
 * Downloads the first episode of a series and a movie through the download screen, and a third
 * file directly through Aria. It then checks that the offline list shows all three and opens the
 * player with each file's path, video id and displayed name. Stored file names end in "-" plus the
 * video id. The list screen is built twice, and both builds must show the same rows and intents.
 */
package com.video.meng.guo.videoDownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.arialyy.aria.core.Aria;
import com.google.gson.JsonParser;
import com.video.meng.guo.R;
import com.video.meng.guo.TestServer;
import com.video.meng.guo.http.OkHttpTask;
import com.video.meng.guo.offlineCache.VideoListActivity;
import com.video.meng.guo.videoplayer.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadVideoActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Fetches the video's detail JSON and returns its playlist string, which the screen receives
     * as PLAY_LIST; split on "$", its second part is the media URL used for the third file.
     */
    private String playList(int id) {
        String detail = TestServer.call(cb -> OkHttpTask.getVideoDetail(ctx, "vod_detail", id, cb));
        return JsonParser.parseString(detail).getAsJsonObject().get("playlist").getAsString();
    }

    /**
     * Opens the screen with the given extras and checks the episode row count. It clicks the first
     * row, waits for that row's text to end with the downloaded suffix, destroys the screen, and
     * returns the non-empty file in filesDir.
     */
    private File download(int id, String name, boolean isMovie, int rowCount, String fileName) {
        Intent intent = new Intent(ctx, DownloadVideoActivity.class).putExtra("name", name).putExtra("videoId", id + "")
                .putExtra("IS_MOVIE", isMovie).putExtra("PLAY_LIST", playList(id));
        ActivityController<DownloadVideoActivity> controller = Robolectric.buildActivity(DownloadVideoActivity.class, intent).setup();
        LinearLayout rows = controller.get().findViewById(R.id.ll_episodes);
        assertEquals(rowCount, rows.getChildCount());
        rows.getChildAt(0).performClick();
        TextView row = (TextView) rows.getChildAt(0);
        TestServer.waitFor(() -> row.getText().toString().endsWith("已下载"));
        controller.destroy();
        File file = new File(ctx.getFilesDir(), fileName);
        assertTrue(file.length() > 0);
        return file;
    }

    @Test
    public void downloadsPlayFromTheOfflineList() throws Exception {
        TestServer.start();
        File episode = download(201, "长安夜话", false, 4, "长安夜话第1集-201.mp4");
        // The title's inner dash and trailing dot do not appear in the stored file name
        // 春日来信-104.ts.
        File movie = download(104, "春日-来信.", true, 1, "春日来信-104.ts");
        // the m3u8 source's two transport-stream segments, merged into the one file
        byte[] ts = Files.readAllBytes(movie.toPath());
        // 188 bytes is the MPEG transport-stream packet size, so the file holds two segments of
        // eight packets each. Offset 8 * 188 is the first byte of the second segment and must be
        // the 0x47 sync byte, which shows the segments were joined end to end.
        assertEquals(2 * 8 * 188, ts.length);
        assertEquals(0x47, ts[8 * 188]);
        // a file whose name part holds a "-" itself
        File named = new File(ctx.getFilesDir(), "星海-迷航-101.mp4");
        String media = playList(101).split("\\$")[1];
        Aria.download(ctx).load(media).setFilePath(named.getAbsolutePath()).create();
        // Index 2 is the third task in Aria's list, after the two made by the download screen.
        TestServer.waitFor(() -> Aria.download(ctx).getTaskList().get(2).isComplete());
        int[] ids = {201, 104, 101};
        // The second pass builds a fresh list screen and must produce the same three rows and
        // player intents as the first.
        for (int created = 0; created < 2; created++) {
            VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class).setup().get();
            LinearLayout rows = list.findViewById(R.id.ll_video_list);
            assertEquals(3, rows.getChildCount());
            assertEquals("长安夜话第1集", ((TextView) rows.getChildAt(0)).getText().toString());
            // Only the trailing "-101" is dropped from this name; its inner dash is kept.
            assertEquals("星海-迷航", ((TextView) rows.getChildAt(2)).getText().toString());
            File[] files = {episode, movie, named};
            for (int i = 0; i < 3; i++) {
                File file = files[i];
                rows.getChildAt(i).performClick();
                Intent play = shadowOf(list).getNextStartedActivity();
                assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
                assertEquals(file.getAbsolutePath(), play.getStringExtra("FILE_PATH"));
                // The id extra matches the number at the end of each stored file name.
                assertEquals(ids[i], play.getIntExtra("id", 0));
                // The title passed to the player is exactly the text shown on the clicked row.
                assertEquals(((TextView) rows.getChildAt(i)).getText().toString(), play.getStringExtra("FILE_NAME"));
            }
        }
    }
}

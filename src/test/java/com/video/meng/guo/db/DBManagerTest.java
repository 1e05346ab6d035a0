/*
 * Saves one watch record twice with changed fields, then queries the table directly. Exactly one
 * row must exist for the video id, holding the second save's values.
 */
package com.video.meng.guo.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies the application context and a working SQLite database.
 */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    @Test
    public void savedWatchRecordReadsBackAndTheNewestSaveWins() {
        Context context = RuntimeEnvironment.getApplication();
        WatchRecordVideoBean bean = new WatchRecordVideoBean();
        bean.setVideoId(201);
        bean.setVideoName("长安夜话");
        bean.setWatchToNumber(1);
        DBManager.getInstance(context).saveWatchRecordVideo(bean);
        bean.setWatchToNumber(3);
        bean.setCollect(true);
        // The second save uses the same video id 201, so the test expects it to replace the first
        // row rather than add another.
        DBManager.getInstance(context).saveWatchRecordVideo(bean);

        try (Cursor cursor = DBManager.getInstance(context).getReadableDatabase()
                .rawQuery("SELECT video_name, watch_to_number, collect FROM watch_record WHERE video_id = ?", new String[]{"201"})) {
            // One row proves the repeated save did not insert a duplicate.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("长安夜话", cursor.getString(0));
            assertEquals(3, cursor.getInt(1));
            // The boolean collect flag is stored as the integer 1.
            assertEquals(1, cursor.getInt(2));
        }
    }
}

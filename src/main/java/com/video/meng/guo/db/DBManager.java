/*
 * Stores watch records in a SQLite table keyed by video_id, through one shared helper obtained
 * from getInstance. Saving writes every column of a WatchRecordVideoBean at once. Because video_id
 * is the primary key and the insert uses the REPLACE conflict rule, a save overwrites any earlier
 * row for the same video.
 */
package com.video.meng.guo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Watch records in SQLite; one row per video, the newest save wins.
 */
public class DBManager extends SQLiteOpenHelper {
    private static final String TABLE = "watch_record";
    private static DBManager instance;
    private final Context appContext;

    private DBManager(Context appContext) {
        super(appContext, "video.db", null, 1);
        this.appContext = appContext;
    }

    public static synchronized DBManager getInstance(Context context) {
        // Creates a new helper when the application context differs from the one the current
        // helper was built with. Any Context may be passed, because only its application context
        // is kept.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new DBManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (video_id INTEGER PRIMARY KEY, video_name TEXT, video_cover TEXT, video_type TEXT,"
                + " watch_to_number INTEGER, watch_progress INTEGER, movie INTEGER, collect INTEGER, create_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveWatchRecordVideo(WatchRecordVideoBean bean) {
        ContentValues values = new ContentValues();
        values.put("video_id", bean.getVideoId());
        values.put("video_name", bean.getVideoName());
        values.put("video_cover", bean.getVideoCover());
        values.put("video_type", bean.getVideoType());
        values.put("watch_to_number", bean.getWatchToNumber());
        values.put("watch_progress", bean.getWatchProgress());
        // SQLite has no boolean type, so each flag is stored as 1 or 0.
        values.put("movie", bean.isMovie() ? 1 : 0);
        values.put("collect", bean.isCollect() ? 1 : 0);
        values.put("create_time", bean.getCreateTime());
        // CONFLICT_REPLACE deletes the existing row with the same video_id and inserts this one,
        // so every stored column takes the bean's current value.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

}

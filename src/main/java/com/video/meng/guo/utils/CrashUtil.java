/*
 * Once init has run, an instance of this class is the process-wide default uncaught-exception
 * handler, and the handler that was there before is kept. On a crash it logs the exception,
 * appends the stack trace to crash.log and then calls the earlier handler, so the usual crash
 * handling still runs.
 */
package com.video.meng.guo.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Writes an uncaught exception's stack trace to crash.log in the app's files folder, then hands
 * it on to the previous handler.
 */
public class CrashUtil implements Thread.UncaughtExceptionHandler {
    private static CrashUtil instance;
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static synchronized CrashUtil getInstance() {
        if (instance == null) {
            instance = new CrashUtil();
        }
        return instance;
    }

    /**
     * Must run before any crash that should be recorded. The stored context is needed later for
     * getFilesDir.
     */
    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashUtil", "uncaught exception", throwable);
        // true opens the file in append mode, so traces from successive crashes build up.
        // try-with-resources closes the writer even if printing fails.
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(context.getFilesDir(), "crash.log"), true))) {
            throwable.printStackTrace(writer);
        } catch (Exception e) {
            Log.e("CrashUtil", "crash log not written", e);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}

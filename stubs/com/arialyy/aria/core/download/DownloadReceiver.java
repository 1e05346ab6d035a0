// Stand-in for the Aria download library (com.arialyy.aria): downloads over HTTP and keeps the task list in files/aria_tasks.json.
package com.arialyy.aria.core.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.arialyy.aria.core.download.m3u8.M3U8VodOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadReceiver {
    private static final List<DownloadListener> listeners = new ArrayList<>();
    private static final OkHttpClient client = new OkHttpClient();
    private final Object obj;
    private final File listFile;

    public DownloadReceiver(Object obj) {
        this.obj = obj;
        // Tasks are kept as JSON in this one file, whereas Aria itself keeps its task records in
        // its own database.
        listFile = new File(((Context) obj).getApplicationContext().getFilesDir(), "aria_tasks.json");
    }

    public DownloadTarget load(String url) {
        return new DownloadTarget(this, url);
    }

    /** All tasks, finished and not, as last saved. */
    public List<DownloadEntity> getTaskList() {
        synchronized (DownloadReceiver.class) {
            try {
                return new Gson().fromJson(new String(Files.readAllBytes(listFile.toPath()), StandardCharsets.UTF_8),
                        new TypeToken<List<DownloadEntity>>() {}.getType());
            } catch (IOException e) {
                return new ArrayList<>();
            }
        }
    }

    public void register() {
        if (obj instanceof DownloadListener && !listeners.contains(obj)) {
            listeners.add((DownloadListener) obj);
        }
    }

    public void unRegister() {
        listeners.remove(obj);
    }

    /**
     * Every start fetches the file from its first byte at once, with no queue and no resuming of a
     * partial file, whereas Aria itself queues tasks and resumes interrupted downloads.
     */
    void start(DownloadEntity task, M3U8VodOption m3u8) {
        save(task);
        post(l -> l.onTaskRunning(task));
        client.newCall(new Request.Builder().url(task.url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(task, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    File file = new File(task.filePath);
                    file.getParentFile().mkdirs();
                    if (m3u8 == null) {
                        task.fileSize = r.body().contentLength();
                        write(r, file, false, task);
                    } else {
                        // the playlist's segment lines, relative to the playlist's own address, fetched in order
                        List<HttpUrl> segments = new ArrayList<>();
                        for (String line : check(r).body().string().split("\\r?\\n")) {
                            if (!line.isEmpty() && !line.startsWith("#")) {
                                segments.add(r.request().url().resolve(line));
                            }
                        }
                        for (int i = 0; i < segments.size(); i++) {
                            try (Response segment = client.newCall(new Request.Builder().url(segments.get(i)).build()).execute()) {
                                write(segment, m3u8.isMergeFile() ? file : new File(task.filePath + "." + i + ".ts"), m3u8.isMergeFile() && i > 0, task);
                            }
                            task.fileSize = task.currentProgress * segments.size() / (i + 1);
                        }
                    }
                    task.fileSize = task.currentProgress;
                    task.state = DownloadEntity.STATE_COMPLETE;
                    save(task);
                    post(l -> l.onTaskComplete(task));
                } catch (IOException e) {
                    fail(task, e);
                }
            }
        });
    }

    private static Response check(Response r) throws IOException {
        if (!r.isSuccessful()) {
            throw new IOException("HTTP " + r.code());
        }
        return r;
    }

    /** Copies the body into the file (appending or not), counting progress and reporting it at most twice a second. */
    private void write(Response r, File file, boolean append, DownloadEntity task) throws IOException {
        try (InputStream in = check(r).body().byteStream(); OutputStream out = new FileOutputStream(file, append)) {
            byte[] buf = new byte[8192];
            long last = System.currentTimeMillis();
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                task.currentProgress += n;
                if (System.currentTimeMillis() - last >= 500) {
                    last = System.currentTimeMillis();
                    post(l -> l.onTaskRunning(task));
                }
            }
        }
    }

    private void fail(DownloadEntity task, Exception e) {
        task.state = DownloadEntity.STATE_FAIL;
        save(task);
        post(l -> l.onTaskFail(task, e));
    }

    private void save(DownloadEntity task) {
        synchronized (DownloadReceiver.class) {
            List<DownloadEntity> list = getTaskList();
            list.removeIf(t -> t.url.equals(task.url));
            list.add(task);
            try {
                Files.write(listFile.toPath(), new Gson().toJson(list).getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void post(Consumer<DownloadListener> event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (DownloadListener l : new ArrayList<>(listeners)) {
                event.accept(l);
            }
        });
    }
}

/*
 * Parses the PLAY_LIST extra into episode rows, builds a fixed file path for each episode and
 * starts an Aria download when a row is tapped. The activity is registered with Aria for the
 * screen's lifetime, so its DownloadListener callbacks find their rows by URL through rowMap. On
 * entry, tasks that are already complete are marked done. Progress, completion and failure then
 * rewrite the row text from the episode label kept in the row's tag.
 */
package com.video.meng.guo.videoDownload;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadListener;
import com.arialyy.aria.core.download.DownloadTarget;
import com.arialyy.aria.core.download.m3u8.M3U8VodOption;
import com.video.meng.guo.R;
import com.video.meng.guo.base.BaseActivity;
import com.video.meng.guo.base.BasePresenter;
import com.video.meng.guo.offlineCache.VideoListActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Episodes of the first source of the play list; a tap downloads one into the files folder as
 * "<title>-<videoId>.<ext>", the name the offline list parses the id from.
 */
public class DownloadVideoActivity extends BaseActivity implements DownloadListener {

    /**
     * Keyed by episode URL, because Aria callbacks carry the task's URL. If two episodes share a
     * URL, only the later row is kept.
     */
    private Map<String, TextView> rowMap = new HashMap<>();

    @Override
    public int getView() {
        return R.layout.activity_download_video;
    }

    @Override
    public void initView() {
        String name = getIntent().getStringExtra("name");
        String videoId = getIntent().getStringExtra("videoId");
        // IS_MOVIE defaults to true, so when the extra is missing, files are named after the title
        // alone.
        boolean isMovie = getIntent().getBooleanExtra("IS_MOVIE", true);
        String playList = getIntent().getStringExtra("PLAY_LIST");
        ((TextView) findViewById(com.video.xifan.R.id.tv_title)).setText(name);
        // Registered before any task is created so that this screen gets the callbacks. onDestroy
        // undoes the registration.
        Aria.download(this).register();

        LinearLayout llEpisodes = findViewById(R.id.ll_episodes);
        // an m3u8 source is fetched segment by segment and merged into one .ts file
        M3U8VodOption m3u8Option = new M3U8VodOption();
        m3u8Option.merge(true);
        // Sources are separated by "$$$", and only the first source is used. Its episodes are
        // separated by "#". Example: "EP1$u1#EP2$u2$$$EP1$v1" gives EP1 with u1 and EP2 with u2.
        for (String episode : playList.split("\\$\\$\\$")[0].split("#")) {
            // Each episode is label$url. An entry without a "$" has no URL and is skipped.
            String[] info = episode.split("\\$");
            if (info.length < 2) {
                continue;
            }
            String url = info[1];
            // "-" and "." would break the id parsing of the file name
            String title = (isMovie ? name : name + info[0]).replaceAll("[-.]", "");
            // Any URL containing ".m3u8" is saved as a merged .ts file, and every other URL is
            // saved as .mp4.
            String ext = url.toLowerCase().contains(".m3u8") ? "ts" : "mp4";
            // Example: name "Show", label "EP1", videoId "42" and an m3u8 URL give "ShowEP1-42.ts"
            // in the files folder.
            String path = new File(getFilesDir(), title + "-" + videoId + "." + ext).getAbsolutePath();
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_screens_row, llEpisodes, false);
            // The bare label is kept in the tag because the visible text is later overwritten with
            // the label plus a state.
            row.setTag(info[0]);
            row.setText(info[0]);
            row.setOnClickListener(view -> {
                // Only the target type differs: m3u8 sources get the merge option, and all others
                // are created as a plain download.
                DownloadTarget target = Aria.download(this).load(url).setFilePath(path);
                (ext.equals("ts") ? target.m3u8VodOption(m3u8Option) : target).create();
            });
            rowMap.put(url, row);
            llEpisodes.addView(row);
        }
        // Restores the done marker for episodes finished earlier. Tasks of other videos have no
        // URL in rowMap, so showState passes over them.
        for (DownloadEntity entity : Aria.download(this).getTaskList()) {
            if (entity.isComplete()) {
                showState(entity, getString(R.string.download_done));
            }
        }
    }

    private void showState(DownloadEntity task, String state) {
        // Tasks whose URL has no row on this screen are ignored.
        TextView row = rowMap.get(task.getUrl());
        if (row != null) {
            row.setText(row.getTag() + "  " + state);
        }
    }

    @Override
    public void onTaskRunning(DownloadEntity task) {
        // The row then reads, for example, "EP1  37%".
        showState(task, task.getPercent() + "%");
    }

    @Override
    public void onTaskComplete(DownloadEntity task) {
        showState(task, getString(R.string.download_done));
    }

    @Override
    public void onTaskFail(DownloadEntity task, Exception e) {
        showState(task, getString(R.string.download_fail));
    }

    @Override
    public void initListener() {
        findViewById(R.id.imv_back).setOnClickListener(view -> finish());
        findViewById(R.id.tv_offline_list).setOnClickListener(view -> startToActivity(this, VideoListActivity.class));
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Aria.download(this).unRegister();
    }
}

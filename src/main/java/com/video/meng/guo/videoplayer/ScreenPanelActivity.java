/*
 * Remote-control screen for a cast that is already connected. It mirrors the playback position
 * from the shared LelinkSourceSDK into a progress bar and sends play, pause, seek, volume and stop
 * commands back. initView registers the player listener, whose start and pause callbacks keep
 * isPlaying in step with the receiver. initListener wires the two seek bars, and onViewClicked
 * handles the exit and play/pause buttons.
 */
package com.video.meng.guo.videoplayer;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.video.meng.guo.R;
import com.video.meng.guo.base.BaseActivity;
import com.video.meng.guo.base.BasePresenter;

public class ScreenPanelActivity extends BaseActivity {

    @BindView(R.id.tv_exit_screen_cast)
    TextView tvExitScreenCast;
    @BindView(R.id.tv_play_or_pause)
    TextView tvPlayOrPause;
    @BindView(R.id.seekBar_progress)
    SeekBar seekBarProgress;
    @BindView(R.id.seekBar_volume)
    SeekBar seekBarVolume;


    /**
     * Written only by the SDK's onStart and onPause callbacks. It stays false until the first
     * onStart, so the play/pause button sends resume until then.
     */
    private boolean isPlaying;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_screen_panel;
    }

    @Override
    public void initView() {
        setStatusBarColor(this, R.color.color_white);
        ILelinkPlayerListener playerListener = new ILelinkPlayerListener() {
            @Override
            public void onStart() {
                isPlaying = true;
            }

            @Override
            public void onPause() {
                isPlaying = false;
            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onSeekComplete(int position) {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onCompletion() {

            }

            @Override
            public void onPositionUpdate(long duration, long position) {
                // The position is applied on the main thread. For example, duration 5400 and
                // position 1200 give a bar with max 5400 and its thumb about 22% along. The units
                // are whatever the SDK reports, and seekTo below sends the same scale back.
                runOnUiThread(()->{
                    seekBarProgress.setMax((int) duration);
                    seekBarProgress.setProgress((int) position);
                });
            }

            @Override
            public void onError(int what, int extra) {

            }

            @Override
            public void onInfo(int what, int extra) {

            }

            @Override
            public void onVolumeChanged(float percent) {

            }
        };
        // Replaces any player listener set on the shared SDK instance, so only this screen
        // receives playback events until it is destroyed.
        LelinkSourceSDK.getInstance().setPlayListener(playerListener);
    }

    @Override
    public void initListener() {
        seekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int newProgress, boolean fromUser) {
                // fromUser is ignored, so every progress change, including one made in code, sends
                // setVolume with the bar's current value. The switch only confirms the bar's id.
                int progress = seekBar.getProgress();
                switch (seekBar.getId()) {
                    case R.id.seekBar_volume:
                        LelinkSourceSDK.getInstance().setVolume(progress);
                        break;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // This bar's onProgressChanged is empty, so setProgress calls from onPositionUpdate never
        // trigger a seek. Seeking only on release sends one seekTo per drag; releasing at 2700 on
        // a bar with max 5400 sends seekTo(2700), the halfway point.
        seekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                switch (seekBar.getId()) {
                    case R.id.seekBar_progress:
                        LelinkSourceSDK.getInstance().seekTo(progress);
                        break;
                }
            }
        });
    }

    @OnClick({R.id.tv_exit_screen_cast, R.id.tv_play_or_pause})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_exit_screen_cast:
                // Playback is stopped before finishing. onDestroy calls stopPlay again when the
                // screen is torn down.
                LelinkSourceSDK.getInstance().stopPlay();
                finish();
                break;
            case R.id.tv_play_or_pause:
                // The button itself never flips isPlaying. It waits for the SDK's onStart or
                // onPause to report the receiver's new state, so the next tap follows what the
                // receiver says.
                if (isPlaying) {
                    LelinkSourceSDK.getInstance().pause();
                } else {
                    LelinkSourceSDK.getInstance().resume();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Casting is stopped whenever this screen is destroyed, however it is closed, and its
        // playback events are no longer sent here.
        LelinkSourceSDK.getInstance().stopPlay();
        LelinkSourceSDK.getInstance().setPlayListener(null);
    }
}

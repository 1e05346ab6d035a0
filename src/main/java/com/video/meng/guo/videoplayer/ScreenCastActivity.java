/*
 * Lists cast receivers found on the network and starts casting a video URL to whichever one the
 * user taps. initView reads the URL from the launching Intent, builds the device list, and only
 * then starts discovery on the shared LelinkSourceSDK instance. Browse results refresh the list on
 * the UI thread. When the SDK reports a connection, the screen opens ScreenPanelActivity and
 * finishes itself. onDestroy then stops discovery and detaches both listeners from the SDK.
 */
package com.video.meng.guo.videoplayer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.video.meng.guo.R;
import com.video.meng.guo.adapter.ScreenCastDeviceAdapter;
import com.video.meng.guo.base.BaseActivity;
import com.video.meng.guo.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ScreenCastActivity extends BaseActivity {

    @BindView(R.id.imv_back)
    ImageView imvBack;
    @BindView(R.id.rv_devices)
    RecyclerView rvDevices;

    /**
     * Starting content for the adapter; later browse results replace the adapter's data through
     * setNewData.
     */
    private List<LelinkServiceInfo> deviceBeanList = new ArrayList<>();

    private ScreenCastDeviceAdapter screenCastDeviceAdapter;

    private ProgressDialog progressDialog;

    private String url;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_screen_cast;
    }

    @Override
    public void initView() {
        // getStringExtra returns null when the launching Intent has no "url" extra; the value is
        // passed unchanged to the SDK on every tap.
        url = getIntent().getStringExtra("url");

        rvDevices.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before initScreenCast starts browsing, because the browse
        // callback calls setNewData on it.
        screenCastDeviceAdapter = new ScreenCastDeviceAdapter(R.layout.item_screen_cast_device, deviceBeanList);
        screenCastDeviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a tap on the row's device-name view starts casting; the row's
                // LelinkServiceInfo and the stored url go straight to the SDK.
                if (view.getId() == R.id.tv_device_name) {
                    LelinkServiceInfo lelinkServiceInfo = (LelinkServiceInfo) adapter.getItem(position);
                    LelinkSourceSDK.getInstance().startPlayMediaImmed(lelinkServiceInfo, url, 102, false);
                }
            }
        });
        rvDevices.setAdapter(screenCastDeviceAdapter);
        initScreenCast();
    }

    private void initScreenCast() {
        IBrowseListener browseListener = new IBrowseListener() {
            @Override
            public void onBrowse(int state, List<LelinkServiceInfo> infos) {
                // The callback's thread is not assumed, so runOnUiThread moves the adapter update
                // onto the main thread. Results with any state other than 1 are ignored, which
                // leaves the current list as it is.
                runOnUiThread(() -> {
                    if (state == 1) {
                        screenCastDeviceAdapter.setNewData(infos);
                    }
                });
            }
        };

        IConnectListener connectListener = new IConnectListener() {
            @Override
            public void onConnect(LelinkServiceInfo lelinkServiceInfo, int type) {
                // Finishing here triggers this activity's onDestroy, which stops browsing and
                // clears both listeners. Back from the panel then skips the device list.
                Intent intent = new Intent(ScreenCastActivity.this, ScreenPanelActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onDisconnect(LelinkServiceInfo lelinkServiceInfo, int what, int extra) {

            }
        };

        // Both listeners are registered before startBrowse, so the first results and any
        // connection already have a receiver.
        LelinkSourceSDK.getInstance().setBrowseResultListener(browseListener);
        LelinkSourceSDK.getInstance().setConnectListener(connectListener);
        LelinkSourceSDK.getInstance().startBrowse();
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK instance is shared across the process; clearing the listeners stops it calling
        // back into this destroyed activity.
        LelinkSourceSDK.getInstance().stopBrowse();
        LelinkSourceSDK.getInstance().setBrowseResultListener(null);
        LelinkSourceSDK.getInstance().setConnectListener(null);
    }

    @OnClick(R.id.imv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.imv_back) {
            finish();
        }
    }
}

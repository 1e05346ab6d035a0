package com.video.meng.guo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.video.meng.guo.R;

import java.util.List;

/**
 * Cast receivers found by the browse; a tap on the device name is reported as a child click.
 */
public class ScreenCastDeviceAdapter extends BaseQuickAdapter<LelinkServiceInfo, BaseViewHolder> {

    public ScreenCastDeviceAdapter(int layoutResId, List<LelinkServiceInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LelinkServiceInfo item) {
        helper.setText(R.id.tv_device_name, item.getName());
        // Only the name view is registered, so taps arrive through the adapter's child click
        // listener, not its item click listener.
        helper.addOnClickListener(R.id.tv_device_name);
    }
}

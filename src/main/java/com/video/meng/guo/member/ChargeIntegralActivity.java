/*
 * Reuses the whole VIP purchase screen and changes only two hooks, the title resource and which
 * price list of the server answer is shown. Loading, rows and payment all stay in the parent.
 */
package com.video.meng.guo.member;

import android.content.Context;
import android.content.Intent;

import com.video.meng.guo.R;
import com.video.meng.guo.bean.VIPInfoBean;

import java.util.ArrayList;

/**
 * Points packages (integral_price of the same answer), paid the same way as VIP.
 */
public class ChargeIntegralActivity extends VIPMemberActivity {

    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, ChargeIntegralActivity.class));
    }

    @Override
    protected int getTitleRes() {
        return R.string.charge_title;
    }

    @Override
    protected ArrayList<VIPInfoBean.PriceBean> getPriceList(VIPInfoBean.PriceDataBean data) {
        // Picks integral_price instead of vip_price. The parent's initView calls this once the
        // answer has parsed.
        return data.getIntegral_price();
    }
}

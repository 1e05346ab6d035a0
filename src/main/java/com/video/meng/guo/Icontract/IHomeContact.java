/*
 * Home tab view callbacks, each given a raw JSON string: success and failure for page data and for
 * the change batch, plus banner success.
 */
package com.video.meng.guo.Icontract;

/**
 * Home tab page contract.
 */
public interface IHomeContact {
    interface View {
        void getDataFailCallBack(String jsonStr);

        void getDataChangeSuccessCallBack(String jsonStr);

        void getDataChangeFailCallBack(String jsonStr);

        void getDataSuccessCallBack(String jsonStr);

        void getBannerSuccessCallBack(String jsonStr);
    }
}

/*
 * Filter screen view callbacks: the result data string on success, an error message on failure.
 */
package com.video.meng.guo.Icontract;

/**
 * Filter screen contract.
 */
public interface ISearchContact {
    interface View {
        void getDataFailCallBack(String errMsg);

        void getDataSuccessCallBack(String data);
    }
}

/*
 * Player screen view callbacks, mostly in success and failure pairs with one pair per request the
 * player makes. Results arrive as raw strings and failures as a message. A few success callbacks
 * carry extra context: an int what code, the request http url, or a boolean flag.
 */
package com.video.meng.guo.Icontract;

/**
 * Player screen contract.
 */
public interface IPlayerContact {
    interface View {
        void getDataSuccessCallBack(String data, boolean isGetApp);

        void getDataFailCallBack(String msg);

        /**
         * Only this callback has no failure counterpart.
         */
        void rewardAdvertSuccess(String data);

        void analyticHtmlSuccessCallBack(int what, String data);

        void analyticHtmlFailCallBack(String msg);

        void passWordUrlSuccessCallBack(int what, String data, String httpUrl);

        void passWordUrlFailCallBack(String msg);

        void requestDanmuListSuccess(String data);

        void requestDanmuListFail(String msg);

        void getVipInfoSuccessCallBack(String data);

        void getVipInfoFailCallBack(String msg);

        void getMyInfoSuccessCallBack(String data);

        void getMyInfoFailCallBack(String msg);

        void getCommentListSuccess(String data);

        void getCommentListFail(String msg);

        void buyVideoSuccessCallBack(String data);

        void buyVideoFailCallBack(String msg);

        void sendZanSuccessResult(String data);

        void sendZanFailResult(String msg);
    }
}

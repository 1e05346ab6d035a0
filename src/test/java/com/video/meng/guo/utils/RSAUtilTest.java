package com.video.meng.guo.utils;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.stub.server.ApiServer;
import com.video.meng.guo.TestServer;
import com.video.meng.guo.http.OkHttpRequestManager;
import com.video.meng.guo.http.OkHttpTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class RSAUtilTest {

    private static String parseAddress(String from) {
        String[] result = new String[1];
        OkHttpTask.getRsaVideoJson(RuntimeEnvironment.getApplication(), "page", from, new OkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String body) {
                result[0] = new Gson().fromJson(body, RSAJson.class).getData();
            }

            @Override
            public void onReqFailed(String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        TestServer.waitFor(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void pageSourceAddressDecryptsWithShippedPublicKey() throws Exception {
        ApiServer server = TestServer.start();
        String encrypted = parseAddress("mgtv");
        String address = RSAUtil.decryptWithRSA(encrypted, RSAUtil.loadPublicKey(new FileInputStream("src/main/assets/pub.key")));
        assertEquals("http://127.0.0.1:" + server.getHttpPort() + "/api.php/parse", address);
        assertEquals("", parseAddress("mp4"));
    }
}
